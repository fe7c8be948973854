/*
 * Formats timestamps with fixed patterns or as a day-relative label plus HH:mm. getDayOffset
 * buckets a time against the calendar day of a reference date. formatRelativeTime maps those
 * buckets to string resources and otherwise falls back to a date pattern.
 */
package com.lorririx.localplayer.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lorririx.localplayer.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatUtil {


	@SuppressLint("SimpleDateFormat") 
	public static String formatRelativeTime(Context context, long time, String formatString) {
		long now = System.currentTimeMillis();

		String subTimeString = formatDate(time, "HH:mm");
		StringBuilder builder = new StringBuilder();

		// Codes 1, 2, 3, -1 and -2 get a label plus the time. Codes 4 and -3, and the 0 from a
		// parse failure, use the date pattern instead.
		switch (getDayOffset(new Date(time), new Date(now))) {
		case 1:
			builder.append(context.getString(R.string.string_now)).append(subTimeString);
			break;
		case 2:
			builder.append(context.getString(R.string.string_tomorrow)).append(subTimeString);
			break;
		case 3:
			builder.append(context.getString(R.string.string_at)).append(subTimeString);
			break;
		case -1:
			builder.append(context.getString(R.string.string_yesteday)).append(subTimeString);
			break;
		case -2:
			builder.append(context.getString(R.string.string_before_yesterday)).append(subTimeString);
			break;
		default:
			// formatString is used only in this branch; the labelled cases always show HH:mm.
			formatString = (formatString == null) ? "yyyy-MM-dd" : formatString;
			builder.append(formatDate(time, formatString));
			break;
		}
		return builder.toString();
	}

	@SuppressLint("SimpleDateFormat") 
	public static String formatDate(long time, String formatString) {
		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat(
				formatString == null ? "yyyy-MM-dd HH:mm" : formatString);
		return formatter.format(date);
	}


	@SuppressLint("SimpleDateFormat") 
	public static int getDayOffset(Date targetDate, Date relatDate) {
		int offset = 0;
		long millisPerDay = 86400000;
		if (relatDate == null) {
			relatDate = new Date(System.currentTimeMillis());
		}
		// Formatting to yyyy-MM-dd and parsing back moves relatDate to local midnight; targetDate
		// is not truncated. Example: with relatDate at 15:00, a target at 09:00 the same day gives
		// 9 hours, code 1. A target at 20:00 the evening before gives minus 4 hours, code -1.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = format.format(relatDate);

		try {
			relatDate = format.parse(dateStr);
			long off = targetDate.getTime() - relatDate.getTime();

			if (off >= 0) {
				if (off < millisPerDay) {
					offset = 1;
				} else if (off >= millisPerDay && off < millisPerDay * 2) {
					offset = 2;
				} else if (off >= millisPerDay * 2
						&& off < millisPerDay * 3) {
					offset = 3;
				} else {
					offset = 4;
				}
			} else {
				off = -off;
				if (off < millisPerDay) {
					offset = -1;
				} else if (off >= millisPerDay && off < millisPerDay * 2) {
					offset = -2;
				} else {
					offset = -3;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return offset;
	}
}
