/*
 * A plain entity that HistoryBeanDao maps to the HISTORY_BEAN table. id stays null until insertion
 * sets it to the row id, and type holds a FileType name such as "cut".
 */
package com.alvenor.mlquickscreencut.Bean.SQL;

/**
 * One saved capture or recording: the file's path and its FileType name.
 */
public class HistoryBean {

    private Long id;
    private String imgPath;
    private String type;

    public HistoryBean(Long id, String imgPath, String type) {
        this.id = id;
        this.imgPath = imgPath;
        this.type = type;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
