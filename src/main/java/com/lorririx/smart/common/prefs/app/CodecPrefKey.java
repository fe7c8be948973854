/*
 * Codec-related preference keys, where each constant's name is its stored key.
 */
package com.lorririx.smart.common.prefs.app;

import com.lorririx.smart.common.prefs.PrefKey;

public enum CodecPrefKey implements PrefKey {
    OMX_CODEC_STATUE,
    OMX_CODEC_VERSION_CODE,
    OMX_CODEC_IS_TEST
}
