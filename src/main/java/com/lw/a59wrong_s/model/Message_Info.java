/*
 * Reply model for a page of messages. The inherited wrapper holds code and msg, DataBean holds the
 * list, and each datainfo is one message. Every message field is read-only apart from is_read.
 */
package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.util.List;

/**
 * One page of the user's messages: {code, msg, data:{list:[datainfo]}}.
 */
public class Message_Info extends HttpWithObjectResult<Message_Info.DataBean> {
    public static class DataBean {
        private List<datainfo> list;

        /**
         * Null when no list was filled in, since the field has no default list.
         */
        public List<datainfo> getList() {
            return list;
        }
    }

    /**
     * One message. type 1 and 2 choose the icon; is_read is 0 (unread) or 1.
     */
    public static class datainfo {
        private int message_id;
        private int type;
        private String type_name;
        private String content;
        private String send_time;
        private int is_read;

        public int getMessage_id() {
            return message_id;
        }

        public int getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public String getContent() {
            return content;
        }

        public String getSend_time() {
            return send_time;
        }

        public int getIs_read() {
            return is_read;
        }

        /**
         * The only mutable field, so an item's read state can be changed in place on the held
         * message without loading the page again.
         */
        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
