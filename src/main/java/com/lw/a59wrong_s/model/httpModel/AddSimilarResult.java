package com.lw.a59wrong_s.model.httpModel;

/**
 * One similar problem the server created for the courseware: its new id.
 */
public class AddSimilarResult {
    private long id;

    public long getId() {
        return id;
    }
}
