package com.lorririx.smart.common.config;

/** The path of the last screenshot file the player saved (ScreenShot). */
public final class ShootPathHolder {

	public static String shootPath;

	private ShootPathHolder() {
	}
}
