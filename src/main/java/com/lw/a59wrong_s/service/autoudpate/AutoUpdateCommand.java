/*
 * Serializable command carried as an intent extra from the download notification's cancel button
 * back to AutoUpdateService, whose receiver acts when isCancelCMD is true.
 */
package com.lw.a59wrong_s.service.autoudpate;

import java.io.Serializable;

/**
 * Desction:自动更新通知:取消下载
 */
public class AutoUpdateCommand implements Serializable {
    /**
     * 取消下载任务指令
     */
    public static final String cmd_cancel = "cmd_cancel";

    private String cmd;

    public AutoUpdateCommand(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }


    /**
     * 取消下载指令
     * @return
     */
    public static AutoUpdateCommand getCancelCMD(){
         return new AutoUpdateCommand(cmd_cancel);
    }

    /***
     * ACTION CMD是取消下载？
     * @return
     */
    public boolean isCancelCMD(){
        // Comparing from the constant side returns false, not an exception, when cmd is null.
        return cmd_cancel.equals(getCmd());
    }

}
