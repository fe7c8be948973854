package com.lorririx.smart.common.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns accelerometer readings into the device's rotation angle (0-359, 0 upright, clockwise) and
 * sends it to the handler as message 888 with the angle in arg1 (OrientationHandler).
 */
public class OrientationSensorListener implements SensorEventListener {

	private final Handler handler;

	public OrientationSensorListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = -event.values[0];
		float y = -event.values[1];
		float z = -event.values[2];
		// Lying flat: no orientation to follow.
		if (4 * (x * x + y * y) < z * z) {
			return;
		}
		int angle = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
		while (angle >= 360) {
			angle -= 360;
		}
		while (angle < 0) {
			angle += 360;
		}
		if (handler != null) {
			handler.obtainMessage(888, angle, 0).sendToTarget();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
