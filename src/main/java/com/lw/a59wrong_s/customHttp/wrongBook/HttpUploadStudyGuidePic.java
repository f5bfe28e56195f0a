/*
 * Builds a POST that loads one page of a student's study guides and parses it into
 * StudyGuideInfoList; setParams sends student_id and pageIndex with a fixed page size of 15.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.StudyGuideInfoList;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpUploadStudyGuidePic extends BaseHttp<StudyGuideInfoList> {
	public HttpUploadStudyGuidePic() {
		setUrl(UrlCongfig.DOWNLOAD_STUDYGUIDE_INFOS);
		setHttpMethod(HTTPMETHOD_POST);
	}
	
	/**
	 * desc : 学习辅导纲要查询
	 * param: student_id, pageIndex, pageSize
	 * @param student_id
	 * @param pageIndex
     */
	public void setParams(long student_id, int pageIndex) {
		clearParams();
		addParams("student_id", String.valueOf(student_id));
		addParams("pageIndex", String.valueOf(pageIndex));
		addParams("pageSize", String.valueOf(15));
	}
	
	
}
