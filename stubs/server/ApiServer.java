package server;

import com.mivetia.oohla.core.util.DescPassUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Replacement of the oohla API server, which can't be had here. It listens on 127.0.0.1 at the port of
 * url_api_server in src/main/res/raw/config.properties and answers POST /api/&lt;config key&gt; in the app's wire
 * format (HSStringRemoteService / HSJSONRemoteService): form field or multipart text part "param" =
 * DescPassUtils.encode({"main":{...},"extend":{...}}), reply {"status","resultversion","result"}.
 * State (users, SMS codes, uploads) is real and in memory; lists come from stubs/data/. Uploads are served
 * back by GET /files/&lt;name&gt;. Run from the project root.
 */
public class ApiServer {

    /** The JDK's HttpServer is shared by every class loader (e.g. Robolectric sandboxes): one per JVM. */
    private static final String SHARED = "server.ApiServer.http";
    private static final Users USERS = new Users();
    private static final Codes CODES = new Codes();
    private static ApiServer instance;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final File uploads;
    private final int port;

    private ApiServer(int port) throws IOException {
        this.port = port;
        uploads = Files.createTempDirectory("oohla-uploads").toFile();
        // one line per area
        CountryApi.register(this);
        RegisterApi.register(this);
        UserApi.register(this);
    }

    public static synchronized ApiServer start() {
        if (instance == null) {
            try (InputStream in = new FileInputStream("src/main/res/raw/config.properties")) {
                Properties config = new Properties();
                config.load(in);
                ApiServer s = new ApiServer(URI.create(config.getProperty("url_api_server").trim()).getPort());
                HttpServer http = (HttpServer) System.getProperties().get(SHARED);
                if (http == null) {
                    http = HttpServer.create(new InetSocketAddress("127.0.0.1", s.port), 0);
                    http.start();
                    System.getProperties().put(SHARED, http);
                } else {
                    http.removeContext("/");
                }
                http.createContext("/", s::handle);
                instance = s;
                System.out.println("[api] listening on http://127.0.0.1:" + s.port);
            } catch (IOException e) {
                throw new IllegalStateException("api server: " + e, e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        HttpServer http = (HttpServer) System.getProperties().remove(SHARED);
        if (http != null) {
            http.stop(0);
        }
        instance = null;
    }

    public static void main(String[] args) {
        start();
    }

    /** Registers an endpoint under its config key (the path is /api/&lt;key&gt;). */
    public void add(String key, Endpoint endpoint) {
        endpoints.put(key, endpoint);
    }

    public int port() {
        return port;
    }

    public static Users users() {
        return USERS;
    }

    public static Codes codes() {
        return CODES;
    }

    /** The last SMS code sent to this number, or null. */
    public static String lastCode(String number) {
        return CODES.last(number);
    }

    /** Forgets all users and codes. */
    public static void reset() {
        USERS.clear();
        CODES.clear();
    }

    /** The JSON (array or object) of stubs/data/&lt;name&gt;. */
    public static Object data(String name) throws Exception {
        return new JSONTokener(new String(Files.readAllBytes(new File("stubs/data", name).toPath()), StandardCharsets.UTF_8)).nextValue();
    }

    /** The URL that serves an uploaded file back. */
    public String fileUrl(File file) {
        return "http://127.0.0.1:" + port + "/files/" + file.getName();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File f = new File(uploads, path.substring(7));
                if (f.getName().equals(path.substring(7)) && f.isFile()) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String key = path.startsWith("/api/") ? path.substring(5) : path;
            Endpoint endpoint = endpoints.get(key);
            if (endpoint == null) {
                System.out.println("[api] 404 " + path);
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> fields = new HashMap<>();
            Map<String, Request.Upload> files = new HashMap<>();
            if (type.toLowerCase().startsWith("multipart/")) {
                multipart(body, type, fields, files);
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String param = fields.get("param");
            JSONObject json = param == null || param.isEmpty() ? new JSONObject() : new JSONObject(DescPassUtils.decode(param));
            JSONObject main = json.optJSONObject("main") != null ? json.optJSONObject("main") : new JSONObject();
            JSONObject extend = json.optJSONObject("extend") != null ? json.optJSONObject("extend") : new JSONObject();
            System.out.println("[api] " + key + " " + main + (files.isEmpty() ? "" : " files " + files.keySet()));
            Reply reply = endpoint.handle(new Request(key, main, extend, files));
            JSONObject out = new JSONObject().put("status", reply.status)
                    .put("resultversion", reply.resultversion == null ? "" : reply.resultversion).put("result", reply.result);
            send(ex, 200, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits a multipart/form-data body: text parts into fields, file parts saved to the upload folder. */
    private void multipart(byte[] body, String type, Map<String, String> fields, Map<String, Request.Upload> files) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) {
            return;
        }
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(data, delim, start);
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                File f = File.createTempFile("upload", "-" + new File(filename).getName().replaceAll("[^\\w.-]", "_"), uploads);
                Files.write(f.toPath(), content);
                files.put(name, new Request.Upload(f, filename));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
