// Stand-in for Baidu Object Storage (BOS): the path-style object calls that bce-java-sdk's BosClient
// makes for putObject / getObject (PUT / GET /v1/<bucket>/<key>, bytes kept in memory), and the
// image processing download GET /v1/<bucket>/<key>?x-bce-process=image/format,f_<fmt> that returns
// the stored image converted with ImageIO. Credentials are not checked.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class BosHandler {
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        server.createContext("/v1/", BosHandler::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Date", httpDate());
        ex.getResponseHeaders().set("x-bce-request-id", UUID.randomUUID().toString());
        try {
            String raw = ex.getRequestURI().getRawPath().substring("/v1/".length());
            // the key is everything after the bucket; repeated slashes count as one
            String path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/+", "/");
            if (path.indexOf('/') <= 0 || path.endsWith("/")) {
                error(ex, 400, "InvalidObjectName", "bucket and object key expected");
                return;
            }
            String method = ex.getRequestMethod();
            if (method.equals("PUT")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                OBJECTS.put(path, body);
                ex.getResponseHeaders().set("ETag", etag(body));
                StubServer.send(ex, 200, null, new byte[0]);
                return;
            }
            byte[] data = OBJECTS.get(path);
            if (data == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            String process = query(ex, "x-bce-process");
            String type = "application/octet-stream";
            if (process != null) {
                if (!process.startsWith("image/format,f_")) {
                    error(ex, 400, "InvalidImageProcess", "unsupported x-bce-process " + process);
                    return;
                }
                String format = process.substring("image/format,f_".length()).toLowerCase(Locale.ROOT);
                data = convert(data, format);
                if (data == null) {
                    error(ex, 400, "InvalidImageProcess", "cannot convert the object to " + format);
                    return;
                }
                type = "image/" + (format.equals("jpg") ? "jpeg" : format);
            }
            ex.getResponseHeaders().set("ETag", etag(data));
            ex.getResponseHeaders().set("Last-Modified", httpDate());
            StubServer.send(ex, 200, type, data);
        } catch (RuntimeException e) {
            error(ex, 500, "InternalError", String.valueOf(e));
        }
    }

    /** The stored image written in the given ImageIO format, or null when it is no image or the format is unknown. */
    private static byte[] convert(byte[] data, String format) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) return null;
        if (!format.equals("png") && !format.equals("gif")) {
            // jpg and bmp have no alpha channel: draw onto white
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(image, 0, 0, java.awt.Color.WHITE, null);
            image = rgb;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return ImageIO.write(image, format, out) ? out.toByteArray() : null;
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return "\"" + sb + "\"";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String httpDate() {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String json = "{\"code\":\"" + code + "\",\"message\":\"" + message.replace("\"", "'")
                + "\",\"requestId\":\"" + UUID.randomUUID() + "\"}";
        StubServer.send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
