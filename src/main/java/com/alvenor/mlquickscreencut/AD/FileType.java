package com.alvenor.mlquickscreencut.AD;

/**
 * Kind of a history entry; the name is what the history table stores in its type column.
 */
public enum FileType {
    /**
     * The name is stored as text, so renaming any constant strands rows already saved under the
     * old name.
     */
    full,
    cut,
    recrod,
}
