/*
 * Hosts a ScheduleFragment in selection mode and returns the schedules the user picks. onCreate
 * wires the confirm button and the fragment's back image, then places the fragment. The confirm
 * click reads the fragment's selection and, when it is not empty, hands it back to the caller as
 * the activity result under the key "data".
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.fragment.ScheduleFragment;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.log.L;

import java.util.ArrayList;

public class ScheduleListActivity extends BaseActivity implements View.OnClickListener {
    TextView tvOk;
    ScheduleFragment scheduleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvOk.setOnClickListener(this);
        // A new fragment is built and placed on every onCreate, replacing whatever sits in the
        // layoutFragment container of activity_fragment.
        scheduleFragment = new ScheduleFragment();
        scheduleFragment.setChooseScheduleMode(true);
        // Back from the fragment asks for confirmation first. Only the dialog's OK button finishes
        // the activity, and no result is set, so the caller receives the default cancelled result.
        scheduleFragment.setOnClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(ScheduleListActivity.this);
                confirmDialog.setMsg("再次操作请到\"首页\"-\"课表\"页面。确定放弃本次操作吗?");
                confirmDialog.setOnClickOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                confirmDialog.show();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutFragment, scheduleFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOk: {
                ArrayList<Schedule_Info> tmp = scheduleFragment.getSelectedItem();
                // A null or empty selection keeps the screen open and only shows the prompt;
                // nothing is returned.
                if (tmp == null || tmp.isEmpty()) {
                    T.tOnTop("请选择课表");
                } else {//传递出去
                    Intent intent = new Intent();
                    // An ArrayList resolves to the Serializable overload of putExtra, so the
                    // caller must read it back as a Serializable under "data".
                    intent.putExtra("data", tmp);
                    setResult(Activity.RESULT_OK, intent);
                    L.i("onActivityResult-finish:" + getClass().getSimpleName());
                    finish();
                }
            }
            break;
        }
    }

}
