/*
 * Prepares a POST to the URL in UrlCongfig.QUERY_HOME_PAGE_INFO for one user, and reads the reply
 * as HomePageInfo.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.HomePageInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
* 精灵课堂，首页信息接口
* */
public class HttpHomePageInfo extends BaseHttp<HomePageInfo> {
    public HttpHomePageInfo() {
        setUrl(UrlCongfig.QUERY_HOME_PAGE_INFO);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    * 参数列表：
    * user_id:用户id
    * */
    public void setParams(long user_id) {
        clearParams();
        // The long id is turned into decimal text, so 1024L is sent as "1024".
        addParams("user_id", String.valueOf(user_id));
    }
}
