package standin.push;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the push SDK's servers (com.melrerel: baseUrl and cepURL), which can't be had
 * here. A small HTTP server on 127.0.0.1 that keeps the registered devices (info, alias, push
 * opt-in and token, tags, custom attributes, DMC user id), answers the SDK's device operations
 * (POST /api/&lt;operation&gt; with {sdkKey, deviceId, data}, answer {"payload": {&lt;operation&gt;: ...}}),
 * serves in-app messages by trigger (and their pictures), the inbox and the geofence regions from its data file
 * (push-data.json), and records statistics, analytics events and region crossings. It refuses a
 * wrong SDK key (401), an unknown app or tenant (400), and tells an unregistered device to
 * register again (metadata error 404, shouldRetry). Point the SDK at it with the system property
 * melrerel.server=http://127.0.0.1:&lt;port&gt;.
 */
public class PushServer {
    private static final Gson GSON = new Gson();
    static final long LATENCY_MILLIS = 40;

    /**
     * A device as the server keeps it.
     */
    public static class Device {
        public final String id;
        public final Map<String, String> info = new HashMap<>();
        public String alias = "";
        public String pushToken;
        public boolean pushEnabled;
        public String dmcUserId;
        public final Set<String> tags = new LinkedHashSet<>();
        public final Map<String, String> attributes = new HashMap<>();

        Device(String id) {
            this.id = id;
        }
    }

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Map<String, String>> statistics = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> regionEvents = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int nextDmcUserId = 1000;
    private int nextEventId = 1;

    public PushServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/images/", this::image);
    }

    public static PushServer fromFile(String path, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new PushServer(JsonParser.parseReader(reader).getAsJsonObject(), port);
        }
    }

    public PushServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized Device device(String id) {
        return devices.get(id);
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized List<Map<String, String>> statistics() {
        return new ArrayList<>(statistics);
    }

    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<JsonObject> regionEvents() {
        return new ArrayList<>(regionEvents);
    }

    /**
     * The operations asked so far, in order ("register", "push_opt_in", "inbox" ...).
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // answers take a network's time: the SDK subscribes to an answer just after sending
        // its request, so an instant answer can come before the SDK listens for it
        try {
            Thread.sleep(LATENCY_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int status = 200;
        String answer;
        try {
            String operation = exchange.getRequestURI().getPath().substring("/api/".length());
            JsonObject body = readBody(exchange.getRequestBody());
            synchronized (this) {
                requests.add(operation);
                switch (operation) {
                    case "inapp": answer = inApp(body); break;
                    case "inbox": answer = inbox(body); break;
                    case "statistics": answer = statistic(body); break;
                    default:
                        String key = body.has("sdkKey") && !body.get("sdkKey").isJsonNull() ? body.get("sdkKey").getAsString() : "";
                        if (data.has("sdkKey") && !data.get("sdkKey").getAsString().equals(key)) {
                            throw new Refused(401, "unknown SDK key");
                        }
                        answer = payload(operation, device(operation, body.get("deviceId").getAsString(), body.get("data")));
                }
            }
        } catch (Refused e) {
            status = e.status;
            answer = e.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The pictures of the messages: a plain coloured square each.
     */
    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E88E5));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String payload(String operation, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(operation, value);
        JsonObject answer = new JsonObject();
        answer.add("payload", payload);
        return GSON.toJson(answer);
    }

    /**
     * The device operations of the SDK's baseUrl.
     */
    private JsonElement device(String operation, String deviceId, JsonElement arg) {
        Device device = devices.get(deviceId);
        if (operation.equals("register")) {
            if (device == null) {
                device = new Device(deviceId);
                device.dmcUserId = String.valueOf(nextDmcUserId++);
                devices.put(deviceId, device);
            }
            JsonObject info = arg.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                if (e.getKey().equals("alias")) device.alias = e.getValue().getAsString();
                else if (e.getKey().equals("pushToken")) device.pushToken = e.getValue().getAsString();
                else device.info.put(e.getKey(), e.getValue().getAsString());
            }
            JsonArray answer = new JsonArray();
            answer.add(device.dmcUserId);
            answer.add(device.alias);
            return answer;
        }
        if (operation.equals("app_conf")) {
            return data.getAsJsonObject("appConfig");
        }
        if (operation.equals("get_regions")) {
            return regions(arg.getAsJsonObject());
        }
        if (device == null) {
            throw new Refused(200, "{\"metadata\":{\"error\":true,\"statusCode\":404,\"shouldRetry\":true}}");
        }
        switch (operation) {
            case "set_alias": device.alias = string(arg.getAsJsonObject().get("alias")); break;
            case "push_opt_in":
                device.pushEnabled = arg.getAsJsonObject().get("enabled").getAsBoolean();
                device.pushToken = string(arg.getAsJsonObject().get("pushToken"));
                break;
            case "tags_add": for (JsonElement tag : arg.getAsJsonArray()) device.tags.add(tag.getAsString()); break;
            case "tags_remove": for (JsonElement tag : arg.getAsJsonArray()) device.tags.remove(tag.getAsString()); break;
            case "set_custom":
            case "update":
                for (Map.Entry<String, JsonElement> e : arg.getAsJsonObject().entrySet()) {
                    (operation.equals("update") ? device.info : device.attributes).put(e.getKey(), string(e.getValue()));
                }
                break;
            case "get": return get(device, arg.getAsJsonArray());
            case "event": events.add(withDevice(arg.getAsJsonObject(), device)); break;
            case "region_status": regionEvents.add(withDevice(arg.getAsJsonObject(), device)); break;
            default: throw new Refused(404, "unknown operation " + operation);
        }
        return new JsonPrimitive("OK");
    }

    private static JsonObject withDevice(JsonObject arg, Device device) {
        JsonObject copy = arg.deepCopy();
        copy.addProperty("deviceId", device.id);
        return copy;
    }

    private JsonObject get(Device device, JsonArray keys) {
        JsonObject values = new JsonObject();
        for (JsonElement k : keys) {
            String key = k.getAsString();
            switch (key) {
                case "alias": values.addProperty(key, device.alias); break;
                case "dmcUserId": values.addProperty(key, device.dmcUserId); break;
                case "UDIDHashed": values.addProperty(key, sha256(device.id)); break;
                case "pushToken": values.addProperty(key, device.pushEnabled && device.pushToken != null ? device.pushToken : ""); break;
                case "pushToken_bk": values.addProperty(key, device.pushToken != null ? device.pushToken : ""); break;
                default: if (device.attributes.containsKey(key)) values.addProperty(key, device.attributes.get(key));
            }
        }
        return values;
    }

    /**
     * The regions, when the device's version is older than the data's; near the device (within
     * maxDistanceMeters of the data, when given) when its location is sent.
     */
    private JsonObject regions(JsonObject arg) {
        JsonObject geo = data.getAsJsonObject("regions");
        int version = geo.get("version").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("version", version);
        if (arg.has("version") && arg.get("version").getAsInt() >= version) return answer;
        JsonArray regions = new JsonArray();
        double max = geo.has("maxDistanceMeters") ? geo.get("maxDistanceMeters").getAsDouble() : Double.MAX_VALUE;
        for (JsonElement r : geo.getAsJsonArray("list")) {
            JsonObject region = r.getAsJsonObject();
            if (arg.has("lat") && arg.has("lng") && distance(arg.get("lat").getAsDouble(), arg.get("lng").getAsDouble(),
                    region.get("lat").getAsDouble(), region.get("lng").getAsDouble()) > max) continue;
            regions.add(region);
        }
        answer.add("regions", regions);
        return answer;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void checkApp(JsonObject body) {
        JsonObject app = data.getAsJsonObject("app");
        if (!app.get("appId").getAsString().equals(string(body.get("app_id")))
                || !app.get("tenantId").getAsString().equals(string(body.get("tenant_id")))) {
            throw new Refused(400, "unknown app or tenant");
        }
    }

    /**
     * The in-app messages of the trigger, as native and web messages.
     */
    private String inApp(JsonObject body) {
        checkApp(body);
        JsonObject answer = new JsonObject();
        answer.addProperty("eventId", String.valueOf(nextEventId++));
        JsonArray nativeMessages = new JsonArray(), webMessages = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("inApp")) {
            JsonObject message = m.getAsJsonObject();
            if (!message.get("trigger").getAsString().equals(string(body.get("trigger")))) continue;
            message = message.deepCopy();
            if (message.has("imageURL") && message.get("imageURL").getAsString().startsWith("/")) {
                message.addProperty("imageURL", url() + message.get("imageURL").getAsString());
            }
            (message.has("content") ? webMessages : nativeMessages).add(message);
        }
        answer.add("nativeMessages", nativeMessages);
        answer.add("webMessages", webMessages);
        return GSON.toJson(answer);
    }

    private String inbox(JsonObject body) {
        checkApp(body);
        JsonObject answer = new JsonObject();
        answer.addProperty("event_id", String.valueOf(nextEventId++));
        answer.add("messages", data.getAsJsonArray("inbox"));
        return GSON.toJson(answer);
    }

    private String statistic(JsonObject body) {
        checkApp(body);
        Map<String, String> statistic = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) statistic.put(e.getKey(), string(e.getValue()));
        statistics.add(Collections.unmodifiableMap(statistic));
        return "{}";
    }

    private static String string(JsonElement value) {
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        String path = args.length > 0 ? args[0] : "stubs/standin/push/push-data.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        PushServer server = fromFile(path, port).start();
        System.out.println("push stand-in on " + server.url());
    }
}
