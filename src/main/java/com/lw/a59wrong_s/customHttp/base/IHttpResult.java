/*
 * Result shape read by HttpHelper: a status message plus an error code string.
 */
package com.lw.a59wrong_s.customHttp.base;

/**
 * 基础接口接口
 */
public interface IHttpResult {
    String getStatus();

    String getErrorCode();
}
