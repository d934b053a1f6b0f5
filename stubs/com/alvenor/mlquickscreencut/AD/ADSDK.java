// Stand-in for the ad service: no ads are shown. HOST, the web host of the privacy and service
// pages, is this machine unless the system property mlquickscreencut.host names another.
package com.alvenor.mlquickscreencut.AD;

import android.content.Context;

public class ADSDK {

    public interface OnADFinishListener {
        void result(boolean finish);
    }

    public static String HOST = System.getProperty("mlquickscreencut.host", "http://localhost:8080");
    /** When set, a capture's result is shown without asking for an ad. */
    public static boolean mIsGDT = false;
    /** The app version the maker's server is checking; none here. */
    public static String nowCheckVersion = "";

    private static final ADSDK instance = new ADSDK();

    public static ADSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    /**
     * Reports at once that no ad was shown, whatever the option.
     */
    public void showAD(Context context, boolean option, OnADFinishListener listener) {
        listener.result(false);
    }
}
