/*
 * Fixed recording presets: four screen sizes and four video bitrates under the same four constant
 * names, plus a single choice each for frame rate, key-frame interval and audio bitrate. Each
 * constant only stores its number and hands it out through a getter.
 */
package com.brabevel.yyscreenrecordlibrary.Core;

//录制参数
public class RecordEnum {

    /**
     * Named like QualityEnum, whose name YYRecordSDK sends: x is the long side, y the short one.
     */
    public enum ResoluTionEnum {
        HD1920(1920, 1080),
        HD1280(1280, 720),
        HD720(720, 400),
        HD480(480, 272);

        private final int x;
        private final int y;

        ResoluTionEnum(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    //视频码率 (bit/s), named like QualityEnum
    public enum BitrateEnum {
        /**
         * Bitrate grows with the size of the same name: HD1920 gets 8,000,000 bit/s, twice
         * HD1280's 4,000,000, and each smaller step halves it again, down to 1,000,000.
         */
        HD1920(8000000),
        HD1280(4000000),
        HD720(2000000),
        HD480(1000000);

        private final long value;

        BitrateEnum(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    //帧率
    public enum FpsEnum {
        FPS30(30);

        private final long value;

        FpsEnum(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    //关键帧间隔 (s)
    public enum IFrameEnum {
        SECOND1(1);

        private final long value;

        IFrameEnum(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    //音频码率 (bit/s)
    public enum AudioBitrateEnum {
        K64(64000);

        private final long value;

        AudioBitrateEnum(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
