package com.alvenor.mlquickscreencut.Bean;

/**
 * Posted on every recording tick with the elapsed time as text.
 */
public class RecordTimeBean {

    /**
     * The time arrives already formatted, and receivers show it as it is.
     */
    private String time;

    public RecordTimeBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
