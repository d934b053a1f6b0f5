// Stand-in for the maker's view library (com.brabevel.yyviewsdklibrary): the signatures
// YYSDK.isRightSign checks against.
package com.brabevel.yyviewsdklibrary;

public enum SignEnum {
    /** MD5 digest of the maker's signing certificate. */
    alvenor("231985E37CF25FD00266F409D089F87E");

    final String md5;

    SignEnum(String md5) {
        this.md5 = md5;
    }
}
