/*
 * Three decode modes. fromOrdinal maps a stored ordinal back to a mode and returns DECODE_AUTO for
 * any unknown value, e.g. 7.
 */
package com.lorririx.smart.playsdk.popup2;

public enum DecodeMode {
	
	DECODE_AUTO, DECODE_SYS, DECODE_SOFT;
	
	public static DecodeMode fromOrdinal(int ordinal) {
		DecodeMode mode = DECODE_AUTO;
		if (DECODE_SYS.ordinal() == ordinal) {
			mode = DECODE_SYS;
		} else if (DECODE_SOFT.ordinal() == ordinal) {
			mode = DECODE_SOFT;
		}
		return mode;
	}

}
