/*
 * Builds a POST that loads one study guide's detail by guide_id, with the long id turned into a
 * string; the response is parsed as StudyGuideDetailInfo.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.StudyGuideDetailInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpLoadStudyGuideDetailInfo extends BaseHttp<StudyGuideDetailInfo> {
	public HttpLoadStudyGuideDetailInfo() {
		setUrl(UrlCongfig.DOWNLOAD_STUDYGUIDE_DETAIL_INFO);
		setHttpMethod(HTTPMETHOD_POST);
	}
	
	public void setParams(long guide_id) {
		clearParams();
		addParams("guide_id", String.valueOf(guide_id));
	}
	
	
}
