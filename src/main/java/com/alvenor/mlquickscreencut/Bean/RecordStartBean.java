package com.alvenor.mlquickscreencut.Bean;

/**
 * Posted when a recording has started, so the pause view is built on the main thread.
 */
public class RecordStartBean {

    /**
     * Subscribers match on the event class itself; the flag only adds detail.
     */
    private boolean start;

    public RecordStartBean(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
