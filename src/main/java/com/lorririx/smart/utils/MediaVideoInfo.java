package com.lorririx.smart.utils;

/** One video stream of the open media, as the native core reports it. */
public class MediaVideoInfo {
}
