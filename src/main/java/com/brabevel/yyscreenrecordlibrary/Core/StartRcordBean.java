package com.brabevel.yyscreenrecordlibrary.Core;

/**
 * Posted by CaptureScreenService once it is in the foreground: RecordActivity may record now.
 */
public class StartRcordBean {
}
