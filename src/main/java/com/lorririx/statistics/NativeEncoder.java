package com.lorririx.statistics;

public class NativeEncoder {
	NativeEncoder() {
		System.loadLibrary("a");
	}

	/**
	 * Lazy holder: the native library is loaded once, on the first call, when NativeEncoderHolder
	 * is initialised.
	 */
	public static final NativeEncoder getInstance() {
		return NativeEncoderHolder.instance;
	}

	// Implemented in the native library "a"
	public native String a(Object ctx, Object receiver, String data);

}
