package com.lw.a59wrong_s.ui.mine;

import android.content.Context;

import com.lw.a59wrong_s.R;

import java.util.List;

/**
 * One text row per teacher name. Holds a copy of the list given to the constructor.
 */
public class MineTeacherAda extends MineSubjectAda {

    public MineTeacherAda(Context context, List<String> list) {
        super(context, list, R.layout.mine_teacher_item, R.id.mine_teacher_item_tv_name);
    }
}
