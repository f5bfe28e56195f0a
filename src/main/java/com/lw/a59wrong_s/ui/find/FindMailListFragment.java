/*
 * Shows a list of interaction contacts built from two hard-coded sample entries. onCreateView
 * inflates the layout and fills mList through setData before initView creates FindMailListAda over
 * it. The order matters because the adapter copies the list when it is constructed: if the adapter
 * were built first, it would show no rows.
 */
package com.lw.a59wrong_s.ui.find;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Interaction_Info;

import java.util.ArrayList;
import java.util.List;

public class FindMailListFragment extends Fragment implements View.OnClickListener {


    private View view;
    private ListView mListView;
    private FindMailListAda findMailListAda;
    /**
     * Kept as a field, so it survives across onCreateView calls for as long as this fragment
     * instance does.
     */
    private List<Interaction_Info> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find_interacyion_chat, container, false);
        setData();
        initView();
        return view;
    }

    private void initView() {

        /**
         * 列表
         */
        mListView = (ListView) view.findViewById(R.id.main_lv_search_results);
        findMailListAda = new FindMailListAda(getActivity(), mList);
        mListView.setAdapter(findMailListAda);
    }

    /**
     * 数据
     */
    public void setData() {
        // Fills only the student fields the adapter displays plus a few interaction fields; both
        // entries use sex 0, so both rows get the female icon.
        Interaction_Info interacyion_info = new Interaction_Info();
        interacyion_info.setInteraction_info_data("啊大大大大大");
        interacyion_info.setInteraction_info_time("1111-11-11");
        interacyion_info.setInteraction_info_num(1);
        interacyion_info.setStudent_pic("");
        interacyion_info.setStudent_name("王小明");
        interacyion_info.setStudent_sex(0);
        interacyion_info.setStudent_grade("初一");
        interacyion_info.setStudent_subject("语文");
        interacyion_info.setStudent_school("测试教学点一");
        mList.add(interacyion_info);

        Interaction_Info interacyion_info1 = new Interaction_Info();
        interacyion_info1.setInteraction_info_data("逗逗逗");
        interacyion_info1.setInteraction_info_time("1111-11-11");
        interacyion_info1.setInteraction_info_num(1);
        interacyion_info1.setStudent_pic("");
        interacyion_info1.setStudent_name("李嘿嘿嘿");
        interacyion_info1.setStudent_sex(0);
        interacyion_info1.setStudent_grade("初一");
        interacyion_info1.setStudent_subject("语文");
        interacyion_info1.setStudent_school("测试教学点一");
        // Appends two entries each time it runs; the list is not cleared in this method.
        mList.add(interacyion_info1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // There are no cases, so every click is ignored.
        switch (view.getId()) {

        }
    }
}
