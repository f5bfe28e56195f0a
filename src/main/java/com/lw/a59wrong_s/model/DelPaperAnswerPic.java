package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.customHttp.base.Status;

/**
 * Reply of the paper-answer calls (delete picture, add text, hand in): only {code, msg}, the
 * same shape as Status.
 */
public class DelPaperAnswerPic extends Status {
}
