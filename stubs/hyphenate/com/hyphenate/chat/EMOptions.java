// Stand-in for the Hyphenate chat SDK's EMOptions (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

/**
 * Settings given to EMClient.init. This stand-in keeps them but has no server to apply them to.
 */
public class EMOptions {

    private boolean acceptInvitationAlways;
    private boolean autoLogin;
    private boolean requireDeliveryAck;
    private boolean requireAck;

    /** Join groups one is invited to without asking. */
    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /** Ask for delivery receipts of sent messages. */
    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    /** Ask for read receipts of sent messages. */
    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }
}
