/*
 * Named recording qualities; startRecord sends the chosen name as both resolution and bitrate.
 */
package com.brabevel.yyscreenrecordlibrary.SDK;

//录制清晰度
public enum QualityEnum {
    HD1920,
    HD1280,
    HD720,
    HD480,
}
