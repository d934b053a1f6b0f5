/*
 * Holds the settings for an audio encoder and turns them into a MediaFormat. The fields are final
 * and visible only within the package.
 */
package com.brabevel.yyscreenrecordlibrary.Core;

import android.media.MediaFormat;

//音频编码参数
public class AudioEncodeConfig {
    final String codecName;
    final String mimeType;
    final int bitRate;
    final int sampleRate;
    final int channelCount;
    final int profile;

    /**
     * @param profile the AAC profile (MediaCodecInfo.CodecProfileLevel.AACObject*)
     */
    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate,
                             int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    /**
     * Creates the format from mime type, sample rate and channel count, then adds AAC profile and
     * bit rate; codecName stays out of the format.
     */
    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }
}
