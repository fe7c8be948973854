package com.lorririx.smart.utils;

/** One audio stream of the open media, as the native core reports it. */
public class MediaAudioInfo {
}
