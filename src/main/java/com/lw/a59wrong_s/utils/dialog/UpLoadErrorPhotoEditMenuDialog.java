/*
 * Shows a five-item menu, forwards each tap to the matching method of an optional listener, then
 * closes. onCreate inflates the layout, looks up the five TextViews by id and, through addEvent,
 * makes the dialog their click handler. Unlike the other sheets here it sets no window width,
 * gravity or animation, so placement comes from the CustomDialog theme and the layout.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

public class UpLoadErrorPhotoEditMenuDialog extends Dialog implements View.OnClickListener {

    private TextView tvEditAgain, tvFindExistPhoto, tvDelete, tvReView, tvCurrentGoOn;

    private OnClickUpLoadErrorPhotoEditMenu onClickUpLoadErrorPhotoEditMenu;

    public UpLoadErrorPhotoEditMenuDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public UpLoadErrorPhotoEditMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_error_photo_edit_menu);
        // These lookups must follow setContentView; if the layout lacks one of the ids the field
        // stays null and addEvent fails on it.
        tvEditAgain = (TextView) findViewById(R.id.tvEditAgain);
        tvCurrentGoOn= (TextView) findViewById(R.id.tvCurrentGoOn);
        tvFindExistPhoto = (TextView) findViewById(R.id.tvFindExistPhoto);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvReView = (TextView) findViewById(R.id.tvReView);
        addEvent();
    }


    /**
     * Runs only after the five fields are assigned in onCreate; calling it earlier would hit null
     * fields.
     */
    private void addEvent() {
        tvEditAgain.setOnClickListener(this);
        tvCurrentGoOn.setOnClickListener(this);
        tvFindExistPhoto.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvReView.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * One callback per menu item, each given the tapped view; an implementation must provide all
     * five even if it uses only some.
     */
    public interface OnClickUpLoadErrorPhotoEditMenu {

        void onClickEditAgain(View v);

        void onClickFindExistPhoto(View v);

        void onClickReView(View v);

        void onClickDelete(View v);

        void onClickCurrentGoOn(View v);
    }

    public void setOnClickUpLoadErrorPhotoEditMenu(OnClickUpLoadErrorPhotoEditMenu onClickUpLoadErrorPhotoEditMenu) {
        this.onClickUpLoadErrorPhotoEditMenu = onClickUpLoadErrorPhotoEditMenu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDelete:
                if (onClickUpLoadErrorPhotoEditMenu != null) {
                    onClickUpLoadErrorPhotoEditMenu.onClickDelete(v);
                }
                break;
            case R.id.tvEditAgain:
                if (onClickUpLoadErrorPhotoEditMenu != null) {
                    onClickUpLoadErrorPhotoEditMenu.onClickEditAgain(v);
                }
                break;
            case R.id.tvCurrentGoOn:
                if (onClickUpLoadErrorPhotoEditMenu != null) {
                    onClickUpLoadErrorPhotoEditMenu.onClickCurrentGoOn(v);
                }
                break;
            case R.id.tvFindExistPhoto:
                if (onClickUpLoadErrorPhotoEditMenu != null) {
                    onClickUpLoadErrorPhotoEditMenu.onClickFindExistPhoto(v);
                }
                break;
            case R.id.tvReView:
                if (onClickUpLoadErrorPhotoEditMenu != null) {
                    onClickUpLoadErrorPhotoEditMenu.onClickReView(v);
                }
                break;
        }
        dismiss();
    }
}
