/*
 * Finds the device's encoders for a mime type, either directly or on a worker thread with the
 * answer delivered on the main thread. It also turns AVC profile and level pairs into constant
 * names and back by reflecting over CodecProfileLevel's public static fields.
 */
package com.brabevel.yyscreenrecordlibrary.Core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

//编码器查找
public class Utils {

    public interface Callback {
        void onResult(MediaCodecInfo[] infos);
    }

    /**
     * The encoders of this device for a mime type, in the system's order.
     */
    public static MediaCodecInfo[] findEncodersByType(String mimeType) {
        List<MediaCodecInfo> infos = new ArrayList<>();
        // REGULAR_CODECS lists the codecs meant for normal use; decoders are skipped, and the type
        // match ignores case.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    infos.add(info);
                    // break keeps a codec from being added twice when it lists the same type more
                    // than once.
                    break;
                }
            }
        }
        return infos.toArray(new MediaCodecInfo[0]);
    }

    /**
     * Looks the encoders up on a worker thread and hands them to the callback on the main thread.
     */
    public static void findEncodersByTypeAsync(final String mimeType, final Callback callback) {
        // Bound to the main looper rather than the caller's, so the result reaches the main thread
        // whichever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaCodecInfo[] infos = findEncodersByType(mimeType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(infos);
                    }
                });
            }
        }).start();
    }

    /**
     * "AVCProfileHigh-AVCLevel31" for the constants of CodecProfileLevel.
     */
    public static String avcProfileLevelToString(CodecProfileLevel avc) {
        return constantName("AVCProfile", avc.profile) + "-" + constantName("AVCLevel", avc.level);
    }

    /**
     * The reverse of avcProfileLevelToString; null (the encoder's default) for any other text,
     * such as "Default".
     */
    public static CodecProfileLevel toProfileLevel(String str) {
        // Example: "AVCProfileHigh-AVCLevel31" splits into two field names that are read back as
        // ints; "Default" gives one part and returns null, and so does a name with no such field.
        String[] parts = str.split("-");
        if (parts.length != 2) {
            return null;
        }
        try {
            CodecProfileLevel level = new CodecProfileLevel();
            level.profile = CodecProfileLevel.class.getField(parts[0]).getInt(null);
            level.level = CodecProfileLevel.class.getField(parts[1]).getInt(null);
            return level;
        } catch (Exception e) {
            return null;
        }
    }

    private static String constantName(String prefix, int value) {
        // Returns the first static field in getFields order that has the prefix and the value;
        // fields that cannot be read as int are skipped.
        for (Field field : CodecProfileLevel.class.getFields()) {
            try {
                if (field.getName().startsWith(prefix) && Modifier.isStatic(field.getModifiers())
                        && field.getInt(null) == value) {
                    return field.getName();
                }
            } catch (Exception ignored) {
            }
        }
        // With no match the text is the prefix followed by the raw number, a name toProfileLevel
        // finds no field for, so it gets null back.
        return prefix + value;
    }
}
