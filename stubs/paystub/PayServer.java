// Stand-in for the payment server (billing; not reachable here): a small HTTP server on
// 127.0.0.1 for the SDK's endpoints. Point the SDK at it with DebugConfig.serverOverride = url().
// It answers from its configuration (merchant id, channel list) and from what it was sent; a
// trade stays unpaid until markPaid is called (by a test or the example, never by the app).
package paystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class PayServer {
    public static final String API = "/cloud-intermodal-core/api/v1";

    /** One request the server received: its path, headers and the JSON of its jsonstr part. */
    public static class Received {
        public final String path;
        public final Map<String, List<String>> headers;
        public final JSONObject params;

        Received(String path, Map<String, List<String>> headers, JSONObject params) {
            this.path = path;
            this.headers = headers;
            this.params = params;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    public final String merchantId;
    /** The channel list as the channels endpoint sends it: [{dk, channels: [{productCode, platform}]}]. */
    public final JSONArray channels;
    public final List<Received> received = new CopyOnWriteArrayList<>();
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final Map<String, Boolean> trades = new ConcurrentHashMap<>();
    private final AtomicLong tradeSequence = new AtomicLong(System.currentTimeMillis());
    private final HttpServer server;

    public PayServer(String merchantId, JSONArray channels) throws IOException {
        this.merchantId = merchantId;
        this.channels = channels;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Scheme, host and port, for DebugConfig.serverOverride. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void markPaid(String tradeNo) {
        trades.put(tradeNo, true);
    }

    public void stop() {
        server.stop(0);
    }

    public Received last(String pathEnd) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.endsWith(pathEnd)) {
                return received.get(i);
            }
        }
        return null;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JSONObject params = jsonPart(read(exchange.getRequestBody()));
            Received request = new Received(path, exchange.getRequestHeaders(), params);
            received.add(request);
            JSONObject reply = answer(request);
            if (reply == null) {
                send(exchange, 404, "{}");
            } else {
                send(exchange, 200, reply.toString());
            }
        } catch (Exception e) {
            send(exchange, 400, "{\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    JSONObject answer(Received request) throws JSONException {
        JSONObject p = request.params;
        switch (request.path) {
            case API + "/authorize":
                if (!merchantId.equals(p.optString("mchId"))) {
                    return reply(40004, "unknown merchant " + p.optString("mchId"), null);
                }
                return reply(10000, "success", null);
            case API + "/session":
                if (p.optString("st").isEmpty()) {
                    return reply(40101, "not signed in", null);
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return reply(10000, "success", new JSONObject().put("token", token));
            case API + "/payment/channels":
                return reply(10000, "success", channels);
            case API + "/pay/trade":
                if (!tokens.contains(String.valueOf(request.header("token")))) {
                    return reply(40102, "invalid token", null);
                }
                if (!merchantId.equals(p.optString("mchId"))) {
                    return reply(40004, "unknown merchant " + p.optString("mchId"), null);
                }
                String tradeNo = String.valueOf(tradeSequence.incrementAndGet());
                trades.put(tradeNo, false);
                return reply(10000, "success", new JSONObject().put("tradeNo", tradeNo)
                        .put("tradeUrl", url() + "/h5/pay?tradeNo=" + tradeNo + "&productCode=" + p.optString("productCode")));
            case API + "/pay/query/trade":
                Boolean paid = trades.get(p.optString("tradeNo"));
                if (paid == null) {
                    return reply(40404, "unknown trade", null);
                }
                return reply(10000, paid ? "paid" : "unpaid", new JSONObject()
                        .put("tradeNo", Long.parseLong(p.optString("tradeNo")))
                        .put("payStatus", paid ? 1 : 0)
                        .put("payAmount", Long.parseLong(p.optString("payAmount", "0"))));
            case API + "/action":
                return reply(10000, "success", new JSONObject().put("actionName", p.optString("actionName"))
                        .put("params", p.optJSONObject("params")));
            default:
                return null;
        }
    }

    static JSONObject reply(int code, String message, Object data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", code).put("message", message);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    /** The JSON text of the multipart part named jsonstr. */
    static JSONObject jsonPart(String body) throws JSONException {
        int name = body.indexOf("name=\"jsonstr\"");
        if (name < 0) {
            return new JSONObject();
        }
        int start = body.indexOf("\r\n\r\n", name) + 4;
        int end = body.indexOf("\r\n", start);
        return new JSONObject(body.substring(start, end));
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
