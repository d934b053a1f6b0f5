// Stand-in for the maker's view library (com.brabevel.yyviewsdklibrary): toasts through the
// context YYSDK.init kept.
package com.brabevel.yyviewsdklibrary.Dialog.util;

import com.brabevel.yyviewsdklibrary.YYSDK;

public class ToastUtil {

    public static void success(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.success, msg);
    }

    public static void warning(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.warn, msg);
    }

    public static void err(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.err, msg);
    }
}
