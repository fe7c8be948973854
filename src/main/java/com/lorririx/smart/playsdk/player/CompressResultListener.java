/*
 * Bridges the compress broadcast to the fragment: on success it starts playback of the fragment's
 * current item at its saved time, and on failure it only logs.
 */
package com.lorririx.smart.playsdk.player;

import com.lorririx.smart.common.receiver.CompressListener;
import com.lorririx.smart.common.util.LogHelper;

class CompressResultListener implements CompressListener {

	final AssocVideoPlayerFragment fragment;

	CompressResultListener(AssocVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompressResult(boolean isSuccess) {
		LogHelper.info(fragment.logTag, "------------onCompressed result : " + isSuccess);
		if (isSuccess) {
			fragment.prepareVideo(fragment.fileItem,fragment.playTime);
		}
	}

}
