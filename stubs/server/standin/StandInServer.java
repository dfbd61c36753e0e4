/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine that speaks the
 * app's request protocol (see CryptLib and DataEncrtDecrypt) and does each endpoint's work on its own in-memory
 * State, seeded from the data files beside it. OTPs it "sends" are printed on its console (the SMS gateway's
 * stand-in) and kept in sentOtps.
 *
 * Start it alone:  mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.StandInServer [-Dexec.args=8085]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /** The passphrases the app's screens pass to CryptLib.SHA256: a request is decrypted with the one that fits. */
    static final String[] PASSPHRASES = {"ENCRYPTION_KEY_PLACEHOLDER", "YOUR_ENCRYPTION_KEY", "EMI_KEY_PLACEHOLDER",
            "AES_KEY_PLACEHOLDER", "YOUR_APP_KEY", "YOUR_SALT_KEY", "YOUR_SECRET_KEY"};

    /** A request as the endpoint sees it: the decrypted JSON, query parameters and uploaded files. */
    public static class Request {
        public final String path;
        public final String method;
        public JsonObject json = new JsonObject();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The passphrase the request was encrypted with; the reply is encrypted with it too. */
        String passphrase;

        Request(String path, String method) {
            this.path = path;
            this.method = method;
        }

        /** A field of the request, looked up without regard to case ("UserId" and "userId" alike); "" when absent. */
        public String get(String key) {
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getKey().trim().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                    return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                }
            }
            String q = query.get(key.toLowerCase(Locale.ROOT));
            return q == null ? "" : q;
        }
    }

    /** What an endpoint answers: Status "1" with Data, or Status "0" with the reason. */
    public static class Reply {
        final boolean ok;
        final String message;
        final Object data;
        final boolean plain;

        private Reply(boolean ok, String message, Object data, boolean plain) {
            this.ok = ok;
            this.message = message;
            this.data = data;
            this.plain = plain;
        }

        public static Reply ok(String message, Object data) {
            return new Reply(true, message, data, false);
        }

        public static Reply fail(String message) {
            return new Reply(false, message, null, false);
        }

        /** A reply sent as it is, without the encrypted envelope (retailer/HistoryApp). */
        public static Reply plain(Object body) {
            return new Reply(true, "", body, true);
        }
    }

    public interface Endpoint {
        Reply handle(Request request);
    }

    public final State state;
    public final List<String> sentOtps = new ArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** For a GET, which carries no request to learn the passphrase from: the passphrase of its callers. */
    private final Map<String, String> getPassphrases = new HashMap<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public StandInServer() {
        state = new State(this);
        AuthApi.register(this);
        RetailerApi.register(this);
        RechargeApi.register(this);
        KycAepsApi.register(this);
        FosApi.register(this);
        EmiApi.register(this);
    }

    /** Registers an endpoint under its path below /api/, matched without regard to case. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(Locale.ROOT), endpoint);
    }

    /** The endpoint registered under a path (null if none), for a part that answers some of its requests itself. */
    public Endpoint endpoint(String path) {
        return endpoints.get(path.toLowerCase(Locale.ROOT));
    }

    /** A GET endpoint, whose reply is encrypted with the given passphrase. */
    public void onGet(String path, String passphrase, Endpoint endpoint) {
        on(path, endpoint);
        getPassphrases.put(path.toLowerCase(Locale.ROOT), passphrase);
    }

    /** The SMS gateway's stand-in: prints the message and keeps the OTP for tests. */
    public void sendOtp(String mobile, String otp) {
        sentOtps.add(otp);
        System.out.println("[stand-in SMS] to " + mobile + ": your OTP is " + otp);
    }

    public String lastOtp() {
        return sentOtps.isEmpty() ? null : sentOtps.get(sentOtps.size() - 1);
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's AppController is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String body;
        int code = 200;
        try {
            body = answer(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = "{\"Status\":\"0\",\"Message\":\"" + e + "\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+(api/+)?", "");
        Request req = new Request(path, ex.getRequestMethod());
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    req.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8").toLowerCase(Locale.ROOT),
                            URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> envelope = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(raw, type, envelope, req.files);
        } else if (raw.length > 0) {
            JsonElement el = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            JsonObject o = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            if (o.has("Iv") && o.has("Text")) {
                envelope.put("Iv", o.get("Iv").getAsString());
                envelope.put("Text", o.get("Text").getAsString());
            } else {
                req.json = o;
            }
        }
        if (envelope.containsKey("Text")) {
            if (!decrypt(req, envelope.get("Text"), envelope.get("Iv"))) {
                return gson.toJson(envelope(false, "Request could not be decrypted", null, null));
            }
        } else {
            req.passphrase = getPassphrases.getOrDefault(path.toLowerCase(Locale.ROOT), PASSPHRASES[0]);
        }
        Endpoint endpoint = endpoints.get(path.toLowerCase(Locale.ROOT));
        System.out.println("[stand-in] " + req.method + " " + path + " " + (endpoint == null ? "(unknown)" : ""));
        if (endpoint == null) {
            return gson.toJson(envelope(false, "Unknown endpoint " + path, null, null));
        }
        Reply reply;
        synchronized (state) {
            reply = endpoint.handle(req);
        }
        if (reply.plain) {
            return gson.toJson(reply.data);
        }
        if (!reply.ok) {
            return gson.toJson(envelope(false, reply.message, null, null));
        }
        String iv = randomIv();
        String data = reply.data == null ? null : encrypt(reply.data instanceof String ? (String) reply.data
                : gson.toJson(reply.data), key(req.passphrase), iv);
        return gson.toJson(envelope(true, reply.message, data, iv));
    }

    private static Map<String, String> envelope(boolean ok, String message, String data, String iv) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("Status", ok ? "1" : "0");
        m.put("Message", message);
        if (data != null) {
            m.put("Data", data);
            m.put("Iv", iv);
        }
        return m;
    }

    private boolean decrypt(Request req, String text, String iv) {
        for (String passphrase : PASSPHRASES) {
            try {
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(passphrase).getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
                String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
                JsonElement el = JsonParser.parseString(plain);
                if (el.isJsonObject()) {
                    req.json = el.getAsJsonObject();
                    req.passphrase = passphrase;
                    return true;
                }
            } catch (Exception wrongKey) {
                // try the next passphrase
            }
        }
        return false;
    }

    static String encrypt(String plain, String key, String iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CryptLib.SHA256(passphrase, 16): the first 16 hex characters of the SHA-256 of the passphrase. */
    static String key(String passphrase) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomIv() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        StandInServer server = new StandInServer().start(port);
        System.out.println("Stand-in server at " + server.baseUrl() + " (Ctrl-C stops it)");
    }
}
