package com.calvira.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's server: one small HTTP server on this machine (port 18765, where the
 * app's settings point) that keeps what it is sent in memory: event nodes, actions, registered
 * accounts (a taken name is refused) and unread customer-service messages. The tests start it.
 */
public class SdkServer {
    public static final int PORT = 18765;

    public static final List<JSONObject> nodes = Collections.synchronizedList(new ArrayList<>());
    public static final List<JSONObject> actions = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, JSONObject> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    public static final List<JSONObject> unreadMessages = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/node", exchange -> answer(exchange, () -> record(nodes, exchange)));
        server.createContext("/stats", exchange -> answer(exchange, () -> record(actions, exchange)));
        server.createContext("/cs/message", exchange -> answer(exchange, () -> record(unreadMessages, exchange)));
        server.createContext("/cs/unread", exchange -> answer(exchange, () -> new JSONObject().put("unread", unreadMessages.size())));
        server.createContext("/account/register", exchange -> answer(exchange, () -> register(readJson(exchange))));
        server.createContext("/page/", SdkServer::page);
        server.start();
    }

    private interface Answer {
        JSONObject get() throws IOException, JSONException;
    }

    private static JSONObject register(JSONObject request) throws JSONException {
        String name = request.optString("loginName");
        synchronized (accounts) {
            if (name.isEmpty() || accounts.containsKey(name)) {
                return new JSONObject().put("state", 0).put("errMsg", name.isEmpty() ? "账号不能为空" : "该账号已被注册");
            }
            JSONObject account = new JSONObject()
                    .put("userNo", String.valueOf(100000 + accounts.size() + 1))
                    .put("loginName", name)
                    .put("typeId", request.optInt("typeId"))
                    .put("token", Long.toHexString(Double.doubleToLongBits(Math.random())));
            accounts.put(name, new JSONObject(request.toString()).put("userNo", account.getString("userNo")));
            return new JSONObject().put("state", 1).put("data", account);
        }
    }

    private static JSONObject record(List<JSONObject> list, HttpExchange exchange) throws IOException, JSONException {
        list.add(readJson(exchange));
        return new JSONObject().put("state", 1);
    }

    private static JSONObject readJson(HttpExchange exchange) throws IOException, JSONException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        return new JSONObject(body.size() == 0 ? "{}" : body.toString(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        try {
            send(exchange, "application/json; charset=utf-8", answer.get().toString());
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/page/".length());
        send(exchange, "text/html; charset=utf-8", "<html><body><h1>" + name.replaceAll("[^\\w.]", "") + "</h1></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
