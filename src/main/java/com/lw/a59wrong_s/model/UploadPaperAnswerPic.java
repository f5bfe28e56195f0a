package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;

/**
 * Reply of the answer-picture upload: {code, msg, data:[{id, answer_pic_path}]}, one item per
 * stored picture.
 */
public class UploadPaperAnswerPic extends HttpWithArrayResult<UploadPaperAnswerPic.DataBean> {
    public static class DataBean {
        private int id;
        private String answer_pic_path;

        public int getId() {
            return id;
        }

        public String getAnswer_pic_path() {
            return answer_pic_path;
        }
    }
}
