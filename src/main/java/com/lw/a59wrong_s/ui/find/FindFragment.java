/*
 * Builds the "发现" (discover) tab as a menu of five tappable rows, each of which opens a separate
 * activity. onCreateView inflates the layout and then calls initView, which sets the shared title
 * bar and registers this fragment as the click listener of every row. onClick maps the clicked
 * row's view id to a target activity class and starts it with the hosting activity as context. No
 * data is loaded and nothing is kept between clicks except the last Intent built.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.activity.TeachingSchoolMapActivity;
import com.lw.a59wrong_s.ui.find.studyGuide.StudyGuideHistoriesActivity;
import com.lw.a59wrong_s.ui.hxChat.ConversationListActivity;

public class FindFragment extends Fragment implements View.OnClickListener {

    private LinearLayout interacyion;
    private LinearLayout shijuanku;
    private LinearLayout dajuan;
    private LinearLayout zhidao;
    /**
     * Holds only the most recently built Intent, overwritten on each row click; the teaching-point
     * row does not store its Intent here at all.
     */
    private Intent intent;
    private View view;
    private LinearLayout fragment_find_ll_teachingpoint;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.fragment_find, container, false);
        // initView looks up its rows through the view field, so it can only run after the layout
        // has been inflated and assigned on the line above.
        initView();
        return view;
    }

    private void initView() {
        ((TextView) view.findViewById(R.id.title_center_text)).setText("发现");
        ((ImageView) view.findViewById(R.id.title_left_img_back)).setVisibility(View.GONE);
        // Each row passes this fragment as listener, so all five rows share the single onClick
        // below and are told apart only by view id.
        interacyion = (LinearLayout) view.findViewById(R.id.fragment_find_ll_interacyion);
        interacyion.setOnClickListener(this);
        shijuanku = (LinearLayout) view.findViewById(R.id.fragment_find_ll_shijuanku);
        shijuanku.setOnClickListener(this);
        dajuan = (LinearLayout) view.findViewById(R.id.fragment_find_ll_dajuan);
        dajuan.setOnClickListener(this);
        zhidao = (LinearLayout) view.findViewById(R.id.fragment_find_ll_zhidao);
        zhidao.setOnClickListener(this);
        fragment_find_ll_teachingpoint = (LinearLayout) view.findViewById(R.id.fragment_find_ll_teachingpoint);
        fragment_find_ll_teachingpoint.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Any id not listed here falls to the default branch and does nothing, so a new row also
        // needs its own case in this switch.
        switch (view.getId()) {
            case R.id.fragment_find_ll_interacyion:
                intent = new Intent(getActivity(), ConversationListActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_find_ll_shijuanku:
                intent = new Intent(getActivity(), FindShijuankuActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_find_ll_dajuan:
                intent = new Intent(getActivity(), FindDajuanActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_find_ll_zhidao:
                intent = new Intent(getActivity(), StudyGuideHistoriesActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_find_ll_teachingpoint:
                // Unlike the other cases, this one builds the Intent inline and leaves the intent
                // field untouched.
                startActivity(new Intent(getActivity(), TeachingSchoolMapActivity.class));
                break;
            default:
                break;
        }
    }
}
