package com.lorririx.smart.play.player;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.view.StormSurface;

/**
 * Base of the players of network items (WebItem): an item plays from its first segment, the
 * downloaded file when there is one, else its address; a download in several segments plays its
 * "m3u8:" playlist address. The factory resets the last ad item.
 */
public abstract class SiteSwitchBfPlayer extends BaseBfPlayer {

	/** The item the last ad was shown for. */
	public static WebItem lastAdWebItem;

	public SiteSwitchBfPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	/** Plays item from position (ms); false when it has no segment to play. */
	@Override
	public boolean play(WebItem item, int position) {
		// Only segment 0 is played. A missing map or key 0 returns here, before lastPlayObject
		// changes.
		if (item == null || item.getSubItemMap() == null || item.getSubItemMap().get(0) == null) {
			return false;
		}
		// Set before open, so it names this item even when open fails.
		lastPlayObject = item;
		SubItem first = item.getSubItemMap().get(0);
		// A download with an empty path falls back to the sub URI.
		String path = item.isDownload() && !TextUtils.isEmpty(first.getPath()) ? first.getPath() : first.getSubUri();
		// A download in several segments plays them as one, through its segment folder's playlist.
		if (item.isDownload() && item.getSubItemMap().size() > 1 && !TextUtils.isEmpty(item.gethM3u8Url())) {
			path = item.gethM3u8Url();
		}
		return open(path, position);
	}
}
