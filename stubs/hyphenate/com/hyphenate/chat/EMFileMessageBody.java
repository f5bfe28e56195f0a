// Stand-in for the Hyphenate chat SDK's EMFileMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

/**
 * Body that refers to a file: the local path (a sent file, or a downloaded one) and the remote
 * URL (set on arriving messages; sent files are not uploaded, as the server is not rebuilt).
 */
public abstract class EMFileMessageBody extends EMMessageBody {

    private String localUrl;
    private String remoteUrl;

    protected EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
