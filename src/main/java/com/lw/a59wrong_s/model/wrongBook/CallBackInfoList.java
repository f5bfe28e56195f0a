package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.HomePageInfo;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.util.List;

/**
 * One page of the student's return visits: {code, msg, data:{pages, listShowVOs:[{returnvisit_id,
 * create_time, returnVistShowList:[{id, returnvisit_id, type, content}]}]}}.
 */
public class CallBackInfoList extends HttpWithObjectResult<CallBackInfoList.DataBean> {
    public static class DataBean {
        private int pages;
        private List<ListShowVOsBean> listShowVOs;

        public int getPages() {
            return pages;
        }

        public List<ListShowVOsBean> getListShowVOs() {
            return listShowVOs;
        }

        /**
         * One return visit: its id, date and items.
         */
        public static class ListShowVOsBean {
            private int returnvisit_id;
            private String create_time;
            private List<ReturnVistShowListBean> returnVistShowList;

            public int getReturnvisit_id() {
                return returnvisit_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public List<ReturnVistShowListBean> getReturnVistShowList() {
                return returnVistShowList;
            }

            /**
             * One item of a visit: type 1 a photo path, 3 a text, in content. The same item
             * as the home page's last-visit item.
             */
            public static class ReturnVistShowListBean
                    extends HomePageInfo.DataBean.ReturnVisitLastInfoBean.ReturnVisitLastBean {
            }
        }
    }
}
