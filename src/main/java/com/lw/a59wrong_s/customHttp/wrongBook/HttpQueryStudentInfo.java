/*
 * Builds a request whose endpoint and method depend on loadType. Type 1 posts to the student
 * search action; types 2, 3 and 4 are GETs for the subject, grade and education lists. Every
 * response is parsed as StudentList, and setParams fills the search fields.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.StudentList;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpQueryStudentInfo extends BaseHttp<StudentList> {
	public HttpQueryStudentInfo(int loadType) {
		// Any loadType other than 1 to 4 sets neither URL nor method here.
		switch (loadType) {
			case 1:
				setUrl("class/getStuListBySearch.action");
				setHttpMethod(HTTPMETHOD_POST);
				break;
			case 2:
				setUrl(UrlCongfig.SUBJECTS_LIST);
				setHttpMethod(HTTPMETHOD_GET);
				break;
			case 3:
				setUrl(UrlCongfig.GRADES_LIST);
				setHttpMethod(HTTPMETHOD_GET);
				break;
			case 4:
				setUrl(UrlCongfig.EDUCATION_LIST);
				setHttpMethod(HTTPMETHOD_GET);
				break;
		}
	}

	/**
	 * desc   : 学生列表
	 * param  : user_id
	 *			subject_id
	 *			grade
	 *			student_name
	 */
	public void setParams(long user_id, int subject_id, int grade, String student_name) {
		clearParams();
		addParams("user_id", String.valueOf(user_id));
		addParams("subject_id", String.valueOf(subject_id));
		// The grade argument is sent under the key grade_id.
		addParams("grade_id", String.valueOf(grade));

		// A null name leaves the filter out; an empty name is still sent.
		if (student_name != null) {
			addParams("student_name", String.valueOf(student_name));
		}
	}

	private String getJsonString() {
		return null;
	}
}
