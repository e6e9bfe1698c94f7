package wmdev.nms;

import wmdev.geo.GeoPoint;

/**
 * An NMS setup, kept in the setting "nms.<number>" (numbered from 1) as
 * "name;enabled;latitude;longitude". The setting "nms server" ("host:port") points the setups at
 * their server.
 */
public class NmsSetup implements wmdev.nav.Destination {
    private final String name;
    private final boolean enabled;
    private GeoPoint point;

    NmsSetup(final String line) {
        final String[] fields = line.split(";", -1);
        this.name = fields[0];
        this.enabled = fields.length > 1 && "true".equals(fields[1]);
        try {
            this.point = new GeoPoint(Double.parseDouble(fields[2]), Double.parseDouble(fields[3]), 0.0F);
        }
        catch (final RuntimeException e) {
            this.point = null;
        }
    }

    public static String server() {
        return wmdev.util.Settings.getInstance().get("nms server");
    }

    /**
     * @return the stored setups, at most max of them
     */
    public static NmsSetup[] list(final int max) {
        final java.util.Vector<NmsSetup> setups = new java.util.Vector<>();
        for (int number = 1; number <= max; number++) {
            final String line = wmdev.util.Settings.getInstance().get("nms." + number);
            if (line == null || line.isEmpty()) {
                break;
            }
            setups.add(new NmsSetup(line));
        }
        return setups.toArray(new NmsSetup[0]);
    }

    public String getName() {
        return this.name;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isValid() {
        return !this.name.isEmpty() && this.point != null && this.point.isValid();
    }

    public GeoPoint getPoint() {
        return this.point;
    }
}
