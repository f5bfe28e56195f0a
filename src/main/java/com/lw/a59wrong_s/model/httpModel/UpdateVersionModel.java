package com.lw.a59wrong_s.model.httpModel;

/**
 * Newest app version on the server: its version code, the apk url and the change notes.
 */
public class UpdateVersionModel {
    private int version_code;
    private String url;
    private String explain;

    public int getVersion_code() {
        return version_code;
    }

    public String getUrl() {
        return url;
    }

    public String getExplain() {
        return explain;
    }
}
