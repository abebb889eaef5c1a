/*
 * Stand-in for the broker's servers, which can't be had here: one loopback HTTP server that
 * answers the form-encoded POSTs the app sends (quotation, options, info, warning, watchlist
 * sync, version query, video and upload services) from its own small data files under
 * stubs/data, by the rules the requests imply. Each path is served by its own handler class.
 */
package com.jalvirex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class StubServer {

    /** The port that res/xml/configuration.xml points every server URL at. */
    public static final int PORT = 18080;

    /** A path's handler: the request's form fields in, the reply's body out. */
    public interface Service {
        byte[] answer(String path, Map<String, String> form) throws Exception;
    }

    private static HttpServer server;

    /**
     * The system property that holds the JVM's running server. Each Robolectric sandbox loads its
     * own copy of this class, so a copy that finds another copy's server there stops it first.
     */
    private static final String RUNNING = "com.jalvirex.stub.StubServer.running";

    /** Starts the server once per JVM on 127.0.0.1:{@link #PORT}; later calls do nothing. */
    public static synchronized void start() throws IOException {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == server) {
            return;
        }
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        // A key "path#funcNo" serves that one function of the path; the others go to "path".
        final Map<String, Service> routes = routes();
        Set<String> paths = new LinkedHashSet<>();
        for (String key : routes.keySet()) {
            paths.add(key.contains("#") ? key.substring(0, key.indexOf('#')) : key);
        }
        for (final String path : paths) {
            server.createContext(path, exchange -> serve(exchange, (p, form) -> {
                String func = form.containsKey("funcNo") ? form.get("funcNo") : form.get("funcno");
                Service service = routes.get(path + "#" + func);
                if (service == null) {
                    service = routes.get(path);
                }
                if (service == null) {
                    throw new IllegalArgumentException("no service for " + path + " funcNo " + func);
                }
                return service.answer(p, form);
            }));
        }
        // Requests are answered in parallel: screens poll several services at once.
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "StubServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.getProperties().remove(RUNNING, server);
            server = null;
        }
    }

    private static Map<String, Service> routes() {
        Map<String, Service> routes = new LinkedHashMap<>();
        routes.put("/quote", new QuoteService());
        routes.put("/ndo", new NdoService());
        routes.put("/warn", new WarnService());
        routes.put("/optional", new OptionalService());
        routes.put("/info", new InfoService());
        for (String funcNo : new String[]{"200020", "200021", "200022", "200023"}) {
            routes.put("/info#" + funcNo, new NewStockCalendarService());
        }
        routes.put("/update", new UpdateService());
        routes.put("/video", new VideoService());
        routes.put("/upload", new UploadService((VideoService) routes.get("/video")));
        return routes;
    }

    private static void serve(HttpExchange exchange, Service service) throws IOException {
        byte[] body;
        int status = 200;
        try {
            body = service.answer(exchange.getRequestURI().getPath(), readForm(exchange));
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The form fields of a urlencoded body and of the query string. */
    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, form);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || !type.startsWith("multipart/")) {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        } else {
            form.put("_multipart", new String(body, StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    private static void parseForm(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A data file under stubs/data, read as UTF-8 text. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File("stubs/data", name).toPath()), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT);
    }
}
