package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;

/**
 * Reply of the class list queries (students, subjects, grades, education phases):
 * {code, msg, data:[StudentInfo]}.
 */
public class StudentList extends HttpWithArrayResult<StudentInfo> {
}
