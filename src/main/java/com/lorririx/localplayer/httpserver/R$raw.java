package com.lorririx.localplayer.httpserver;

/**
 * Holds a single raw resource id, with type byte 0x05.
 */
public final class R$raw {
    public static final int libstp = 0x7f050000;
}
