package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.customHttp.base.Status;

/**
 * Reply that carries only {code, msg} (logout, message read/delete, pairing): the same shape as
 * Status.
 */
public class Info extends Status {
}
