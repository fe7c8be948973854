package com.lorririx.smart.play.call;

/** Callbacks about the ads played before a video; the local players play none. */
public interface BaofengPlayerAdListener {
}
