// Stand-in for the cloud comic-face service (no served package makes comic faces): POST
// /cartoon?style=<style> with the picture as the body answers with the picture filtered in a plain
// way of its own for each of the app's five styles, as a JPEG. A body that is no picture or an
// unknown style gets a 400 JSON error.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.IntUnaryOperator;

class CartoonHandler {
    private static final List<String> STYLES = List.of("jpcartoon_head", "jpcartoon", "hkcartoon", "classic_cartoon", "tccartoon");

    static void register(HttpServer server) {
        server.createContext("/cartoon", CartoonHandler::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String style = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("style=")) style = pair.substring(6);
        }
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
        if (!ex.getRequestMethod().equals("POST") || in == null || !STYLES.contains(style)) {
            String json = "{\"code\":400,\"message\":\"a picture and one of the styles " + STYLES + " expected\"}";
            StubServer.send(ex, 400, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        IntUnaryOperator filter = filter(style);
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                out.setRGB(x, y, filter.applyAsInt(in.getRGB(x, y)));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        StubServer.send(ex, 200, "image/jpeg", bytes.toByteArray());
    }

    /** One colour mapping per style: flat colours, bright flat colours, warm tones, grey print, cool tones. */
    private static IntUnaryOperator filter(String style) {
        switch (style) {
            case "jpcartoon_head": return rgb -> map(rgb, c -> c / 64 * 64 + 32);
            case "jpcartoon": return rgb -> map(rgb, c -> Math.min(255, c / 48 * 48 + 64));
            case "hkcartoon": return rgb -> {
                int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
                int grey = (r * 3 + g * 6 + b) / 10;
                return pack(Math.min(255, grey + 40), Math.min(255, grey + 20), grey);
            };
            case "classic_cartoon": return rgb -> {
                int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
                int grey = (r * 3 + g * 6 + b) / 10 / 85 * 85;
                return pack(grey, grey, grey);
            };
            default: return rgb -> {
                int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
                return pack(r * 4 / 5, g * 9 / 10, Math.min(255, b * 6 / 5 + 20));
            };
        }
    }

    private static int map(int rgb, IntUnaryOperator channel) {
        return pack(channel.applyAsInt((rgb >> 16) & 255), channel.applyAsInt((rgb >> 8) & 255), channel.applyAsInt(rgb & 255));
    }

    private static int pack(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }
}
