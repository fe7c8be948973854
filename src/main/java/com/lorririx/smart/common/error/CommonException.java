/*
 * Checked exception holding an integer code and a wrapped exception in private fields.
 */
package com.lorririx.smart.common.error;

public class CommonException extends Exception {
	private int code;
	private Exception cause;

	public CommonException() {
	}

	public CommonException(int code, Exception e) {
		this.code = code;
		this.cause = e;
	}

}
