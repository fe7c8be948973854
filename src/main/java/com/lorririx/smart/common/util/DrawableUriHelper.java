package com.lorririx.smart.common.util;

public class DrawableUriHelper {
	public static String getDrawableUri(int drawableId) {
		return "drawable" + "://" + drawableId;
	}
}
