// Stand-in for the speed-test server the app measures against: /speed/ping answers at once (the
// client times the round trip) and /speed/download?bytes=N streams N bytes.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;

class SpeedHandler {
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
        long n = Long.parseLong(ex.getRequestURI().getQuery().replaceAll(".*bytes=(\\d+).*", "$1"));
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
