/*
 * Callback receiving whether compression is supported, as reported by a broadcast.
 */
package com.lorririx.smart.common.receiver;

public interface CompressListener {

	public void onCompressResult(boolean isSupported);

}
