// Stand-in for the maker's server library (com.brabevel.yyhttplibrary): there is no maker's
// server here, so init does nothing.
package com.brabevel.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {

    private static final YYHttpSDK instance = new YYHttpSDK();

    public static YYHttpSDK getInstance() {
        return instance;
    }

    public void init(Context context, String version, String deviceId) {
    }
}
