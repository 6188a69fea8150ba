package cn.zallelin.app;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A server a test runs on 127.0.0.1 with its own data, in place of the app's hosts (the hosts file in
 * surefire's argLine maps them here). {@link #https()} listens on 443 with the certificate the JVM
 * trusts, {@link #http(int)} on a plain port (80, 13000). Replies are keyed by the request's
 * {@code l=} action, else by its path; every request is recorded with its parameters.
 */
public class LocalServer implements AutoCloseable {

    /** One request as the server saw it. */
    public static class Call {
        public final String method, path, action;
        public final Map<String, String> params;

        Call(String method, String path, String action, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.action = action;
            this.params = params;
        }
    }

    public interface Handler {
        String reply(Call call);
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = Collections.synchronizedMap(new HashMap<String, Handler>());
    public final List<Call> calls = new CopyOnWriteArrayList<Call>(); // tests stream it while the server adds

    public static LocalServer https() throws Exception {
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/keystore.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return new LocalServer(s);
    }

    public static LocalServer http(int port) throws Exception {
        return new LocalServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    private LocalServer(HttpServer s) {
        server = s;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Answers the action (the l= value) or the path with what the handler returns. */
    public LocalServer on(String actionOrPath, Handler handler) {
        handlers.put(actionOrPath, handler);
        return this;
    }

    /** Answers with the envelope BaseApi parses: status 1 and data (a JSON string). */
    public LocalServer ok(String action, String data) {
        return on(action, call -> envelope(1, "", data, null));
    }

    public static String envelope(int status, String msg, String data, String page) {
        try {
            JSONObject o = new JSONObject().put("status", status).put("code", status == 1 ? 200 : 400)
                    .put("msg", msg).put("data", data == null ? "" : data);
            if (page != null) o.put("page", page);
            return o.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The last call of the action or path, or null. */
    public Call last(String actionOrPath) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                Call c = calls.get(i);
                if (actionOrPath.equals(c.action) || actionOrPath.equals(c.path)) return c;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        parse(query, params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try (InputStream in = ex.getRequestBody()) {
            while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString("UTF-8"), params);
        }
        String action = params.get("l");
        if (action == null && query != null && !query.contains("=")) action = query;
        Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), action, params);
        calls.add(call);
        Handler h = action != null && handlers.containsKey(action) ? handlers.get(action) : handlers.get(call.path);
        byte[] out = (h == null ? envelope(0, "no such action", "", null) : h.reply(call)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(h == null ? 404 : 200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) throws java.io.UnsupportedEncodingException {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
