/*
 * Builds and drives the subject picker screen. The constructor inflates the layout, binds the
 * views and sets up the header, whose back image finishes the activity. onCreate must run before
 * setData or getSelectedSubject, because it creates the subject list and the grid adapter they
 * use. The current choice is stored only as the selected flag on each Subject in allSubjects. Grid
 * taps and setData keep at most one subject selected, and the caller reads the choice through
 * getSelectedSubject from its own save listener.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.SimpleAdapterHolder;
import com.lw.a59wrong_s.model.Subject;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

import java.util.ArrayList;

public class SubjectChooseActivityView implements View.OnClickListener {
    private View rootView;
    private Activity activity;

    private ArrayList<Subject> allSubjects;
    private SubjectAdapter subjectAdapter;

    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.gridViewSubject)
    GridView gridViewSubject;
    @BindView(R.id.btnSave)
    Button btnSave;

    public SubjectChooseActivityView(Activity context) {
        this.activity = context;
        // Inflated with a null parent; the ButterKnife bind that follows fills the annotated view
        // fields, which stay null until then.
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_subject_choose, null);
        ButterKnife.bind(this, rootView);
        initHeader();

    }

    //初始化头部
    private void initHeader() {
        headerTitleLayout.setTitle("选择科目");
        headerTitleLayout.setRightBtnVisible(false);
        headerTitleLayout.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 初始化
     */
    public void onCreate() {
        // The list is created here and never replaced, so the adapter and setData always work on
        // this same instance.
        allSubjects = new ArrayList<Subject>();

        subjectAdapter = new SubjectAdapter();
        gridViewSubject.setAdapter(subjectAdapter);
        gridViewSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped subject becomes the only selected one, and the redraw then moves the
                // highlight to it.
                setSubjectsDataSelectedByIndex(position);
                subjectAdapter.notifyDataSetChanged();
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 保存选择的科目
     */
    public void onClickSave(View.OnClickListener onClickListener) {
        // The caller's listener is the only save handling here; the button is enabled only once
        // setData has run.
        btnSave.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the first non-null selected subject, or null when the list is empty or nothing is
     * flagged.
     */
    public Subject getSelectedSubject() {
        Subject subject = null;
        for (Subject s : allSubjects) {
            if (s != null && s.isSelected()) {
                subject = s;
                break;
            }
        }
        return subject;
    }

    private void setSubjectsDataSelectedByIndex(int positon) {
        // Out-of-range positions change nothing, including index 0 on an empty list. With 3
        // subjects and position 1, the flags become false, true, false.
        if (positon >= 0 && positon < allSubjects.size()) {
            for (int i = 0; i < allSubjects.size(); i++) {
                Subject subject = allSubjects.get(i);
                subject.setSelected(i == positon);
            }
        }
    }

    //显示科目按钮的数据源
    public void setData(ArrayList<Subject> allSubjects) {
        // Clears first and then copies the entries into this list, so a null argument leaves the
        // grid empty.
        this.allSubjects.clear();
        if (allSubjects != null)
            this.allSubjects.addAll(allSubjects);

        // When the incoming data carries no selection, the first subject is chosen by default.
        if (getSelectedSubject() == null)
            setSubjectsDataSelectedByIndex(0);

        subjectAdapter.notifyDataSetChanged();
        btnSave.setEnabled(true);
    }

    private class SubjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allSubjects.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the Subject, so callers must index allSubjects themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SimpleAdapterHolder holder;
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.item_subject_txt, null);
                holder = new SimpleAdapterHolder(view);
                view.setTag(holder);
            } else {
                holder = (SimpleAdapterHolder) view.getTag();
            }
            TextView tvSubject = (TextView) holder.getView(R.id.tvSubject);
            ImageView imgSelected = (ImageView) holder.getView(R.id.imgSelected);
            tvSubject.setText(allSubjects.get(i).getName());
            boolean isSelected = allSubjects.get(i).isSelected();
            // Selection is shown only through the text view's selected state; the check image is
            // hidden for every cell.
            tvSubject.setSelected(isSelected);
            imgSelected.setVisibility(View.INVISIBLE);
            return view;
        }


    }

    public View getGridview() {
        return gridViewSubject;
    }
}
