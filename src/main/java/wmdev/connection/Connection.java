/*
 * Opens a socket to an address of the form host:port, reads and writes UTF-8 lines over it, and
 * marks itself intentional when closed from this side. open must run before send, readLine or
 * close, since they use the socket, reader and writer it creates.
 */
package wmdev.connection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A line connection to a peer at "host:port"; intentional once this side closed it.
 */
public class Connection {
    private Socket socket;
    private BufferedReader reader;
    private PrintWriter writer;
    private volatile boolean intentional;

    public void open(final String address) throws IOException {
        // The port follows the last colon: "host:8080" gives host "host" and port 8080. Without a
        // colon the index is -1 and substring throws.
        final int colon = address.lastIndexOf(':');
        this.socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), StandardCharsets.UTF_8));
        // Autoflush is on, so each println goes out at once.
        this.writer = new PrintWriter(this.socket.getOutputStream(), true, StandardCharsets.UTF_8);
    }

    public boolean isIntentional() {
        return this.intentional;
    }

    public void send(final String line) {
        this.writer.println(line);
    }

    /**
     * @return the next line, or null once the peer closed
     */
    public String readLine() throws IOException {
        return this.reader.readLine();
    }

    public void close() {
        // Set before the socket closes, so code woken by the close already sees it; volatile makes
        // it visible to other threads.
        this.intentional = true;
        try {
            this.socket.close();
        }
        catch (final Exception e) {
            wmdev.util.Log.error("close", e);
        }
    }
}
