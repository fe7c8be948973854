/*
 * Holds the single NativeEncoder, created when this holder class first initializes.
 */
package com.lorririx.statistics;

class NativeEncoderHolder {
	static final NativeEncoder instance = new NativeEncoder();
}
