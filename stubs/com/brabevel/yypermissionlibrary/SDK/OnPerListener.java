// Stand-in for the maker's permission library (com.brabevel.yypermissionlibrary): answer of a
// permission request.
package com.brabevel.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isOk, String permission);
}
