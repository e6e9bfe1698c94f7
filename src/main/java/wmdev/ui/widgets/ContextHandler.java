/*
 * Holds a connection and lets show() raise an alert saying whether it is connected, but only after
 * activate() has been called.
 */
package wmdev.ui.widgets;

import wmdev.lang.Texts;

/**
 * Shows, once activated, whether the session's connection is up.
 */
public class ContextHandler {
    private wmdev.connection.Connection connection;
    private boolean active;

    public void setConnection(wmdev.connection.Connection connection) {
        this.connection = connection;
    }

    public void activate() {
        this.active = true;
    }

    public void show() {
        if (this.active) {
            // A null connection, or one whose isIntentional() returns true, is reported as not
            // connected.
            boolean connected = this.connection != null && !this.connection.isIntentional();
            wmdev.ui.Alerts.show(Texts.context, connected ? Texts.connected : Texts.notConnected);
        }
    }
}
