/*
 * Detects a shake from the accelerometer and notifies one listener. The constructor registers
 * sensorListener and posts a delayed MSG_RESET; the main-thread handler then unregisters the
 * listener, so detection runs for at most RESET_DELAY_MS after construction. getInstance keeps one
 * shared detector, so only the context passed on the first call is used.
 */
package analytics.core;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

public class ShakeDetector {

	public long lastShakeTime;
	public final int minIntervalMs = 250;
	public final int shakeThreshold = 18;
	public final int requiredShakes = 5;
	public OnShakeListener listener = null;
	public static volatile ShakeDetector instance;
	public static final int MSG_RESET = 10;
	public static final long RESET_DELAY_MS = 10000;

	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == MSG_RESET) {
				if (sensorManager != null) {
					sensorManager.unregisterListener(sensorListener);
				}
			}
		}
	};
	
	public SensorEventListener sensorListener = new SensorEventListener() {

		public int shakeCount = 0;
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		public void onSensorChanged(SensorEvent event) {
			try {

				long curTime = System.currentTimeMillis();
				int sensorType = event.sensor.getType();

				// Readings within minIntervalMs of the last sampled one are dropped, and
				// lastShakeTime moves on every sampled reading, strong or not. With 250 ms and 5
				// required shakes, detection needs over one second of sampling.
				if ((curTime - lastShakeTime) > minIntervalMs &&
				    sensorType == Sensor.TYPE_ACCELEROMETER) {

					lastShakeTime  = curTime;
					float[] sensorVals = event.values;

					// A sample counts when any axis exceeds 18 m/s² in absolute value, about twice
					// gravity, so a device at rest never counts. Weak samples leave shakeCount
					// unchanged, so counted shakes need not be consecutive.
					if(Math.abs(sensorVals[0]) > shakeThreshold ||
					   Math.abs(sensorVals[1]) > shakeThreshold ||
					   Math.abs(sensorVals[2]) > shakeThreshold ) {
						shakeCount += 1;
					}
					// With a listener set, it fires once and the sensor is unregistered. Without
					// one, the count just resets and sampling continues until MSG_RESET.
					if (shakeCount >= requiredShakes) {

						if (listener != null) {
							if (CommonUtils.hasPermission(
								    context, Manifest.permission.VIBRATE)) {
								Vibrator vibrator = (Vibrator) context
									.getSystemService(Context.VIBRATOR_SERVICE);
								vibrator.vibrate(100);
							}
							listener.onShake();
							if (sensorManager != null) {
								sensorManager.unregisterListener(sensorListener);
							}
						}
						shakeCount = 0;
					}
				}
			} catch (Throwable e) {
			}
		}
	};

	public interface OnShakeListener{

		void onShake();
	}

	public ShakeDetector(Context ctx) {

		try {
			context = ctx;
			sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);

			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
			// Wait 10 seconds to receive sensor values or all the shake count required
			handler.sendEmptyMessageDelayed(MSG_RESET, RESET_DELAY_MS);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Double-checked locking on the volatile instance field, so concurrent first calls create a
	 * single detector.
	 */
	public static ShakeDetector getInstance(Context ctx) {
		if (instance == null) {
			synchronized (ShakeDetector.class) {
				if (instance == null) {
					instance = new ShakeDetector(ctx);
				}
			}
		}
		return instance;
	}

	public Context context = null;
	public SensorManager sensorManager;
	public void setListener(OnShakeListener ls) {
		listener = ls;
	}
}
