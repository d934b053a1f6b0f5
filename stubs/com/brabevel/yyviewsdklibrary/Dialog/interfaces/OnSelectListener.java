// Stand-in for the maker's view library (com.brabevel.yyviewsdklibrary): answer of a list dialog.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
