// Stands in for the cloud text-recognition service the app calls (general OCR and document
// analysis): the uploaded image is read by Debian's tesseract-ocr (`tesseract img stdout -l eng`),
// one entry per non-blank output line.
//   GET  ocr/status        200 when tesseract runs, else 503
//   POST ocr/general       body: image bytes -> {"words_result_num":n,"words_result":[{"words":"..."}]}
//   POST ocr/doc_analysis  body: image bytes -> {"results_num":n,"results":[{"words":{"word":"..."}}]}
// An image tesseract cannot read gets 500 with a plain-text reason.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class OcrHandler {
    static void register(HttpServer server) {
        server.createContext("/ocr/status", ex -> {
            try {
                boolean ok = run("tesseract", "--version").exit == 0;
                StubServer.send(ex, ok ? 200 : 503, ok ? "{\"status\":\"ok\"}" : "tesseract unavailable");
            } catch (Exception e) {
                StubServer.send(ex, 503, "tesseract unavailable: " + e.getMessage());
            }
        });
        server.createContext("/ocr/general", ex -> recognize(ex, false));
        server.createContext("/ocr/doc_analysis", ex -> recognize(ex, true));
    }

    private static void recognize(HttpExchange ex, boolean docAnalysis) throws IOException {
        Path img = Files.createTempFile("ocr", ".img");
        try {
            Files.write(img, ex.getRequestBody().readAllBytes());
            Result r = run("tesseract", img.toString(), "stdout", "-l", "eng");
            if (r.exit != 0) {
                StubServer.send(ex, 500, "tesseract failed: " + r.out.trim());
                return;
            }
            List<String> lines = new ArrayList<>();
            for (String line : r.out.split("\n")) {
                if (!line.isBlank()) lines.add(line.trim());
            }
            StringBuilder json = new StringBuilder(docAnalysis ? "{\"results_num\":" : "{\"words_result_num\":")
                    .append(lines.size()).append(docAnalysis ? ",\"results\":[" : ",\"words_result\":[");
            for (int i = 0; i < lines.size(); i++) {
                if (i > 0) json.append(',');
                String s = StubServer.quote(lines.get(i));
                json.append(docAnalysis ? "{\"words\":{\"word\":" + s + "}}" : "{\"words\":" + s + "}");
            }
            StubServer.send(ex, 200, json.append("]}").toString());
        } catch (Exception e) {
            StubServer.send(ex, 500, "tesseract failed: " + e.getMessage());
        } finally {
            Files.deleteIfExists(img);
        }
    }

    private record Result(int exit, String out) {}

    private static Result run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(false).start();
        byte[] out = p.getInputStream().readAllBytes();
        byte[] err = p.getErrorStream().readAllBytes();
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        int exit = p.exitValue();
        return new Result(exit, new String(exit == 0 ? out : err, StandardCharsets.UTF_8));
    }
}
