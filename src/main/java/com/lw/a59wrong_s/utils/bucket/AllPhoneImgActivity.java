/*
 * Lets the user pick up to a requested number of device images and returns their paths to the
 * caller. A starter puts the limit in the intent as "chooseCount". onCreate reads that limit and
 * builds the view only when it is positive. onCreateAfterVisible then wires the complete button
 * and loads every device image into the view off the main thread. Pressing complete checks the
 * selection size against the limit; if it fits, the activity finishes with RESULTCODE_GET_IMG and
 * the path list under "data".
 */
package com.lw.a59wrong_s.utils.bucket;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.T;

import java.util.ArrayList;

public class AllPhoneImgActivity extends BaseActivity {
    private AllPhoneImgActivityView allPhoneImgActivityView;
    /**
     * Maximum number of selectable images; starts at 1 and is replaced by the intent extra in
     * getParams_2.
     */
    private int chooseCount = 1;
    private ArrayList<MediaImg> allImgs;
    /**
     * Sent as the result code, in place of RESULT_OK, whenever a selection is returned.
     */
    public static final int RESULTCODE_GET_IMG = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 1; a zero or negative count leaves the view unbuilt and sets no
        // content view.
        if (getParams_2()) {
            allPhoneImgActivityView = new AllPhoneImgActivityView(this);
            setContentView(allPhoneImgActivityView.getRootView());
        }
    }

    private boolean getParams_2() {
        chooseCount = getIntent().getIntExtra("chooseCount", 1);
        return chooseCount > 0;
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        allPhoneImgActivityView.onCreate();
        addEvent();
        getLocalImgData();
    }

    private void addEvent() {
        allPhoneImgActivityView.setOnClickCompleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> seletedList = allPhoneImgActivityView.getSelectedImageList();
                // A null or empty selection goes to the else branch; for example, with chooseCount
                // 3, picking 4 is rejected while picking 2 is returned.
                if (seletedList != null && !seletedList.isEmpty()) {
                    if (seletedList.size() > chooseCount) {
                        T.tOnTop("最多只能选择" + chooseCount + "张");
                    } else {
                        Intent intent = new Intent();
                        // The selected paths travel as a serializable ArrayList<String> under
                        // "data".
                        intent.putExtra("data", seletedList);
                        setResult(RESULTCODE_GET_IMG, intent);
                        finish();
                    }
                } else {
                    T.tOnTop("至少选择一张图片~");
                }
            }
        });
    }

    private void getLocalImgData() {
        // The media query runs in doInBackground, off the UI thread; onPostExecute hands the list
        // to the view on the UI thread.
        new AsyncTask<Integer, Integer, ArrayList<MediaImg>>() {
            @Override
            protected ArrayList<MediaImg> doInBackground(Integer... params) {
                return MediaImgDao.findAll(getContentResolver(), false);
            }

            @Override
            protected void onPostExecute(ArrayList<MediaImg> mediaImgs) {
                super.onPostExecute(mediaImgs);
                allPhoneImgActivityView.setImgData(mediaImgs);
            }
        }.execute();
    }


    @Override
    protected void onDestroyAfterVisible() {
        super.onDestroyAfterVisible();
    }

    /**
     * Both overloads put the limit under the key that getParams_2 reads; this one delivers the
     * result to the fragment's onActivityResult rather than the activity's.
     */
    public static void startSelf(Fragment fragment, int requestCode, int count) {
        Intent intent = new Intent(fragment.getActivity(), AllPhoneImgActivity.class);
        intent.putExtra("chooseCount", count);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startSelf(Activity activity, int requestCode, int count) {
        Intent intent = new Intent(activity, AllPhoneImgActivity.class);
        intent.putExtra("chooseCount", count);
        activity.startActivityForResult(intent, requestCode);
    }
}
