/*
 * Uploads a new profile image for a user by posting the user id and an image file to the image
 * update action. The reply is parsed as UserInfo.
 */
package com.lw.a59wrong_s.customHttp;

import android.util.Log;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.UserInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

import java.io.File;

public class HttpUserTouxiang extends BaseHttp<UserInfo> {
    public HttpUserTouxiang() {
        super();
        setUrl(UrlCongfig.url + "user/updateUserImg.action");
        setHttpMethod(BaseHttp.HTTPMETHOD_POST);
    }

    public void setParams(String userId, File userpic) {
        clearParams();
        // Writes the user id to the Android info log before it is added.
        Log.i("CCCXXX",userId);
        addParams("user_id", userId);
        // The image is sent under the key "file".
        addParams("file", userpic);
    }
}
