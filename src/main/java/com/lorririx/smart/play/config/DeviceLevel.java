/*
 * Device tiers; PlayerSettings stores them by constant name, defaulting to lowend.
 */
package com.lorririx.smart.play.config;

/**
 * 设备类型（高、中、低）
 *
 */
public enum DeviceLevel {
	normal, middle, lowend
}
