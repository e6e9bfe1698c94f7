/*
 * Receives the heading in degrees and the raw rotation vector from DeviceOrientation.
 */
package wmdev.util;

public interface RotationListener {
    void onRotationChanged(float rotation);

    void onSensorChanged(float x, float y, float z);
}
