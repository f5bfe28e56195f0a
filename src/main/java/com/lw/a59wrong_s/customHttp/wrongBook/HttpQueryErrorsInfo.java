/*
 * Builds a POST for one page of a student's wrong questions, parsed into WrongList. setParams
 * always sends student_id, subject_id, pageIndex and a fixed page size of 50. Each filter is added
 * only when it holds a usable value, so callers turn a filter off with null, an empty string or a
 * flag outside 0 and 1.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.WrongList;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpQueryErrorsInfo extends BaseHttp<WrongList> {
	public HttpQueryErrorsInfo() {
		setUrl(UrlCongfig.WRONGS_LIST);
		setHttpMethod(HTTPMETHOD_POST);
	}


	/**
	 * desc   :
	 * param  : student_id
	 * 			subject_id
	 * 			education_phase
	 * 			emphases_flg(0，1)
	 * 			capture(0,1)
	 * 			pageIndex
	 * 			reason
	 * 			ken_id
	 * 			start_time
	 * 			end_time
	 */
	public void setParams(long student_id, int subject_id, String education_phase,
						  int emphases_flg, int capture, int pageIndex,
						  String reason, String ken_id, String start_time, String end_time) {
		clearParams();
		addParams("student_id", String.valueOf(student_id));
		addParams("subject_id", String.valueOf(subject_id));

		if (education_phase != null && education_phase.length() != 0) {
			addParams("education_phase", education_phase);
		}

		// Flags are sent only for 0 or 1; any other value, for example -1, leaves that filter off.
		if (emphases_flg == 0 || emphases_flg == 1) {
			addParams("emphases_flg", String.valueOf(emphases_flg));
		}
		if (capture == 0 || capture == 1) {
			addParams("capture", String.valueOf(capture));
		}

		addParams("pageIndex", String.valueOf(pageIndex));
		addParams("pageSize", String.valueOf(50));

		if (reason != null && reason.length() != 0) {
			addParams("reason", reason);
		}
		if (ken_id != null && ken_id.length() != 0) {
			addParams("ken_id", ken_id);
		}

		// The time range is sent only as a pair: if either end is null, neither is added, while
		// empty strings still pass this check.
		if (start_time != null && end_time != null) {
			addParams("start_time", start_time);
			addParams("end_time", end_time);
		}
	}

	private String getJsonString() {
		return null;
	}
}
