// Stand-in for the NMS server that the setups point at (setting "nms server", "host:port"): a line
// server on loopback. It keeps the setups that clients send ("SEND name;enabled;latitude;longitude",
// answered "OK <count>"), answers "GET <latitude> <longitude>" with those within half a degree and
// then "END", and hands each line typed on its console ("START <data>", "STOP <data>") to every
// client. Start: java -cp <classes> peer.NmsPeer <port>
package peer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NmsPeer implements Runnable {
    private final ServerSocket server;
    private final List<String> setups = new CopyOnWriteArrayList<>();
    private final Map<Socket, PrintWriter> clients = new ConcurrentHashMap<>();

    public NmsPeer(int port) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this).start();
    }

    public int getPort() {
        return this.server.getLocalPort();
    }

    public List<String> getSetups() {
        return this.setups;
    }

    public void run() {
        try {
            while (true) {
                Socket socket = this.server.accept();
                this.clients.put(socket, new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8));
                new Thread(() -> this.serve(socket)).start();
            }
        }
        catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket socket) {
        PrintWriter writer = this.clients.get(socket);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] words = line.split(" ", 3);
                if (words[0].equals("SEND")) {
                    this.setups.add(line.substring(5));
                    writer.println("OK " + this.setups.size());
                }
                else if (words[0].equals("GET")) {
                    double latitude = Double.parseDouble(words[1]);
                    double longitude = Double.parseDouble(words[2]);
                    for (String setup : this.setups) {
                        String[] fields = setup.split(";");
                        if (Math.abs(Double.parseDouble(fields[2]) - latitude) <= 0.5 && Math.abs(Double.parseDouble(fields[3]) - longitude) <= 0.5) {
                            writer.println(setup);
                        }
                    }
                    writer.println("END");
                }
            }
        }
        catch (Exception e) {
            // the client is gone or sent what this server does not read
        }
        this.clients.remove(socket);
    }

    public void broadcast(String line) {
        for (PrintWriter writer : this.clients.values()) {
            writer.println(line);
        }
    }

    public void close() throws IOException {
        this.server.close();
        for (Socket socket : this.clients.keySet()) {
            socket.close();
        }
    }

    public static void main(String[] args) throws IOException {
        NmsPeer peer = new NmsPeer(Integer.parseInt(args[0]));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            peer.broadcast(line);
        }
    }
}
