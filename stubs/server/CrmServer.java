// Stand-in for the CRM server (the real one is not here): a small HTTP server on this machine's
// loopback. POST /call/polling answers {"flag":1,"data":{"appVersion":...}} for a token it was
// started with, else {"flag":0}; POST /call/uploadCdr keeps the CDRs of a known token and answers
// {"flag":1}. It prints each request.
// Start: java -cp <classes and android-all> server.CrmServer <port> <appVersion> <token>...
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CrmServer {

    /** One request as it arrived. */
    public static final class Received {
        public final String path;
        public final String deviceType;
        public final JSONObject body;

        Received(String path, String deviceType, JSONObject body) {
            this.path = path;
            this.deviceType = deviceType;
            this.body = body;
        }
    }

    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> cdrs = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final String appVersion;
    private final Set<String> tokens;

    public CrmServer(int port, String appVersion, String... tokens) throws IOException {
        this.appVersion = appVersion;
        this.tokens = new HashSet<>(Arrays.asList(tokens));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/call/polling", exchange -> handle(exchange, this::poll));
        http.createContext("/call/uploadCdr", exchange -> handle(exchange, this::uploadCdr));
        http.start();
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private interface Answer {
        JSONObject to(JSONObject body) throws JSONException;
    }

    private void handle(HttpExchange exchange, Answer answer) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String deviceType = exchange.getRequestHeaders().getFirst("deviceType");
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("CRM stand-in: " + exchange.getRequestMethod() + " " + path
                + " deviceType=" + deviceType + " " + text);
        byte[] reply;
        int status = 200;
        try {
            JSONObject body = new JSONObject(text);
            received.add(new Received(path, deviceType, body));
            reply = answer.to(body).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            reply = e.getMessage().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("CRM stand-in: answer " + status + " " + new String(reply, StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JSONObject poll(JSONObject body) throws JSONException {
        if (!tokens.contains(body.optString("token"))) {
            return new JSONObject().put("flag", 0);
        }
        return new JSONObject().put("flag", 1).put("data", new JSONObject().put("appVersion", appVersion));
    }

    private JSONObject uploadCdr(JSONObject body) throws JSONException {
        if (!tokens.contains(body.optString("token"))) {
            return new JSONObject().put("flag", 0);
        }
        JSONArray list = body.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            cdrs.add(list.getJSONObject(i));
        }
        return new JSONObject().put("flag", 1);
    }

    public static void main(String[] args) throws IOException {
        CrmServer server = new CrmServer(Integer.parseInt(args[0]), args[1],
                Arrays.copyOfRange(args, 2, args.length));
        System.out.println("CRM stand-in listening at " + server.baseUrl());
    }
}
