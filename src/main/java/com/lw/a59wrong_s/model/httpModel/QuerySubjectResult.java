package com.lw.a59wrong_s.model.httpModel;

/**
 * Reply of the subject list: the same {code, msg, data:[SubjectHttpModel]} as HttpWithArrayResult.
 */
public class QuerySubjectResult extends HttpWithArrayResult<SubjectHttpModel> {
}
