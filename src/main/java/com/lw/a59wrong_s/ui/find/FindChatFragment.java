/*
 * Shows a searchable list of interaction entries. onCreateView fills mList with two fixed sample
 * entries, then initView shows them through FindChatAda and collects their names for search
 * suggestions. As text changes in the SearchView, onRefreshAutoComplete filters those names into
 * list, which backs the suggestion ArrayAdapter.
 */
package com.lw.a59wrong_s.ui.find;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Interaction_Info;
import com.lw.a59wrong_s.ui.search.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教导交流
 */
public class FindChatFragment extends Fragment implements View.OnClickListener, SearchView.SearchViewListener {
    private View view;
    private SearchView searchView;
    private ListView mListView;
    private FindChatAda findInteracyionAda;
    private ArrayAdapter<String> arrayAdapter;
    private List<Interaction_Info> mList = new ArrayList<>();
    private List<String> listAll = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find_interacyion_chat, container, false);
        // setData must run before initView: FindChatAda copies mList in its constructor and
        // setListALL reads it, so entries added later would appear in neither.
        setData();
        initView();
        return view;
    }

    private void initView() {
        mListView = (ListView) view.findViewById(R.id.main_lv_search_results);
        findInteracyionAda = new FindChatAda(getActivity(), mList);
        mListView.setAdapter(findInteracyionAda);
        // The adapter wraps the same list object that getAutoCompleteData clears and refills, so
        // calling notifyDataSetChanged afterwards is enough to update it.
        arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
        setListALL();
        searchView = (SearchView) view.findViewById(R.id.main_search_layout);
        searchView.setSearchViewListener(this);
        searchView.setAutoCompleteAdapter(arrayAdapter);

    }

    public void setData() {
        Interaction_Info info = new Interaction_Info();
        info.setInteraction_info_data("啊大大大大大");
        info.setInteraction_info_time("1111-11-11");
        info.setInteraction_info_num(1);
        info.setStudent_pic("");
        info.setStudent_name("张小明");
        info.setStudent_sex(0);
        mList.add(info);

        Interaction_Info info1 = new Interaction_Info();
        info1.setInteraction_info_data("逗逗逗");
        info1.setInteraction_info_time("1111-11-11");
        info1.setInteraction_info_num(1);
        info1.setStudent_pic("");
        info1.setStudent_name("李嘿嘿嘿");
        info1.setStudent_sex(0);
        mList.add(info1);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        getAutoCompleteData(text);
    }

    @Override
    public void onSearch(String text) {
    }

    /**
     * 获取搜索关键字--所有
     */
    public void setListALL() {
        // Appends every student name to listAll without clearing it first.
        for (int i = 0; i < mList.size(); i++) {
            listAll.add(mList.get(i).getStudent_name());
        }
    }


    /**
     * 获取搜索关键字
     */
    public void getAutoCompleteData(String text) {
        // Matching is a case-sensitive substring test against the trimmed input, so blank input
        // matches every name.
        list.clear();
        int count = 0;
        for (int i = 0; i < listAll.size(); i++) {
            if (listAll.get(i).contains(text.trim())) {
                list.add(listAll.get(i));
                count++;

            }
        }
        // Before initView has run, list is still refilled but no adapter is notified.
        if (arrayAdapter != null) {
            arrayAdapter.notifyDataSetChanged();
        }
    }

}
