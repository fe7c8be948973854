/*
 * Static helpers for checking, formatting and parsing display strings. Most of them catch
 * exceptions and fall back to zero, null or the original input instead of throwing.
 */
package com.lorririx.smart.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class StringUtils {

	/**
	 * 判断字符是否为空 即null、""或者只有空白字符
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// TextUtils.isEmpty handles null first, so trim is never called on null. A string of
		// spaces such as "   " counts as empty.
		return TextUtils.isEmpty(str) || "".equals(str.trim());
	}
	
	/**
	 * 演员字符串，截取前2个 增加、号
	 * @param actors
	 * @return
	 */
	public static String getSubActors(String actors) {
		try {
			// Splits on the Chinese enumeration comma, so "A、B、C" becomes "A、B". A null input
			// throws inside the try and the null is returned as is.
			String[] sub = actors.split("、");
			if (sub.length <= 2) {
				return actors;
			}
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < 2; i++) {
				result.append(sub[i]).append("、");
			}
			// Removes the separator appended after the second name.
			result.deleteCharAt(result.length() - 1);
			return result.toString();
		} catch (Exception e) {
		}
		return actors;
	}
	
	/**
	 * 取得String的时分秒
	 * @param time
	 * @return String 返回 (HH:mm:ss)或(mm:ss)的字符串
	 */
	public static String getStringTime(long time) {
		if (time <=0 ) {
			return "00:00";
		}
		SimpleDateFormat formatter ;
		// The hour count picks the pattern, and formatting in GMT makes the millisecond value read
		// as a duration. For example, 3,725,000 gives "01:02:05" and 125,000 gives "02:05". HH
		// wraps at 24, so 90,000,000 (25 hours) gives "01:00:00".
		long hours = time / 1000 / 3600;
		if (hours > 0) {
			formatter = new SimpleDateFormat ("HH:mm:ss"); 
		} else {
			formatter = new SimpleDateFormat ("mm:ss");
		}
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		return formatter.format(time);
	}
	
	/**
	 * 设置电池电量
	 */
	public static String getBatteryString(int battery) {
		if (battery < 0) {
			battery = 0;
		}
		// Values from 0 to 10 map straight to a phrase. Larger values combine the tens digit with
		// the phrase for the remainder: 37 becomes "风扇开3整夜" plus the phrase for 7, and 100 becomes
		// "风扇开10整夜".
		if (battery <= 10) {
			return getSingleBatteryString(battery);
		}
		if (battery % 10 == 0) {
			return "风扇开" + battery/10 + "整夜";
		} else {
			return "风扇开" + battery/10 + "整夜" + getSingleBatteryString(battery % 10);
		}
	}
	
	private static String getSingleBatteryString(int battery) {
		String str = "";
		switch (battery) {
		case 0:
			str = "刚刚踏上暴风省电之旅";
			break;
		case 1:
			str = "节能手电亮近2小时";
			break;
		case 2:
			str = "手机看完1整部葫芦娃";
			break;
		case 3:
			str = "让你刷微博刷到吐";
			break;
		case 4:
			str = "LED电视能看1个小时";
			break;
		case 5:
			str = "节能空调开1上午";
			break;
		case 6:
			str = "洗衣机洗1周的脏衣服";
			break;
		case 7:
			str = "节能灯亮1天";
			break;
		case 8:
			str = "电视遥控器用1年";
			break;
		case 9:
			str = "使用蓝牙听歌1整天";
			break;
		case 10:
			str = "风扇开1整夜";
			break;
		}
		return str;
	}
	
	/**
	 * 判断是否为中文
	 * @param c
	 * @return
	 */
	public static boolean isChinese(char c) {
		// The range U+4E00 to U+9FA5 covers the basic CJK unified ideographs. The pattern is
		// compiled again on every call.
		String reg = "[\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(reg);
		return p.matcher(c + "").find();  
	}
	
	/**
	 * Null or malformed input returns 0, which callers cannot tell apart from a real "0". The
	 * three helpers below follow the same rule.
	 */
	public static long stringToLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			// ignore
		}
		return 0;
	}
	
	public static double stringTodouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			// ignore
		}
		return 0;
	}
	
	public static float stringToFloat(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			// ignore
		}
		return 0;
	}
	
	public static int stringToInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			// ignore
		}
		return 0;
	}
	
	public static String toDBC(String input) {
		if (input == null) {
			return "";
		} else {
			char[] c = input.toCharArray();
			for (int i = 0; i < c.length; i++) {
				if (c[i] == 12288) { // 全角空格为12288，半角空格为32
					c[i] = (char) 32;
				} else if (c[i] > 65280 && c[i] < 65375) {// 其他符号都转换为半角
					c[i] = (char) (c[i] - 65248);
				}
			}
			return new String(c);
		}
	}
	
	public static ArrayList<String> jsonArrayString2ArrayList(String jsonArrayString) {
	    if (TextUtils.isEmpty(jsonArrayString)) {
	        return null;
	    }
	    
	    ArrayList<String> retList = null;
	    try {
	        // The list is created before parsing, so invalid JSON returns an empty list rather
	        // than null. A failure partway through the array returns the entries read so far.
	        retList = new ArrayList<String>();
	        JSONArray jsonArray = new JSONArray(jsonArrayString);
	        for (int index = 0; index < jsonArray.length();  index++) {
	            retList.add(index, jsonArray.getString(index));
	        }
    	} catch (Exception e) {
    	    e.printStackTrace();
        }
	    
	    return retList;
	}
	
	/**
     * 字符串中间省略，比如：abc...xy
     * @param item
     */
    public static String ellipsisMiddle(String item, int charLimitNum) {
    	// When the item is over the limit, the result keeps the first 6 and the last 2 characters
    	// whatever the limit is. For example, "abcdefghij" with a limit of 8 gives "abcdef...ij".
    	// An item shorter than 6 characters but over the limit makes substring throw.
    	StringBuffer sb = new StringBuffer();
    	int totalCharNum = item.length();
    	// 显示省略号的方式
    	if(totalCharNum > charLimitNum) {
    		// 取item的前6个字符。
            sb.append(item.substring(0, 6));
            sb.append("...");
            sb.append(item.substring(totalCharNum - 2, totalCharNum));		
    	// 完整显示
    	} else {
            sb.append(item);
    	}
    	return sb.toString();
    }
}
