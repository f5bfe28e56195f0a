/*
 * Holds one guidance record as four Strings (a time, a sound URL, a sound length and a picture
 * URL), with plain getters and setters and a toString that prints all four.
 */
package com.lw.a59wrong_s.model;

import java.io.Serializable;

/**
 * Has no explicit serialVersionUID, so the JVM derives one from the class shape, and any member
 * change makes earlier serialized instances fail to load.
 */
public class Guidance_Info implements Serializable {
    private String guidance_time;
    private String guidance_sound_url;//声音url
    private String guidance_sound;//时长
    private String guidance_pic;//图片url


    @Override
    public String toString() {
        return "Guidance_Info{" +
                "guidance_time='" + guidance_time + '\'' +
                ", guidance_sound_url='" + guidance_sound_url + '\'' +
                ", guidance_sound='" + guidance_sound + '\'' +
                ", guidance_pic='" + guidance_pic + '\'' +
                '}';
    }

    public String getGuidance_time() {
        return guidance_time;
    }

    public void setGuidance_time(String guidance_time) {
        this.guidance_time = guidance_time;
    }

    public String getGuidance_sound_url() {
        return guidance_sound_url;
    }

    public void setGuidance_sound_url(String guidance_sound_url) {
        this.guidance_sound_url = guidance_sound_url;
    }

    public String getGuidance_sound() {
        return guidance_sound;
    }

    public void setGuidance_sound(String guidance_sound) {
        this.guidance_sound = guidance_sound;
    }

    public String getGuidance_pic() {
        return guidance_pic;
    }

    public void setGuidance_pic(String guidance_pic) {
        this.guidance_pic = guidance_pic;
    }
}
