/*
 * Shows the student's teachers in a pull-to-refresh list with an inline search box, and opens a
 * chat when a teacher is tapped. The owner pushes data in through setTeachers and a refresh
 * listener through setOnFreshListener. Both are kept in fields, so they can arrive before
 * onCreateView and are applied when the list is built there. The fragment's teachers list is the
 * master copy: ContactListAdapter copies it into sourceList and filters that into displayList, and
 * Holder binds one Teacher per row and remembers it for the click handler.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.SimpleAdapterHolder;
import com.lw.a59wrong_s.bean.Teacher;
import com.lw.a59wrong_s.ui.BaseFragment;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for both the search bar and the cancel label; onClick tells them
 * apart by view id.
 */
public class ContactListFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.pullToRefreshListView)
    CustomPullToRefreshListView pullToRefreshListView;
    private CustomRefreshListener<ListView> refreshListener;
    /**
     * Master list that the adapter reads through freshData. Whichever of setTeachers or
     * initPulltoRefreshListView runs first creates it, and after that it is refilled in place
     * rather than replaced.
     */
    private List<Teacher> teachers;
    private ContactListAdapter contactListAdapter;
    @BindView(R.id.layoutSearch)
    FrameLayout layoutSearch;
    @BindView(R.id.layoutSearchBg)
    LinearLayout layoutSearchBg;
    @BindView(R.id.etKeywords)
    EditText etKeywords;
    @BindView(R.id.tvCancelSearch)
    TextView tvCancelSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_list, null);
        ButterKnife.bind(this, rootView);
        // The adapter is created here, before addEvent registers the text watcher that calls
        // contactListAdapter.filter.
        initPulltoRefreshListView();
        addEvent();
        return rootView;
    }

    private void addEvent() {
        layoutSearch.setOnClickListener(this);
        etKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the text refilters the list. The setText("") calls in
                // changeSearchMode also arrive here, which resets the list to every teacher.
                contactListAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCancelSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutSearch:
                // The tag holds the current mode as a Boolean. A null tag means the bar was never
                // toggled and counts as not searching, so the first tap enters search mode and
                // later taps flip it.
                boolean isSearchMode = layoutSearch.getTag() != null && layoutSearch.getTag().equals(true);
                changeSearchMode(isSearchMode? false : true);
                break;
            case R.id.tvCancelSearch:
                changeSearchMode(false);
                break;
        }
    }

    private void changeSearchMode(boolean isSearchMode) {
        // Stored on the view so that onClick can read the mode back on the next tap.
        layoutSearch.setTag(isSearchMode);
        if(isSearchMode) {
            layoutSearchBg.setVisibility(View.GONE);
            etKeywords.setVisibility(View.VISIBLE);
            tvCancelSearch.setVisibility(View.VISIBLE);
            // Clearing the text fires the watcher, so search starts from the unfiltered list.
            etKeywords.setText("");
            SimpleTools.showKeyboard(etKeywords);

        }else {
            // Clearing before hiding drops any filter, so the full list shows again when search
            // closes.
            etKeywords.setText("");
            layoutSearchBg.setVisibility(View.VISIBLE);
            etKeywords.setVisibility(View.GONE);
            tvCancelSearch.setVisibility(View.GONE);
            SimpleTools.closeKeyboard(etKeywords);
        }
    }

    private void initPulltoRefreshListView() {
        // refreshListener is still null here if setOnFreshListener has not run yet; in that case
        // that method applies the listener directly once the view exists.
        pullToRefreshListView.setOnRefreshListener(refreshListener);
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the Holder that getView stored, and its teacher is the one last bound
                // to this row.
                if(view != null && view.getTag() != null) {
                    ContactListFragment.Holder holder = (ContactListFragment.Holder) view.getTag();
                    HxChatActivity.startSelf(getActivity(), holder.teacher, null);
                }
            }
        });
        if(teachers == null) {
            teachers =  new ArrayList<>();
        }
        // The adapter copies the list at this moment, and later changes reach it only through
        // freshData.
        contactListAdapter = new ContactListAdapter(teachers);
        pullToRefreshListView.getRefreshableView().setAdapter(contactListAdapter);
    }

    public void setOnFreshListener(CustomRefreshListener<ListView> listener) {
        this.refreshListener = listener;
        if(pullToRefreshListView != null) {
            pullToRefreshListView.setOnRefreshListener(listener);
        }
    }

    /**
     * Copies the given teachers into the kept list; null gives an empty list. Before the view
     * exists, only the list is filled, and initPulltoRefreshListView picks it up later.
     * Afterwards, the adapter is refreshed and any running pull-to-refresh animation is ended.
     */
    public void setTeachers(List<Teacher> teachers) {
        if(this.teachers == null) {
            this.teachers = new ArrayList<>();
        }
        this.teachers.clear();
        if(teachers != null) {
            this.teachers.addAll(teachers);
        }

        if(contactListAdapter != null && pullToRefreshListView != null) {
            contactListAdapter.freshData();
            pullToRefreshListView.onRefreshComplete();
        }
    }



    public class ContactListAdapter extends BaseAdapter implements Filterable {

        /**
         * Last query, which freshData reapplies so that new data stays filtered by whatever is
         * typed.
         */
        private String filter = "";
        /**
         * sourceList is the unfiltered copy. displayList is what rows are drawn from, and each
         * filter result replaces it whole.
         */
        private ArrayList<Teacher> sourceList = new ArrayList<>();
        private ArrayList<Teacher> displayList = new ArrayList<>();
        private android.widget.Filter contactFilter;

        public ContactListAdapter(List<Teacher> list) {
            if(list != null) {
                sourceList.addAll(list);
                displayList.addAll(list);
            }
        }

        public void freshData() {
            // take over the fragment's current teachers; a new list keeps a running filter pass safe
            sourceList = teachers == null ? new ArrayList<Teacher>() : new ArrayList<>(teachers);
            filter(filter);
        }

        /**
         * Runs asynchronously through android.widget.Filter, so displayList changes only when
         * publishResults runs.
         */
        public void filter(String s) {
            filter = s;
            getFilter().filter(s);
        }

        @Override
        public int getCount() {
            return displayList == null ? 0 : displayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new view gets a Holder stored as its tag, and a recycled view
            // reuses that Holder.
            if(convertView == null) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.adapter_contact_list, parent, false);
                holder = new Holder(view);
                view.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            holder.bindData(position, displayList.get(position));
            return holder.itemView;
        }

        @Override
        public android.widget.Filter getFilter() {
            if(contactFilter == null) contactFilter = new android.widget.Filter() {
                @Override
                protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<Teacher> newList = new ArrayList<>();
                    if(TextUtils.isEmpty(constraint)) {
                        newList.addAll(sourceList);
                    }else {
                        for (Teacher t : sourceList) {
                            if(t.getTeacher_name() != null && t.getTeacher_name().contains(constraint)) {
                                newList.add(t);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = newList.size();
                    filterResults.values = newList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
                    // Runs on the main thread. The new list is swapped in before
                    // notifyDataSetChanged, so getCount and getView read the same list.
                    displayList = (ArrayList<Teacher>) results.values;
                    notifyDataSetChanged();
                }
            };
            return contactFilter;
        }
    }

    public class Holder extends SimpleAdapterHolder {

        private int position;
        /**
         * Kept so the item click handler can open a chat with this row's teacher.
         */
        private Teacher teacher;
        /**
         * Field initializers run after the super constructor, so these lookups happen once
         * SimpleAdapterHolder has received the item view.
         */
        ImageView imgPhoto = (ImageView) getView(R.id.imgPhoto);
        TextView tvName = (TextView) getView(R.id.tvName);
        ImageView imgSex = (ImageView) getView(R.id.imgSex);
        TextView tvGradeAndSubject = (TextView) getView(R.id.tvGradeAndSubject);
        TextView tvSchoolAddress = (TextView) getView(R.id.tvSchoolAddress);

        public Holder(View itemView) {
            super(itemView);
        }

        public void bindData(int position, Teacher teacher) {
            this.position = position;
            this.teacher = teacher;
            ImageLoader.displayPhotoImage(imgPhoto, teacher.getPic_path());
            tvName.setText(teacher.getTeacher_name());

            imgSex.setVisibility(View.VISIBLE);
            // A sex code of 1 shows the boy icon; any other value shows the girl icon.
            imgSex.setImageResource(teacher.getSex() == 1 ? R.mipmap.student_sex_boy_ico : R.mipmap.student_sex_gril_ico);

            // For example, education "Grade 3" and subject "Math" show as "Grade 3  Math", with
            // two spaces between them.
            tvGradeAndSubject.setText(teacher.getEducation_name() + "  " + teacher.getSubject_name());
            tvSchoolAddress.setText(teacher.getSchool_name());
        }
    }
}
