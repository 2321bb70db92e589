/*
 * Stand-in for the app's backend API (the server behind Config.API.BASE_URL, "…/api/"), which
 * can't be had. A small working HTTP server (JDK com.sun.net.httpserver + Gson): it loads its
 * state from a seed file (stubs/server/seed.json: trains and their stops, goods per train with
 * stock and sale ranges, notices, attractions/food, banners, one demo account with orders), keeps
 * it in memory and computes every reply from that state and the request (paging, filters, stock,
 * order status changes, tokens).
 *
 * Verification codes (SMS) can't be had either: register and resetPassword accept any 6-digit
 * code. Nor can the payment provider's notice to the backend, the only thing that could mark an
 * order paid: buy and payOrder hand out the payment order string and leave the order awaiting
 * payment (1), so an order made here stays awaiting payment.
 *
 * Replies: JSON {"status":"success"|"error","msg":...,"result":...}; myOrder puts its list under
 * "data". [auth] endpoints need "Authorization: Bearer <token>" (token from login/register) and
 * otherwise answer HTTP 401 "Unauthorized". Image URLs in replies point at this server:
 * /img/<name>.png is a solid-colour placeholder PNG generated on the fly (colour from the name).
 *
 * Use: MealsServer s = MealsServer.start(0); s.baseUrl() -> "http://127.0.0.1:<port>/api/"; s.stop().
 * Command line: java ... com.cylavo.meals12306.server.MealsServer [port] [seed path]
 */
package com.cylavo.meals12306.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class MealsServer {

    private static final String DEFAULT_SEED = "stubs/server/seed.json";

    private static final int IMG_WIDTH = 160;
    private static final int IMG_HEIGHT = 120;

    private final HttpServer http;
    private final MealsStore store;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private MealsServer(HttpServer http, MealsStore store) {
        this.http = http;
        this.store = store;
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 = any free port) seeded from stubs/server/seed.json
     * (relative to the working directory).
     */
    public static MealsServer start(int port) {
        return start(port, Paths.get(DEFAULT_SEED));
    }

    private static MealsServer start(int port, Path seed) {
        MealsStore store = MealsStore.load(seed);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final MealsServer server = new MealsServer(http, store);
            http.createContext("/api/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.handleApi(exchange);
                }
            });
            http.createContext("/img/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.handleImage(exchange);
                }
            });
            // no executor: requests are handled one at a time on the server's own thread
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /*** the app's BASE_URL for this server   */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path seed = Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED);
        MealsServer server = start(port, seed);
        System.out.println("MealsServer listening on " + server.baseUrl());
    }

    // ------------------------------------------------------------------ API

    private void handleApi(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(method)) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
        }
        String imgBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/";

        String[] segments = path.split("/", 2);
        String name = segments[0];
        String arg = segments.length > 1 ? segments[1] : "";

        Route route = Route.of(name);
        if (route == null || route.hasArg == arg.isEmpty()) {
            sendJson(exchange, 404, MealsStore.fail("Not Found"));
            return;
        }
        if (!route.method.equals(method)) {
            sendJson(exchange, 405, MealsStore.fail("Method Not Allowed"));
            return;
        }
        String phone = null;
        if (route.auth) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                phone = store.userForToken(auth.substring("Bearer ".length()));
            }
            if (phone == null) {
                sendJson(exchange, 401, MealsStore.fail("Unauthorized"));
                return;
            }
        }
        sendJson(exchange, 200, dispatch(route, arg, params, phone, imgBase));
    }

    private JsonObject dispatch(Route route, String arg, Map<String, String> params, String phone, String imgBase) {
        switch (route) {
            case BANNER:
                return store.banner(imgBase);
            case NOTICE:
                return store.notice(params, imgBase);
            case STRATEGY:
                return store.strategy(params, imgBase);
            case RAIL_INFORMATION:
                return store.railInformation(params);
            case GOODS:
                return store.goods(params, imgBase);
            case LOGIN:
                return store.login(params);
            case REGISTER:
                return store.register(params);
            case RESET_PASSWORD:
                return store.resetPassword(params);
            case UPDATE_PASSWORD:
                return store.updatePassword(phone, params);
            case BUY:
                return store.buy(phone, params);
            case MY_ORDER:
                return store.myOrder(phone, arg, params, imgBase);
            case ORDER:
                return store.order(phone, arg, imgBase);
            case PAY_ORDER:
                return store.payOrder(phone, arg);
            case REFUND:
                return store.refund(phone, arg);
            case RECEIVE:
                return store.receive(phone, arg);
            default:
                throw new IllegalStateException(route.name());
        }
    }

    private enum Route {
        BANNER("banner", "GET", false, false),
        NOTICE("notice", "GET", false, false),
        STRATEGY("strategy", "GET", false, false),
        RAIL_INFORMATION("railInformation", "GET", false, false),
        GOODS("goods", "GET", false, false),
        LOGIN("login", "POST", false, false),
        REGISTER("register", "POST", false, false),
        RESET_PASSWORD("resetPassword", "POST", false, false),
        UPDATE_PASSWORD("updatePassword", "POST", true, false),
        BUY("buy", "POST", true, false),
        MY_ORDER("myOrder", "GET", true, true),
        ORDER("order", "GET", true, true),
        PAY_ORDER("payOrder", "POST", true, true),
        REFUND("refund", "POST", true, true),
        RECEIVE("receive", "GET", true, true);

        final String path;
        final String method;
        final boolean auth;
        /*** takes one path segment after the name: myOrder/{type}, order/{id}, ...   */
        final boolean hasArg;

        Route(String path, String method, boolean auth, boolean hasArg) {
            this.path = path;
            this.method = method;
            this.auth = auth;
            this.hasArg = hasArg;
        }

        static Route of(String path) {
            for (Route r : values()) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            return null;
        }
    }

    private void sendJson(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, bytes);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ placeholder images

    private void handleImage(HttpExchange exchange) throws IOException {
        // /img/<name>.png
        String file = exchange.getRequestURI().getPath().substring("/img/".length());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, placeholder(file.substring(0, file.length() - ".png".length())));
    }

    /*** a solid-colour PNG, one colour per name (from its hash)   */
    private static byte[] placeholder(String name) throws IOException {
        int hash = name.hashCode();
        float hue = (hash & 0xffff) / 65536f;
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(IMG_WIDTH, IMG_HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < IMG_HEIGHT; y++) {
            for (int x = 0; x < IMG_WIDTH; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
