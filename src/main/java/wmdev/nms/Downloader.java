/*
 * A background task. work connects to the server named by NmsSetup.server, asks for setups around
 * center and stores each reply line up to END as nms.1, nms.2 and so on. finish alerts any error
 * held in the inherited error field, then calls the callback.
 */
package wmdev.nms;

/**
 * Fetches the setups the NMS server knows around a point, stores them in place of the old ones and
 * then tells the callback.
 */
public class Downloader extends wmdev.util.BackgroundTask {
    private final wmdev.ui.Callback callback;
    private final wmdev.geo.GeoPoint center;

    private Downloader(final wmdev.ui.Callback callback, final wmdev.geo.GeoPoint center) {
        this.callback = callback;
        this.center = center;
    }

    public static Downloader create(final wmdev.ui.Callback callback, final wmdev.geo.GeoPoint center) {
        return new Downloader(callback, center);
    }

    public void work() throws Exception {
        final wmdev.connection.Connection connection = new wmdev.connection.Connection();
        try {
            connection.open(NmsSetup.server());
            connection.send("GET " + this.center.getLatitude() + " " + this.center.getLongitude());
            int number = 1;
            for (String line = connection.readLine(); line != null && !line.equals("END"); line = connection.readLine()) {
                wmdev.util.Settings.getInstance().put("nms." + number++, line);
            }
            // A blank entry after the last line ends the list NmsSetup.list reads, hiding older
            // setups beyond it; for example, two lines fill nms.1 and nms.2 and blank nms.3.
            wmdev.util.Settings.getInstance().put("nms." + number, "");
        }
        finally {
            // Runs even when reading or storing fails.
            connection.close();
        }
    }

    public void finish() {
        if (this.error != null) {
            wmdev.ui.Dialogs.alert("NMS", this.error.toString());
        }
        this.callback.done();
    }
}
