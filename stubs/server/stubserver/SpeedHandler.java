// Speed-test endpoints of the stand-in server: /speed/ping answers at once (the client times the
// round trip) and /speed/download?bytes=N streams N bytes (default 4 MB, at most 64 MB).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;

class SpeedHandler {
    private static final long DEFAULT_BYTES = 4L << 20;
    private static final long MAX_BYTES = 64L << 20;

    static void register(HttpServer server) {
        server.createContext("/speed/ping", SpeedHandler::ping);
        server.createContext("/speed/download", SpeedHandler::download);
    }

    private static void ping(HttpExchange ex) throws IOException {
        byte[] body = "pong".getBytes();
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void download(HttpExchange ex) throws IOException {
        long n = DEFAULT_BYTES;
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith("bytes=")) {
                    try {
                        n = Long.parseLong(part.substring(6));
                    } catch (NumberFormatException e) {
                        ex.sendResponseHeaders(400, -1);
                        ex.close();
                        return;
                    }
                }
            }
        }
        n = Math.max(0, Math.min(n, MAX_BYTES));
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, n == 0 ? -1 : n);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = n; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }
}
