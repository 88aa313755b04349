package com.dalvilix.wd.listener;

/**
 * Callbacks of one ad, each with the param the ad was set up under.
 */
public interface WFullVideoListener {
    void onAdReady(int param);

    void onAdShow(int param);

    void onAdClick(int param);

    void onAdClose(int param);

    /**
     * In the tests a full video sends this after onAdShow, and no close.
     */
    void onAdComplete(int param);

    void onAdFailed(int param, String msg);
}
