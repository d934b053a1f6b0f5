/*
 * Holds the video encoder settings and turns them into the MediaFormat that ScreenRecorder
 * configures its encoder with. The fields after width and height are package-private and are read
 * by ScreenRecorder in the same package.
 */
package com.brabevel.yyscreenrecordlibrary.Core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

//视频编码参数
public class VideoEncodeConfig {
    public final int width;
    public final int height;
    final int bitrate;
    final int framerate;
    final int iframeInterval;
    final String codecName;
    final String mimeType;
    final CodecProfileLevel codecProfileLevel;

    /**
     * @param codecProfileLevel null for the encoder's default
     */
    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                             String codecName, String mimeType, CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }

    /**
     * Builds a new format on each call; profile and level are set only when a CodecProfileLevel
     * was given, otherwise the encoder picks its own.
     */
    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // The encoder reads its frames from an input surface (the virtual display's).
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        if (codecProfileLevel != null) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            // "level" is the key string that MediaFormat.KEY_LEVEL names.
            format.setInteger("level", codecProfileLevel.level);
        }
        return format;
    }
}
