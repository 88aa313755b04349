package com.dalvilix.wd.listener;

/**
 * Callbacks of the account service, each with a result code and a message.
 */
public interface WAccountListener {
    interface LoginListener {
        /**
         * In the tests, success is code 301 for login and 0 for the other calls.
         */
        void onLogin(int code, String msg);
    }

    interface LogoutListener {
        void onLogout(int code, String msg);
    }

    interface SendInfoListener {
        void onSendInfo(int code, String msg);
    }

    interface VerifiedListener {
        void onVerified(int code, String msg);
    }
}
