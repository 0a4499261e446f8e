package com.tellerel.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** 替身：SDK 的登录与计费服务器 */
public class SdkServer {
    private final HttpServer http;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Boolean> orders = new ConcurrentHashMap<>();

    public SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void markPaid(String cpOrderId) {
        orders.put(cpOrderId, true);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        Object out = exchange.getRequestURI().getPath().equals("/api/login.php")
                ? Map.of("app_android", "com.tellerel.androidsdkdemo", "url", url() + "/") : answer(p);
        byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Reply answer(Map<String, String> p) {
        String ac = p.getOrDefault("ac", "");
        if (ac.equals("config")) {
            return p.getOrDefault("appid", "").isEmpty() ? new Reply(0, "appid missing", null) : new Reply(1, "ok", null);
        }
        if (ac.equals("login")) {
            String name = p.get("account");
            if (name.isEmpty() || !passwords.computeIfAbsent(name, k -> p.get("password")).equals(p.get("password"))) {
                return new Reply(0, "wrong account or password", null);
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return new Reply(1, "ok", Map.of("uid", "" + Math.abs(name.hashCode()), "token", token));
        }
        if (!tokens.contains(p.getOrDefault("token", ""))) {
            return new Reply(0, "not logged in", null);
        }
        if (ac.equals("pay") && !orders.computeIfAbsent(p.get("cp_order_id"), k -> false)) {
            return new Reply(0, "unpaid", null);
        }
        return new Reply(1, ac.equals("pay") ? "paid" : "ok", null);
    }

    record Reply(int code, String message, Object data) {
    }
}
