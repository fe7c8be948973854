package com.lorririx.smart.domain;

/**
 * State of a FileListItem.
 */
public enum FileState {
    /**
     * The only value, so every FileListItem is NORMAL.
     */
    NORMAL
}
