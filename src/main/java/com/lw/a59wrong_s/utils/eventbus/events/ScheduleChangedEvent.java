/*
 * Carries one Schedule_Info; unlike most of these events its payload can be swapped through the
 * setter after construction.
 */
package com.lw.a59wrong_s.utils.eventbus.events;

import com.lw.a59wrong_s.model.Schedule_Info;

/**
 * 课表信息改变事件
 */

public class ScheduleChangedEvent {
    private Schedule_Info schedule_info;

    public ScheduleChangedEvent(Schedule_Info schedule_info) {
        this.schedule_info = schedule_info;
    }

    public Schedule_Info getSchedule_info() {
        return schedule_info;
    }

    public void setSchedule_info(Schedule_Info schedule_info) {
        this.schedule_info = schedule_info;
    }
}
