package com.brabevel.yyscreenrecordlibrary.Core;

/**
 * Posted by YYRecordSDK.stopRecod: the recording stops.
 */
public class StopRecordBean {
    private final boolean isStop;

    /**
     * CaptureScreenService stops on any StopRecordBean, whatever isStop holds.
     */
    public StopRecordBean(boolean isStop) {
        this.isStop = isStop;
    }
}
