package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.customHttp.base.Status;

/**
 * Reply of the feedback and avatar uploads: only {code, msg} is read, the same shape as Status.
 */
public class UserInfo extends Status {
}
