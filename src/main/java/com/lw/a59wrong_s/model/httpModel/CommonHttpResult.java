package com.lw.a59wrong_s.model.httpModel;

import com.lw.a59wrong_s.customHttp.base.Status;

/**
 * Reply that carries only {code, msg}: the same shape as Status.
 */
public class CommonHttpResult extends Status {
}
