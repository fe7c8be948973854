package com.lorririx.smart.play.call;

/** One segment of a multi-segment online video; single-file players have none. */
public class SegmentInfo {
}
