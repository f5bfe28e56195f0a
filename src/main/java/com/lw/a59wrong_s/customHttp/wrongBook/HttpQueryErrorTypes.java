/*
 * Builds a POST that queries question types for an education phase and subject, parsed into
 * ErrorTypesInfo.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.ErrorTypesInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpQueryErrorTypes extends BaseHttp<ErrorTypesInfo> {
	public HttpQueryErrorTypes() {
		setUrl(UrlCongfig.CREATE_ERROR_TYPES);
		setHttpMethod(HTTPMETHOD_POST);
	}

	/**
	 * desc   : 题型接口:
	 * param  : education_phase, subject_id,
	 */
	public void setParams(int education_phase, int subject_id) {
		// Clearing first keeps parameters from an earlier call on the same instance out of the
		// next request.
		clearParams();
		addParams("education_phase", String.valueOf(education_phase));
		addParams("subject_id", String.valueOf(subject_id));
	}

	private String getJsonString() {
		return null;
	}
}
