// Stand-in for the map download server: serves the files of a folder over HTTP on loopback
// (404 for a missing file). Start: java stubs/mapserver/MapServer.java FOLDER [PORT]
package mapserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MapServer {
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream output = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), output);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("map server: http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
