/*
 * Builds POST requests for visit records, parsed as CallBackInfoList, with the constructor type
 * choosing the URL: 1 uploads with pictures, 2 uploads without, 3 downloads a page. The upload
 * overloads pack their fields into one JSON string sent as visitJsonValue. The picture form also
 * attaches the files under visitPic and lists their names inside the JSON.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.google.gson.JsonObject;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.wrongBook.CallBackInfoList;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

import java.io.File;
import java.util.ArrayList;

public class HttpUploadCallBackPic extends BaseHttp<CallBackInfoList> {
	public HttpUploadCallBackPic(int type) {
		// Any other type sets neither URL nor method.
		switch (type) {
			case 1:
				setUrl(UrlCongfig.UPLOAD_CALLBACKINFO_WITH_PICS);
				setHttpMethod(HTTPMETHOD_POST);
				break;

			case 2:
				setUrl(UrlCongfig.UPLOAD_CALLBACKINFO_NO_PICS);
				setHttpMethod(HTTPMETHOD_POST);
				break;

			case 3:
				setUrl(UrlCongfig.DOWNLOAD_CALLBACKINFO);
				setHttpMethod(HTTPMETHOD_POST);
				break;
		}
	}

	/**
	 * desc   : 上传回访信息
	 * param  :
	 * 		 	@param teacher_id
	 * 		 	@param student_id
	 * 		 	@param card_id
	 * 		 	@param slot_id
	 * 		 	@param subject_id
	 * 		 	@param grade
	 * 		 	@param visit_content
	 * 		 	@param files
	 */
	public void setParams(long teacher_id, long student_id, long card_id, long slot_id,
						  int subject_id, int grade, String visit_content, ArrayList<File> files) {
		clearParams();
		addParams("visitJsonValue",
				getJsonString(teacher_id, student_id, card_id, slot_id, subject_id, grade,
						visit_content, files));
		// The same list supplies the names written into file_names, so the JSON names and the
		// attached files follow the same order.
		addParams("visitPic", files);
	}

	/**
	 * files must not be null, because the loop calls size() on it; an empty list gives a
	 * file_names of "". Gson's addProperty stores a null visit_content as JSON null.
	 */
	private String getJsonString(long teacher_id, long student_id, long card_id, long slot_id,
									   int subject_id, int grade, String visit_content, ArrayList<File> files) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("teacher_id", teacher_id);
		jsonObject.addProperty("student_id", student_id);
		jsonObject.addProperty("card_id", card_id);
		jsonObject.addProperty("slot_id", slot_id);
		jsonObject.addProperty("subject_id", subject_id);
		jsonObject.addProperty("grade", grade);
		jsonObject.addProperty("visit_content", visit_content);
		// The payload type is always 1, whichever constructor type was used.
		jsonObject.addProperty("type", 1);

		StringBuffer str = new StringBuffer();
		// Names are joined with commas in list order, so files a.jpg and b.jpg give "a.jpg,b.jpg";
		// getName keeps only the last path segment.
		for (int i = 0; i < files.size(); i++) {
			if (i != 0) {
				str.append(",");
			}
			str.append(String.valueOf(files.get(i).getName()));
		}
		jsonObject.addProperty("file_names", str.toString());

		return jsonObject.toString();
	}

	/**
	 * Form without pictures: the JSON lacks file_names and no visitPic parameter is added.
	 */
	public void setParams(long teacher_id, long student_id, long card_id, long slot_id,
						  int subject_id, int grade, String visit_content) {
		clearParams();
		addParams("visitJsonValue",
				getJsonString(teacher_id, student_id, card_id, slot_id, subject_id, grade,
						visit_content));
	}

	private String getJsonString(long teacher_id, long student_id, long card_id, long slot_id,
								 int subject_id, int grade, String visit_content) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("teacher_id", teacher_id);
		jsonObject.addProperty("student_id", student_id);
		jsonObject.addProperty("card_id", card_id);
		jsonObject.addProperty("slot_id", slot_id);
		jsonObject.addProperty("subject_id", subject_id);
		jsonObject.addProperty("grade", grade);
		jsonObject.addProperty("visit_content", visit_content);
		jsonObject.addProperty("type", 1);

		return jsonObject.toString();
	}

	/**
	 * desc   : 下载回访信息 studentid, pageindex
	 * param  :
	 * 			@param student_id
	 * 			@param pageIndex
     */
	public void setParams(long student_id, int pageIndex) {
		// Download form: pageSize is fixed at 15 whatever the caller needs, and only pageIndex
		// varies.
		clearParams();
		addParams("student_id", String.valueOf(student_id));
		addParams("pageIndex", String.valueOf(pageIndex));
		addParams("pageSize", String.valueOf(15));
	}

	
}
