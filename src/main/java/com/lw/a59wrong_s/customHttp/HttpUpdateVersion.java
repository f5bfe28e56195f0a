/*
 * Asks the server whether a newer build of the app exists. It posts to the upgrade address held in
 * API and expects an UpdateVersionModel wrapped in HttpWithObjectResult. setParams fills in the
 * terminal source, the app name and the installed version code.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;
import com.lw.a59wrong_s.model.httpModel.UpdateVersionModel;
import com.lw.a59wrong_s.ui.application.MyApplication;
import com.lw.a59wrong_s.utils.autoUpdate.PackageUtils;

public class HttpUpdateVersion extends BaseHttp<HttpWithObjectResult<UpdateVersionModel>> {
    public HttpUpdateVersion() {
        super();
        setUrl(API.url_query_version_udpate);
        setHttpMethod(BaseHttp.HTTPMETHOD_POST);
    }
    public void setParams() {
        clearParams();
        addParams("origin_terminal", "3");//客户端来源端=3
        addParams("app_name", "59_student");//说明使用的软件老师端还是学生端
        // The version code is read from the installed package info at the moment setParams runs.
        // The empty strings around it turn the int into text.
        addParams("version_code", "" + PackageUtils.queryPackageInfo(MyApplication.getInstance()).versionCode + "");
    }
}
