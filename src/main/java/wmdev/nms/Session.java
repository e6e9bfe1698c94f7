package wmdev.nms;

import wmdev.connection.Connection;

/**
 * The navigator's session with the NMS server. The navigator's display is told 2 once connected, 1
 * when the server closed the connection and 5 when it failed (both with the connection, intentional
 * when this side disconnected), and 3 and 4 with the data of the server's START and STOP lines.
 */
public class Session implements Runnable {
    private Connection connection;

    public Connection getConnection() {
        return this.connection;
    }

    public void connect() {
        this.connection = new Connection();
        new Thread(this).start();
    }

    public void run() {
        final Connection connection = this.connection;
        int event = 1;
        try {
            connection.open(NmsSetup.server());
            this.tell(2, connection);
            for (String line = connection.readLine(); line != null; line = connection.readLine()) {
                this.handle(line);
            }
        }
        catch (final Exception e) {
            event = 5;
        }
        this.tell(event, connection);
    }

    private void handle(final String line) {
        if (line.startsWith("START ")) {
            this.tell(3, line.substring(6));
        }
        else if (line.startsWith("STOP ")) {
            this.tell(4, line.substring(5));
        }
    }

    private void tell(final int event, final Object data) {
        final Object display = wmdev.apps.navigator.Navigator.getInstance().getDisplay();
        if (display instanceof wmdev.external.ExternalDataListener) {
            ((wmdev.external.ExternalDataListener) display).onEvent(event, data);
        }
    }

    /**
     * Sends the position of the last route search as a setup, off the UI thread.
     */
    public void send() {
        final wmdev.geo.GeoPoint position = wmdev.nav.Navigator.getInstance().getStart();
        if (this.connection != null && position != null) {
            final Connection connection = this.connection;
            new Thread(() -> connection.send("SEND " + wmdev.lang.Texts.positionTitle + ";true;" + position.getLatitude() + ";" + position.getLongitude())).start();
        }
    }

    public void disconnect() {
        if (this.connection != null) {
            this.connection.close();
        }
    }

    /**
     * Without the server, the lines kept in the file of the setting "nms file" act as its lines.
     */
    public void openOffline() {
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(wmdev.util.Settings.getInstance().get("nms file")))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                this.handle(line);
            }
        }
        catch (final Exception e) {
            wmdev.util.Log.error("nms file", e);
        }
    }
}
