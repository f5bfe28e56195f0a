package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteList;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpQueryCoursewareInfo extends BaseHttp<ClassNoteList> {
	public HttpQueryCoursewareInfo() {
		setUrl(UrlCongfig.LOAD_NEWCLASSNOTE_LIST);
		setHttpMethod(HTTPMETHOD_POST);
	}

	/**
	 * desc   : 课件查询
	 * param  :
	 * 			assessment_status is only sent for the values 0 and 1
	 * 			@param teacher_id
	 * 			@param student_id
	 * 			@param subject_id
	 * 			@param grade
	 * 			@param pageIndex
	 * 			@param start_time
	 * 			@param end_time
	 * 			@param assessment_status
	 * 			@param course_name
	 */
	public void setParams(long teacher_id, long student_id, int subject_id, int grade, int pageIndex,String start_time,String end_time,int assessment_status,String course_name) {
		// course_status is always 3 and pageSize is always 10 here, so the caller only picks the
		// page.
		clearParams();
		addParams("teacher_id", String.valueOf(teacher_id));
		addParams("student_id", String.valueOf(student_id));
		addParams("subject_id", String.valueOf(subject_id));
		addParams("course_status", String.valueOf(3));
		addParams("grade", String.valueOf(grade));
		addParams("pageIndex", String.valueOf(pageIndex));
		addParams("pageSize", String.valueOf(10));
		// Any other value, e.g. -1, leaves the assessment_status filter out.
		if (assessment_status == 0 || assessment_status == 1) {
			addParams("assessment_status", String.valueOf(assessment_status));
		}
		// Both times must be non-null or neither is sent. An empty string still passes this check.
		if (start_time != null && end_time != null) {
			addParams("start_time", start_time);
			addParams("end_time", end_time);
		}
		if (course_name != null) {
			addParams("course_name", course_name);
		}
	}

	/**
	 * desc   : 课件查询(绑定课程用)
	 * param  :
	 * 			@param teacher_id
	 * 			@param student_id
	 * 			@param subject_id
	 * 			@param grade
	 * 			@param pageIndex
	 * 			@param pageSize
	 */
	public void setBindClassNoteListParams(long teacher_id, long student_id, int subject_id, int grade, int pageIndex, int pageSize) {
		// Unlike setParams, the caller sets the page size and course_slot "1" is added. No time,
		// status or name filter is sent.
		clearParams();
		addParams("teacher_id", String.valueOf(teacher_id));
		addParams("student_id", String.valueOf(student_id));
		addParams("subject_id", String.valueOf(subject_id));
		addParams("grade", String.valueOf(grade));
		addParams("course_status", "3");
		addParams("course_slot", "1");
		addParams("pageIndex", pageIndex+"");
		addParams("pageSize", pageSize+"");
	}

	
	private String getJsonString() {
		return null;
	}
}
