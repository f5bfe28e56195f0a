/*
 * Builds a POST that sends wrong_id to the wrong-question detail URL and parses the reply into
 * WrongDetailInfo; setParams clears earlier parameters first.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.WrongDetailInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpUpdateErrorDetail extends BaseHttp<WrongDetailInfo> {
	public HttpUpdateErrorDetail() {
		setUrl(UrlCongfig.WRONGS_DETAIL);
		setHttpMethod(HTTPMETHOD_POST);
	}

	/**
	 * desc   : 错题详情
	 * param  : wrong_id
     */
	public void setParams(long wrong_id) {
		clearParams();
		addParams("wrong_id", String.valueOf(wrong_id));
	}

	
}
