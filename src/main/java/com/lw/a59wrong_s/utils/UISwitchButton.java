package com.lw.a59wrong_s.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lw.a59wrong_s.R;

/**
 * On/off switch: a CheckBox whose box is the switch picture (mine_switch_button: one picture
 * when checked, another when not). setChecked and setOnCheckedChangeListener work as on any
 * CompoundButton; a tap toggles it.
 */
public class UISwitchButton extends CheckBox {

    public UISwitchButton(Context context) {
        super(context);
        init();
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UISwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setButtonDrawable(R.drawable.mine_switch_button);
    }
}
