/*
 * Stand-in for the app's own server, which can't be had here (stubs/). One JDK HttpServer answers
 * every placeholder host (stubs/hosts maps them to 127.0.0.1 through -Djdk.net.hosts.file): it routes
 * on the last path segment (the endpoint name), merges the parameters of the query string, of
 * url-encoded bodies and of multipart parts, and always answers 200. It also serves images (a solid
 * PNG made here), audio (a short WAV tone made here, and zips of it), plain HTML pages and Baidu
 * object storage (/v1/<bucket>/<key>). Catalogue: data/catalogue.json; state: in memory. The same
 * handler can also answer HTTPS ({@link #tls}), for the hosts the app reaches over HTTPS.
 */
package lorrorex.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {
    static final Pattern IMAGE = Pattern.compile(".+\\.(j(@w_(\\d+))?|jpg|jpeg|png|gif)", Pattern.CASE_INSENSITIVE);
    static final byte[] TONE = tone();

    private final HttpServer server;
    private HttpsServer tls;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Endpoints endpoints;
    /** Baidu object storage: "<bucket>/<key>" -> bytes */
    private final Map<String, byte[]> objects = new HashMap<>();

    private AppServer(int port, JsonObject catalogue) throws IOException {
        endpoints = new Endpoints(catalogue);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the server on the port (0 = any free port), with the catalogue found by {@link #catalogue()}. */
    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer(port, catalogue());
        s.server.start();
        return s;
    }

    /** Also answers HTTPS on the port, with the key in the PKCS12 file (build/prepare.sh makes one). */
    public AppServer tls(int port, String keystore, char[] password) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        tls = HttpsServer.create(new InetSocketAddress(port), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
        tls.createContext("/", this::handle);
        tls.setExecutor(executor);
        tls.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        if (tls != null) tls.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("app server stand-in on port " + s.port());
    }

    /** catalogue.json from the class path, else from stubs/server/data/ under the working directory. */
    static JsonObject catalogue() throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("/catalogue.json");
        if (in == null) in = new FileInputStream("stubs/server/data/catalogue.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "127.0.0.1" : host;
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/v1/") || host.contains("bcebos.com")) {
                bos(ex, host, path, body);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Matcher image = IMAGE.matcher(name);
            if (path.startsWith("/img/") || image.matches()) {
                int w = image.matches() && image.group(3) != null ? Math.min(800, Integer.parseInt(image.group(3))) : 60;
                send(ex, 200, "image/png", png(name, w));
            } else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".m")) {
                send(ex, 200, "audio/wav", TONE);
            } else if (name.endsWith(".zip")) {
                send(ex, 200, "application/zip", zip());
            } else if (name.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> p = params(ex, body);
                String reply;
                synchronized (endpoints) {
                    reply = endpoints.call(name, p, host);
                }
                if (reply == null) {
                    System.err.println("app server stand-in: unknown endpoint " + name + " " + p);
                    reply = "";
                }
                send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        Matcher b = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            String boundary = b.group(1) != null ? b.group(1) : b.group(2);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!n.find()) continue;
                String v = part.substring(h + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                p.put(n.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty() || i == 0) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Baidu object storage, path style /v1/<bucket>/<key> or host style <bucket>.bj.bcebos.com/<key>. */
    void bos(HttpExchange ex, String host, String path, byte[] body) throws Exception {
        String key = path.startsWith("/v1/") ? path.substring(4) : path.substring(1);
        int dot = host.indexOf(".bj.bcebos.com");
        if (dot > 0) key = host.substring(0, dot) + "/" + key;
        String method = ex.getRequestMethod();
        Headers h = ex.getResponseHeaders();
        h.set("x-bce-request-id", UUID.randomUUID().toString());
        byte[] obj;
        synchronized (objects) {
            if (method.equals("PUT")) objects.put(key, body);
            obj = objects.get(key);
        }
        if (obj == null && key.startsWith("mryyyd-article/") && key.endsWith(".json")) {
            String article;
            synchronized (endpoints) {
                article = endpoints.articles.containsKey(key.substring(15, key.length() - 5))
                        ? endpoints.articles.get(key.substring(15, key.length() - 5)).toString() : null;
            }
            obj = article == null ? null : article.getBytes(StandardCharsets.UTF_8);
        }
        if (obj == null) {
            String err = "{\"code\":\"NoSuchKey\",\"message\":\"The specified key does not exist.\",\"requestId\":\"" + h.getFirst("x-bce-request-id") + "\"}";
            send(ex, 404, "application/json", method.equals("HEAD") ? new byte[0] : err.getBytes(StandardCharsets.UTF_8));
            return;
        }
        h.set("ETag", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(obj)));
        // Last-Modified is set to the time of this request, not the time of the upload, so it
        // changes on every read of the same object; Baidu object storage reports the time the
        // object was last written.
        h.set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        if (method.equals("PUT")) {
            send(ex, 200, "application/json", new byte[0]);
        } else if (method.equals("HEAD")) {
            h.set("Content-Length", String.valueOf(obj.length));
            send(ex, 200, key.endsWith(".json") ? "application/json" : "application/octet-stream", new byte[0]);
        } else {
            send(ex, 200, key.endsWith(".json") ? "application/json" : "application/octet-stream", obj);
        }
    }

    /** A solid PNG, 3:2, its colour taken from the name so that different images differ. */
    static byte[] png(String name, int width) throws IOException {
        BufferedImage img = new BufferedImage(width, Math.max(1, width * 2 / 3), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < width; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A 0.4 s 440 Hz tone, 8 kHz 8-bit mono WAV. */
    static byte[] tone() {
        int n = 3200;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + n, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, n, 4);
        for (int i = 0; i < n; i++) out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return out.toByteArray();
    }

    static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(v >>> (8 * i) & 0xff);
    }

    /** A word-audio pack: "<first letter>/<word>.m" for each word of the dictionary. */
    byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            for (String w : endpoints.dict.words.keySet()) {
                if (w.contains(" ")) continue;
                z.putNextEntry(new ZipEntry(w.charAt(0) + "/" + w + ".m"));
                z.write(TONE);
                z.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
