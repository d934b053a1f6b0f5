package com.alvenor.mlquickscreencut.Activity;

import android.content.Context;

import com.alvenor.mlquickscreencut.AD.FileType;

/**
 * The area captures' tab: Fragment_Full's grid over FileType.cut.
 */
public class Fragment_Cut extends Fragment_Full {

    /**
     * This keeps FileType.cut when the fragment is recreated with no arguments. The context then
     * comes from onAttach.
     */
    public Fragment_Cut() {
        super(null, FileType.cut);
    }

    public Fragment_Cut(Context context) {
        super(context, FileType.cut);
    }
}
