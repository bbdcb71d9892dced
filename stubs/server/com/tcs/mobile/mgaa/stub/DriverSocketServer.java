// Stand-in for the app's backend, used by the tests and by the README start command:
// the live driver position websocket, ws://127.0.0.1:PORT/driver/{driverId}, on the same port as the
// HTTP backend: it listens on that port and hands every other connection to the HTTP server.
// Each binary frame is the protobuf encoding of
//   message DriverStatus { double latitude = 1; double longitude = 2; }
// written by hand: 0x09 + 8-byte little-endian double, 0x11 + 8-byte little-endian double.
package com.tcs.mobile.mgaa.stub;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DriverSocketServer {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern REQUEST_LINE = Pattern.compile("^GET /driver/(\\d+)(?:\\?\\S*)? HTTP/1\\.1$");

    private final ServerSocket server;
    private final int httpPort;
    private final Map<Integer, List<Client>> clients = new ConcurrentHashMap<>();
    private volatile boolean running = true;

    private static final class Client {
        final Socket socket;
        final OutputStream out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        /** One unmasked frame (server frames are never masked), payload under 64 KiB. */
        synchronized void send(int firstByte, byte[] payload) throws IOException {
            int head = payload.length < 126 ? 2 : 4;
            byte[] frame = new byte[head + payload.length];
            frame[0] = (byte) firstByte;
            if (head == 2) {
                frame[1] = (byte) payload.length;
            } else {
                frame[1] = 126;
                frame[2] = (byte) (payload.length >>> 8);
                frame[3] = (byte) payload.length;
            }
            System.arraycopy(payload, 0, frame, head, payload.length);
            out.write(frame);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Listens on port (0: the OS picks) and forwards the connections that are not sockets to httpPort. */
    DriverSocketServer(int port, int httpPort) throws IOException {
        this.httpPort = httpPort;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "stub-driver-socket");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /** Sends one DriverStatus frame to every client of the driver; returns how many got it. */
    int push(int driverId, double lat, double lng) {
        byte[] payload = encode(lat, lng);
        int sent = 0;
        List<Client> list = clients.get(driverId);
        if (list == null) return 0;
        for (Client c : list) {
            try {
                c.send(0x82, payload);
                sent++;
            } catch (IOException e) {
                list.remove(c);
                c.close();
            }
        }
        return sent;
    }

    int clientCount(int driverId) {
        List<Client> list = clients.get(driverId);
        return list == null ? 0 : list.size();
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (List<Client> list : clients.values()) for (Client c : list) c.close();
        clients.clear();
    }

    static byte[] encode(double lat, double lng) {
        byte[] b = new byte[18];
        b[0] = 0x09; // field 1, wire type 1 (64-bit)
        putLittleEndian(b, 1, Double.doubleToLongBits(lat));
        b[9] = 0x11; // field 2, wire type 1 (64-bit)
        putLittleEndian(b, 10, Double.doubleToLongBits(lng));
        return b;
    }

    private static void putLittleEndian(byte[] b, int at, long bits) {
        for (int i = 0; i < 8; i++) b[at + i] = (byte) (bits >>> (8 * i));
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stub-driver-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket s) {
        Client client = null;
        int driverId = 0;
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            List<String> lines = readHeaderLines(in);
            Matcher m = lines.isEmpty() ? null : REQUEST_LINE.matcher(lines.get(0));
            if (m == null || !m.matches()) {
                forward(s, in, lines);
                return;
            }
            String key = header(lines, "Sec-WebSocket-Key");
            String upgrade = header(lines, "Upgrade");
            // Sec-WebSocket-Version is never checked, so a handshake with any version is upgraded;
            // RFC 6455 has a server answer a version it does not speak with 426 Upgrade Required.
            if (m == null || !m.matches() || key == null || upgrade == null || !upgrade.equalsIgnoreCase("websocket")) {
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 " + (m != null && m.matches() ? "400 Bad Request" : "404 Not Found")
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                s.close();
                return;
            }
            driverId = Integer.parseInt(m.group(1));
            client = new Client(s);
            synchronized (client) {
                client.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                client.out.flush();
            }
            clients.computeIfAbsent(driverId, k -> new CopyOnWriteArrayList<>()).add(client);
            readFrames(new DataInputStream(in), client);
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        } finally {
            if (client != null) {
                List<Client> list = clients.get(driverId);
                if (list != null) list.remove(client);
                client.close();
            } else {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Replays the request head to the HTTP server and copies bytes both ways until either side closes. */
    private void forward(Socket s, InputStream in, List<String> lines) throws IOException {
        if (lines.isEmpty()) return;
        try (Socket upstream = new Socket(InetAddress.getByName("127.0.0.1"), httpPort)) {
            OutputStream up = upstream.getOutputStream();
            up.write((String.join("\r\n", lines) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            InputStream fromServer = upstream.getInputStream();
            OutputStream toClient = s.getOutputStream();
            Thread back = new Thread(() -> {
                pump(fromServer, toClient);
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }, "stub-http-forward");
            back.setDaemon(true);
            back.start();
            pump(in, up);
        }
    }

    private static void pump(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side went away
        }
    }

    /** Reads client frames: answers ping with pong and close with close; ignores the rest. */
    private static void readFrames(DataInputStream in, Client client) throws IOException {
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            int opcode = b0 & 0x0F;
            long len = b1 & 0x7F;
            if (len == 126) len = in.readUnsignedShort();
            else if (len == 127) len = in.readLong();
            // A frame over 1 MiB ends the connection without sending a close frame, where RFC 6455
            // offers close code 1009 for a message too big.
            if (len > 1 << 20) return;
            byte[] mask = null;
            // Unmasked client frames are read the same as masked ones, whereas RFC 6455 has a
            // server close the connection on a client frame that is not masked.
            if ((b1 & 0x80) != 0) {
                mask = new byte[4];
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) len];
            in.readFully(payload);
            if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            if (opcode == 0x8) {
                byte[] code = payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0];
                client.send(0x88, code);
                return;
            }
            if (opcode == 0x9) client.send(0x8A, payload);
        }
    }

    private static List<String> readHeaderLines(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                int n = line.length();
                if (n > 0 && line.charAt(n - 1) == '\r') line.setLength(n - 1);
                if (line.length() == 0) return lines;
                lines.add(line.toString());
                line.setLength(0);
                if (lines.size() > 100) return lines;
            } else {
                line.append((char) c);
            }
        }
        return lines;
    }

    private static String header(List<String> lines, String name) {
        for (int i = 1; i < lines.size(); i++) {
            String l = lines.get(i);
            int colon = l.indexOf(':');
            if (colon > 0 && l.substring(0, colon).trim().equalsIgnoreCase(name)) return l.substring(colon + 1).trim();
        }
        return null;
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
