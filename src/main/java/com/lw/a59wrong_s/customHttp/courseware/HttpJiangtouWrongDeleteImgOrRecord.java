/*
 * Builds a GET request that deletes one uploaded wrong-reason file by its id.
 */
package com.lw.a59wrong_s.customHttp.courseware;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.Status;

public class HttpJiangtouWrongDeleteImgOrRecord extends BaseHttp<Status> {
    public HttpJiangtouWrongDeleteImgOrRecord() {
        setUrl(API.url_courseware_jiangtou_wrongReason_deleteFile);
        setHttpMethod(HTTPMETHOD_GET);
    }

    /**
     * The file id is sent under the name wrongAnswerId.
     */
    public void setParams(String fileID) {
        clearParams();
        addParams("wrongAnswerId", fileID);
    }
}
