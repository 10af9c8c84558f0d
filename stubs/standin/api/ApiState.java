/*
 * Stand-in for the business API's back end: its users, products, cards, transactions, restaurants
 * and loyalty wallets (data.json), its sessions, and its endpoints (the paths of
 * o/NetworkConnection's ENDPOINTS under BASE_URL). Each answer is worked out from this state and
 * the request, in the adapter's form: errorCode ("000" done, "201" the session must be
 * re-authenticated, SEC-/BUS- refusals), errorMessage, and the payload fields.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers the proxied HTTP requests from one JSON tree loaded from data.json, which the endpoints
 * read and change in place; answer is synchronized, so requests run one at a time. Handlers sit in
 * a map keyed by the path after /rest/adapter/, filled in the constructor, and only the two
 * adapter hosts reach them. A request's session is found by its ADAPTERSESSION cookie, dropped
 * after fifteen idle minutes and otherwise refreshed. The sign-in endpoints see each request
 * first; what they leave and no handler matches gets 404, and an empty body reaches a handler as
 * an empty JSON object.
 */
public final class ApiState {

    /** Idle time after which the server forgets a session, as the app's own inactivity timer. */
    static final long SESSION_MILLIS = 15 * 60 * 1000L;
    private static final String COOKIE = "ADAPTERSESSION";
    private static final ObjectMapper JSON = new ObjectMapper();

    public final ObjectNode data;
    private final Map<String, Session> sessions = new HashMap<>();

    static final class Session {
        final JsonNode user;
        long lastUse = System.currentTimeMillis();

        Session(JsonNode user) {
            this.user = user;
        }
    }

    static final class Reply {
        final int status;
        final String body;
        String cookie;
        String location;
        String contentType = "application/json";

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** What one endpoint does with the request body and the caller's session (null if none). */
    interface Endpoint {
        Reply answer(JsonNode body, String sessionId, Session session) throws IOException;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final SsoEndpoints sso;

    private ApiState(ObjectNode data) {
        this.data = data;
        endpoints.put("loginrestpost", this::login);
        endpoints.put("logout", this::logout);
        AccessEndpoints.register(this, endpoints);
        CardEndpoints.register(this, endpoints);
        RestaurantEndpoints.register(this, endpoints);
        LoyaltyEndpoints.register(this, endpoints);
        RealignEndpoints.register(this, endpoints);
        PayEndpoints.register(this, endpoints);
        Card2Endpoints.register(this, endpoints);
        ContentEndpoints.register(this, endpoints);
        PayChainEndpoints.register(this, endpoints);
        sso = SsoEndpoints.register(this, endpoints);
        AccountEndpoints.register(this, endpoints);
    }

    public static ApiState load() throws IOException {
        try (InputStream in = ApiState.class.getResourceAsStream("data.json")) {
            return new ApiState((ObjectNode) JSON.readTree(in));
        }
    }

    synchronized Reply answer(String host, String method, String path, String query, Map<String, List<String>> headers,
                              byte[] body) throws IOException {
        int at = path.indexOf("/rest/adapter/");
        boolean adapterHost = host.equals("adapter.example") || host.equals("mobile-gateway.example");
        Endpoint endpoint = at < 0 || !adapterHost ? null : endpoints.get(path.substring(at + "/rest/adapter/".length()));
        String sessionId = cookie(headers);
        Session session = sessionId == null ? null : sessions.get(sessionId);
        if (session != null && System.currentTimeMillis() - session.lastUse > SESSION_MILLIS) {
            sessions.remove(sessionId);
            session = null;
        }
        if (session != null) {
            session.lastUse = System.currentTimeMillis();
        }
        Reply signIn = sso.answer(host, method, path, query, headers, body, session);
        if (signIn != null || endpoint == null) {
            return signIn != null ? signIn : new Reply(404, "");
        }
        JsonNode request = body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        return endpoint.answer(request, sessionId, session);
    }

    private static String cookie(Map<String, List<String>> headers) {
        List<String> values = headers.get("Cookie");
        if (values == null) {
            return null;
        }
        for (String value : values) {
            for (String part : value.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(COOKIE)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    JsonNode user(String username) {
        for (JsonNode user : data.path("users")) {
            if (user.path("username").asText().equals(username)) {
                return user;
            }
        }
        return null;
    }

    private static ObjectNode result(String code, String message) {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }

    private static Reply ok(ObjectNode reply) throws IOException {
        return new Reply(200, JSON.writeValueAsString(reply));
    }

    /** loginrestpost: {username, password in Base64}; a session (cookie) on success. */
    private Reply login(JsonNode body, String sessionId, Session session) throws IOException {
        JsonNode user = user(body.path("username").asText());
        String password;
        try {
            password = new String(Base64.getDecoder().decode(body.path("password").asText()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            password = null;
        }
        if (user == null || !user.path("password").asText().equals(password)) {
            return ok(result("SEC-0003", "Credenziali non valide"));
        }
        if (user.path("locked").asBoolean()) {
            return ok(result("SEC-0001", "Utenza bloccata: contattare l'assistenza"));
        }
        // An expired password still logs in, with "201": the app then asks for a new one.
        ObjectNode reply = result(user.path("passwordExpired").asBoolean() ? "201" : "000", null);
        ObjectNode masterData = reply.putObject("masterData");
        for (String field : new String[]{"username", "email", "name", "surname", "mobilePhone", "gender",
                "personalDataPercentageCompletion", "certifiedPhoneNumberFlag", "viewWizardFlag"}) {
            if (user.has(field)) {
                masterData.set(field, user.get(field));
            }
        }
        String id = UUID.randomUUID().toString();
        masterData.put("webViewToken", UUID.randomUUID().toString());
        reply.set("products", user.path("products"));
        sessions.put(id, new Session(user));
        Reply done = ok(reply);
        done.cookie = COOKIE + "=" + id + "; Path=/; Secure";
        return done;
    }

    /** logout: ends the caller's session; without a live one, "201". */
    private Reply logout(JsonNode body, String sessionId, Session session) throws IOException {
        if (session == null) {
            return ok(result("201", "Sessione scaduta"));
        }
        sessions.remove(sessionId);
        return ok(result("000", null));
    }
}
