/*
 * Reads the heading from Android's rotation vector sensor and the screen's rotation from the
 * window manager, both through the context MIDlet.getContext returns. Each register call attaches
 * a new listener. For every sensor event it turns the rotation vector into a 3x3 rotation matrix
 * and derives the orientation angles from it. It then passes on the azimuth in degrees, followed
 * by the vector's first three raw components. isAvailable reports whether the sensor that register
 * asks for exists.
 */
package wmdev.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import javax.microedition.midlet.MIDlet;

/**
 * The compass heading from the rotation vector sensor, and the screen's quarter turns.
 */
public class DeviceOrientation {
    private static SensorManager sensors() {
        return (SensorManager) MIDlet.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static boolean isAvailable() {
        return DeviceOrientation.sensors().getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
    }

    public static void register(final RotationListener listener) {
        final SensorManager sensors = DeviceOrientation.sensors();
        sensors.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(final SensorEvent event) {
                final float[] matrix = new float[9];
                final float[] angles = new float[3];
                SensorManager.getRotationMatrixFromVector(matrix, event.values);
                SensorManager.getOrientation(matrix, angles);
                // getOrientation gives the azimuth in radians from -π to π, so the listener
                // receives -180 to 180 degrees; π/2 becomes 90.
                listener.onRotationChanged((float) Math.toDegrees(angles[0]));
                listener.onSensorChanged(event.values[0], event.values[1], event.values[2]);
            }

            @Override
            public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
            }
        }, sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI);
    }

    public static int getOrientation() {
        // Returns one of Surface.ROTATION_0 to ROTATION_270, the values 0 to 3 counting quarter
        // turns.
        return ((WindowManager) MIDlet.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }
}
