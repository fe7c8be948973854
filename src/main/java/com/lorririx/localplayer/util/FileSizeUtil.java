/*
 * Formats byte counts as GB or MB strings with one decimal place, and asks the media scanner to
 * index a file path.
 */
package com.lorririx.localplayer.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FileSizeUtil {

	public static void scanMediaFile(Context context, String path) {
		Uri localUri = Uri.parse("file://" + path);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				localUri));
	}

	public static String formatFileSize(long size) {
		float gb = (float) size / (1024 * 1024 * 1024);
		// Only sizes strictly above 1 GiB use GB: 1610612736 bytes gives 1.5GB, while exactly
		// 1073741824 bytes gives gb == 1 and falls through to 1024.0MB.
		if (gb > 1) {
			return formatNumber(gb, 1) + "GB";
		} else {
			return formatNumber((float) size / (1024 * 1024), 1) + "MB";
		}
	}

	private static String formatNumber(double number, int len) {
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
		String temp = "";
		for (int i=0;i<len;i++) {
			temp += "#";
		}
		// The optional '#' digits hide a zero fraction, so 1024 formats as "1024" and the branch
		// below pads it to "1024.0".
		format.applyPattern("####." + temp);
		String rlt = format.format(number);
		int index = rlt.indexOf(".");
		if (index == -1) {
			rlt += ".";
			for (int i=0;i < len;i++) {
				rlt += "0";
			}
		} else if (rlt.substring(index + 1).length() < len) {
			rlt += "0";
		}
		return rlt;
	}

}
