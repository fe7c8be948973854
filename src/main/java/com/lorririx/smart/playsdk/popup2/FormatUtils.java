/*
 * String helpers for playback durations and file paths, plus a portrait check. The path helpers
 * return their input unchanged when it is null or empty, or when it has no dot or slash to cut at.
 */
package com.lorririx.smart.playsdk.popup2;

import android.content.Context;
import android.content.res.Configuration;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class FormatUtils {
	
	public static String formatDuration(long duration) {
		String userTime;

		// Zero and negative durations both show as "00:00".
		if (duration <= 0L) {
            return "00:00";  //输入异常排除

        }
		
		SimpleDateFormat format;
		// One hour or more switches to the hour pattern: 3,725,000 ms is 3725 s, i.e. 1 hour,
		// giving "01:02:05", while 125,000 ms gives "02:05". The GMT zone keeps the local offset
		// out of the elapsed time.
		if ((duration / 1000L / 3600L) > 0) {
			format = new SimpleDateFormat("HH:mm:ss");
		} else {
			format = new SimpleDateFormat("mm:ss");
		}
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		userTime = format.format(duration);
		
		return userTime;
	}
	
	public static String getExtension(String paramString) {
		String str = paramString;
		if ((paramString != null) && (paramString.length() > 0)) {
			int i = paramString.lastIndexOf('.');
			// A trailing dot yields no extension: "a." comes back whole, while "movie.mkv" gives
			// "mkv".
			if ((i > -1) && (i < paramString.length() - 1)) {
				str = paramString.substring(i + 1);
			}
		}
		return str;
	}
	
	/**去除扩展名称
	*/
	public static String removeExtension(String paramString) {
		String str = paramString;
		if ((paramString != null) && (paramString.length() > 0)) {
			int i = paramString.lastIndexOf('.');
			// Cuts at the last dot: "a.b.srt" gives "a.b", and ".srt" gives "".
			if ((i > -1) && (i < paramString.length())) {
				str = paramString.substring(0, i);
			}
		}
		return str;
	}
	
    public static String getFileName(String paramString) {
		String str = paramString;
		if ((paramString != null) && (paramString.length() > 0)) {
			int i = paramString.lastIndexOf('/');
			if ((i > -1) && (i < paramString.length())) {
				// Keeps the text after the last slash: "/sd/v/a.mp4" gives "a.mp4", and "dir/"
				// gives "".
				str = paramString.substring(i).replace("/", "");
			}
		}
		return str;
	}
    
    public static boolean isPortrait(Context context) {
        // Square or undefined orientations report false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
