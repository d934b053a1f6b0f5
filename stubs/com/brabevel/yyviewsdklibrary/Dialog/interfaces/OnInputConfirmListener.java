// Stand-in for the maker's view library (com.brabevel.yyviewsdklibrary): answer of the input dialog.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
