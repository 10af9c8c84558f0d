/*
 * Stand-in for the tag-management collect endpoint (the URL of the system property
 * tealium.collect.url, which the Tealium stand-in POSTs every tracked event to). It keeps each
 * event it receives, and answers the two events the home screen sends to fetch its content:
 * "fetch_banners" with the bannersRemoteCommand and "fetch_premium_partners" with the
 * premiumpartners command, each payload worked out from collect-data.json for the visitor's
 * product type (visitor_customer_product_type). Any other event gets an empty answer.
 */
package standin.tealium;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class CollectServer {
    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final HttpServer server;
    private final List<JsonObject> events = new ArrayList<>();

    public CollectServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static CollectServer fromFile(String path, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new CollectServer(JsonParser.parseReader(reader).getAsJsonObject(), port);
        }
    }

    /** Starts the server and points the app's collect URL at it. */
    public CollectServer start() {
        server.start();
        System.setProperty("tealium.collect.url", url());
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("tealium.collect.url");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/event";
    }

    /** The events received so far, in order. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer = "";
        try {
            JsonObject event = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                events.add(event);
            }
            String name = text(event, "tealium_event");
            if ("fetch_banners".equals(name)) {
                answer = command("bannersRemoteCommand", "banners_payload", content("banners", event));
            } else if ("fetch_premium_partners".equals(name)) {
                answer = command("premiumpartners", "premium_partners_payload", content("premiumPartners", event));
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonObject event, String key) {
        JsonElement value = event.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The content of a kind for the event's product type: banners as {contents: [...]}, partners
     * as {title, contents}; a product type with none gets no contents.
     */
    private JsonObject content(String kind, JsonObject event) {
        String productType = text(event, "visitor_customer_product_type");
        JsonElement found = productType == null ? null : data.getAsJsonObject(kind).get(productType);
        if (found != null && found.isJsonObject()) {
            return found.getAsJsonObject();
        }
        JsonObject none = new JsonObject();
        none.add("contents", found != null && found.isJsonArray() ? found : new JsonArray());
        return none;
    }

    /** The answer that runs a remote command: its payload holds the content as JSON text. */
    private static String command(String commandId, String key, JsonObject content) {
        JsonObject payload = new JsonObject();
        payload.addProperty(key, GSON.toJson(content));
        JsonObject answer = new JsonObject();
        answer.addProperty("command_id", commandId);
        answer.add("payload", payload);
        return GSON.toJson(answer);
    }
}
