/*
 * Stands in for the app's server: http://tk.quizhub.example/ and its sibling hosts www., m., img.
 * (BcdStatic, whose base URL com.ncca.common.ApiConstants.BASE_URL copies). That server cannot be had;
 * this one answers, in-process on 127.0.0.1, the endpoints the app's code calls, from its own
 * state (eduol.server.Api) and the seed file seed.json beside this class.
 */
package eduol.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server stand-in: a JDK HttpServer on 127.0.0.1.
 *
 * <p>Setting: {@link #start()} sets the system property {@value #PROPERTY} to {@link #baseUrl()},
 * "http://127.0.0.1:PORT/quizhub/" (see {@link #PREFIX}). BcdStatic reads it when its class loads
 * and swaps the scheme and host of every base URL for it, keeping the paths (ApiConstants copies it);
 * without the property the first commit's addresses stay. Those are static fields, so the server
 * must be started before any app class that reads them is loaded (start it first thing in a test,
 * before touching the app's classes); {@link #shared()} gives one running server per class loader
 * (Robolectric gives each sandbox its own).
 *
 * <p>Every path answers POST (form-urlencoded) and GET. Double slashes in a path are dropped
 * ("/quizhub//tiku/x.do"), and the leading "quizhub/" is
 * optional (Retrofit resolves a path that starts with "/" from the host root). Answers use the
 * envelope {"S":..,"msg":..,"V":..}. A JSESSIONID cookie is set on a caller's first call and
 * replaced at login; calls that need a login (every endpoint but the *NoLogin ones and the
 * account ones) answer S=1001 without a logged-in session.
 *
 * <p>For tests: {@link #smsCode(String)} reads the SMS code "sent" to a phone,
 * {@link #markOrderPaid(int)} stands in for the payment provider's notice, {@link #received()}
 * lists what the server received.
 */
public class EduolServer {

    /** The system property that points the app's base URLs at a server. */
    public static final String PROPERTY = "eduol.server";

    /**
     * The path the base URL carries. The app joins "http://host/" and "/tiku/..." into
     * "http://host//tiku/...", and the JDK server refuses a request target that starts with "//"
     * (400 "Bad request URI"); below a first segment the double slash is let through.
     */
    static final String PREFIX = "quizhub";

    private static EduolServer shared;

    private final Api api = new Api();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger answering = new AtomicInteger();
    private HttpServer http;
    private String baseUrl;

    /** One request as the server read it. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Received(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** A started server shared by everything loaded by this class loader. */
    public static synchronized EduolServer shared() {
        if (shared == null) {
            shared = new EduolServer().start();
        }
        return shared;
    }

    /** Binds a free port of 127.0.0.1, sets the property and starts answering. */
    public synchronized EduolServer start() {
        if (http != null) {
            return this;
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in", e);
        }
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "eduol-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/" + PREFIX + "/";
        api.setBaseUrl(baseUrl);
        System.setProperty(PROPERTY, baseUrl);
        return this;
    }

    /** "http://127.0.0.1:PORT/quizhub/", or null before start. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The code the last SMS request for this phone was answered with, or null. */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    /** Marks an order paid, as the payment provider's notice would; false if there is no such order. */
    public boolean markOrderPaid(int orderId) {
        return api.markOrderPaid(orderId);
    }

    /** The id of the newest order opened (paid or not), or -1. */
    public int lastOrderId() {
        return api.lastOrderId();
    }

    /** Drops everything stored since the seed was read. */
    public void reset() {
        api.reset();
        received.clear();
    }

    /** Every request received so far, oldest first. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The last request received on this path (without leading slash), or null. */
    public Received lastReceived(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    /** True while a request is being read or answered. */
    public boolean busy() {
        return answering.get() > 0;
    }

    /** The API state behind the server (users, answers, orders, ...). */
    public Api api() {
        return api;
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            String path = normalize(exchange.getRequestURI().getRawPath());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0 && (contentType == null
                    || contentType.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            received.add(new Received(exchange.getRequestMethod(), path, params));
            Api.Reply reply = api.handle(path, params, sessionId(exchange));
            if (reply.sessionId != null) {
                exchange.getResponseHeaders().add("Set-Cookie",
                        "JSESSIONID=" + reply.sessionId + "; Path=/; HttpOnly");
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            byte[] out = reply.body;
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(reply.httpStatus, -1);
            } else {
                exchange.sendResponseHeaders(reply.httpStatus, out.length == 0 ? -1 : out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (RuntimeException e) {
            byte[] out = ("{\"S\":0,\"msg\":\"server error: " + e + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
            answering.decrementAndGet();
        }
    }

    /** "/quizhub//tiku/currentState/save.do" → "tiku/currentState/save.do". */
    static String normalize(String rawPath) {
        String path = rawPath == null ? "" : decode(rawPath.replace("+", "%2B"));
        path = path.replaceAll("/{2,}", "/");
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.equals(PREFIX) || path.startsWith(PREFIX + "/")) {
            path = path.substring(PREFIX.length()).replaceFirst("^/", "");
        }
        return path;
    }

    private static String sessionId(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String part : header.split(";")) {
                String cookie = part.trim();
                if (cookie.startsWith("JSESSIONID=")) {
                    return cookie.substring("JSESSIONID=".length());
                }
            }
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
