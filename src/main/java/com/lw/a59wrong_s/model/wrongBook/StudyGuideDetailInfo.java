package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;

/**
 * The content of one study guide: {code, msg, data:[{type, content}]}; type 1 is a picture path,
 * 3 a text.
 */
public class StudyGuideDetailInfo extends HttpWithArrayResult<StudyGuideDetailInfo.DataBean> {
    public static class DataBean {
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
