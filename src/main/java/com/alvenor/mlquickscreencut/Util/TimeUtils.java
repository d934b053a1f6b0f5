package com.alvenor.mlquickscreencut.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A file name from the current time, to the millisecond so two captures in one second differ.
     */
    public static String createID() {
        // Always 17 digits. Locale.US keeps them ASCII in any device language, and a new formatter
        // per call avoids sharing a non-thread-safe SimpleDateFormat.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
