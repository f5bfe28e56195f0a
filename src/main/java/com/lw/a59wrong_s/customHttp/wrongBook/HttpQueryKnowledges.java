/*
 * Builds a POST that queries knowledge points for an education phase and subject, parsed into
 * KnowLedgeInfo; setParams clears old parameters before adding both ids as strings.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.KnowLedgeInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpQueryKnowledges extends BaseHttp<KnowLedgeInfo> {
	public HttpQueryKnowledges() {
		setUrl(UrlCongfig.UPDATE_KNOWLEDGE);
		setHttpMethod(HTTPMETHOD_POST);
	}

	/**
	 * desc   : 知识点接口
	 * param  : education_phase
	 *			subject_id
	 */
	public void setParams(int education_phase, int subject_id) {
		clearParams();
		addParams("education_phase", String.valueOf(education_phase));
		addParams("subject_id", String.valueOf(subject_id));
	}

	private String getJsonString() {
		return null;
	}
}
