/*
 * Turns accelerometer and magnetic-field readings into a compass heading in whole degrees and
 * passes each update to one listener. start registers this object for both sensors,
 * onSensorChanged keeps the latest copy of each reading and, once both exist, derives the heading
 * through a rotation matrix, and stop unregisters it. setListener must be called before start,
 * because every accelerometer or magnetic event calls the listener.
 */
package com.vellavio.app.odekake.ui.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;

/**
 * 方位センサー用
 */
public class OdekakeSensorManager implements SensorEventListener
{

	public interface OnSensorChangedListener
	{
		/**
		 * onAzimuthChangedで、azimuthが単位はdegreが返されます。
		 *
		 * @param azimuth 東西南北
		 */
		void onAzimuthChanged(float azimuth);
	}

	private OnSensorChangedListener listener;
	private SensorManager sensorManager;

	private float azimuth;
	private float[] accelerometerValues;
	private float[] magneticValues;

	@Inject
	public OdekakeSensorManager()
	{
	}


	/**
	 * Converts an orientation angle from radians to degrees and wraps negative angles around, so
	 * -π/2 becomes -90 + 360 = 270; the fraction is dropped, so 45.7 becomes 45.
	 */
	private int toAzimuthDegrees(float rad)
	{
		double deg;
		if (rad >= 0)
		{
			deg = Math.toDegrees(rad);
		}
		else
		{
			deg = 360 + Math.toDegrees(rad);
		}
		return (int) Math.floor(deg);
	}

	public synchronized void stop()
	{
		if(sensorManager!=null)
		{
			sensorManager.unregisterListener(this);
		}
	}

	public synchronized void start(Context context)
	{
		if (context == null)
		{
			return;
		}
		// Unregistering first keeps a repeated start from leaving duplicate registrations.
		stop();
		if (sensorManager == null)
		{
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		}
		sensorManager.registerListener(
				this,
				sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(
				this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void setListener(OnSensorChangedListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		int type = event.sensor.getType();
		switch(type)
		{
			case(Sensor.TYPE_ACCELEROMETER):
				accelerometerValues = event.values.clone();
			break;

			case(Sensor.TYPE_MAGNETIC_FIELD):
				magneticValues = event.values.clone();
			break;

			default:
				return;
		}
		// Until both sensors have reported, azimuth keeps its previous value, 0 at first, yet the
		// listener is still notified.
		if (magneticValues != null && accelerometerValues != null)
		{
			float[] R = new float[16];
			float[] I = new float[16];
			float[] outR = new float[16];
			float[] expectedAngle = new float[3];

			SensorManager.getRotationMatrix(R, I, accelerometerValues, magneticValues);
			// Remaps the axes so the heading follows the direction that the back of an
			// upright-held device faces.
			SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
			SensorManager.getOrientation(outR, expectedAngle);

			azimuth = toAzimuthDegrees(expectedAngle[0]);
		}
		listener.onAzimuthChanged(azimuth);
	}
}
