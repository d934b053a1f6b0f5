// Stand-in for the maker's picture-picker library (com.brabevel.yychosesdk): one chosen picture.
package com.brabevel.yychosesdk.models.album.entity;

public class Photo {
    /** A file holding the picture. */
    public String path;
}
