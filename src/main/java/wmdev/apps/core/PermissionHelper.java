package wmdev.apps.core;

import android.Manifest;
import android.content.pm.PackageManager;

import javax.microedition.midlet.MIDlet;

/**
 * Whether the app holds the location permission, and the action set for each touch kind.
 */
public class PermissionHelper {
    private final String[][] actions = new String[2][];
    private boolean enabled;

    public void check() {
        this.enabled = MIDlet.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String[] getActions(final int kind) {
        return this.actions[kind];
    }

    public void setAction(final String action, final int kind) {
        this.actions[kind] = new String[]{action};
    }
}
