/*
 * Stand-in for the app's sign-in service (OpenID Connect with PKCE on the sso hosts) and the user
 * API that trusts its tokens: the login page that gives an authorization code for a PKCE
 * challenge (connect/authorize), the adapter's token exchange (getSSOToken: the code with its
 * verifier, or a refresh token), the user's onboarding state (users/{username}/onboarding),
 * the user's products (mobile-api's v2/users/<username>, Bearer) and the end-session page
 * (connect/endsession), which ends the sign-in and sends the browser on to the app's
 * post-logout address. Users and passwords are ApiState's; codes and tokens live in memory.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SsoEndpoints {

    static final List<String> SSO_HOSTS = List.of("sso.example", "sso.eu.provider.example", "sso.provider.example");
    /** An access token is good for this long; the refresh token gives a new one. */
    static final long ACCESS_MILLIS = 15 * 60 * 1000L;
    /** An authorization code must be exchanged within this time, once. */
    static final long CODE_MILLIS = 60 * 1000L;
    private static final ObjectMapper JSON = new ObjectMapper();

    /** A code the login page gave, bound to its PKCE challenge, client and redirect. */
    private static final class Code {
        final JsonNode user;
        final String clientId;
        final String redirectUri;
        final String challenge;
        final long issued = System.currentTimeMillis();

        Code(JsonNode user, String clientId, String redirectUri, String challenge) {
            this.user = user;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
        }
    }

    /** One sign-in: its id token (the end-session hint), refresh token and current access token. */
    private static final class SignIn {
        final JsonNode user;
        final String idToken = UUID.randomUUID().toString();
        final String refreshToken = UUID.randomUUID().toString();
        String accessToken;
        long accessIssued;

        SignIn(JsonNode user) {
            this.user = user;
            renew();
        }

        void renew() {
            accessToken = UUID.randomUUID().toString();
            accessIssued = System.currentTimeMillis();
        }
    }

    private final ApiState state;
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, SignIn> signIns = new HashMap<>();

    private SsoEndpoints(ApiState state) {
        this.state = state;
    }

    static SsoEndpoints register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        SsoEndpoints sso = new SsoEndpoints(state);
        endpoints.put("getSSOToken", (body, sessionId, session) -> sso.token(body));
        return sso;
    }

    /** The answer for the sso hosts, mobile-api and the adapter's onboarding path; null for the rest. */
    ApiState.Reply answer(String host, String method, String path, String query, Map<String, List<String>> headers,
                          byte[] body, ApiState.Session session) throws IOException {
        if (SSO_HOSTS.contains(host) && path.endsWith("/connect/authorize")) {
            return method.equals("POST") ? authorize(form(new String(body, StandardCharsets.UTF_8))) : loginPage(form(query));
        }
        if (SSO_HOSTS.contains(host) && path.endsWith("/connect/endsession")) {
            return endSession(form(query));
        }
        if (host.equals("mobile-api.example") && path.startsWith("/v2/users/")) {
            return beneficiaries(path.substring("/v2/users/".length()), headers);
        }
        int at = path.indexOf("/rest/adapter/users/");
        if (at >= 0 && path.endsWith("/onboarding")) {
            String username = path.substring(at + "/rest/adapter/users/".length(), path.length() - "/onboarding".length());
            return onboarding(username, headers, session);
        }
        return null;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static ApiState.Reply page(int status, String text) {
        ApiState.Reply reply = new ApiState.Reply(status, "<html><body><p>" + text + "</p></body></html>");
        reply.contentType = "text/html; charset=utf-8";
        return reply;
    }

    private static ApiState.Reply redirect(String location) {
        ApiState.Reply reply = new ApiState.Reply(302, "");
        reply.location = location;
        return reply;
    }

    private static ApiState.Reply json(int status, ObjectNode body) throws IOException {
        return new ApiState.Reply(status, JSON.writeValueAsString(body));
    }

    private static ApiState.Reply error(int status, String error) throws IOException {
        ObjectNode body = JSON.createObjectNode();
        body.put("error", error);
        return json(status, body);
    }

    /** The sign-in form, carrying the PKCE challenge and the client's redirect on. */
    private ApiState.Reply loginPage(Map<String, String> query) {
        if (!"S256".equals(query.get("code_challenge_method")) || query.get("code_challenge") == null
                || query.get("redirect_uri") == null) {
            return page(400, "invalid_request");
        }
        StringBuilder form = new StringBuilder("<form method=\"post\">");
        for (String field : new String[]{"client_id", "redirect_uri", "code_challenge", "code_challenge_method", "state"}) {
            form.append("<input type=\"hidden\" name=\"").append(field).append("\" value=\"")
                    .append(query.getOrDefault(field, "")).append("\">");
        }
        form.append("<input name=\"username\"><input name=\"password\" type=\"password\"><button>Accedi</button></form>");
        return page(200, form.toString());
    }

    /** The form sent back: right credentials give a one-time code on the redirect. */
    private ApiState.Reply authorize(Map<String, String> form) {
        JsonNode user = state.user(form.getOrDefault("username", ""));
        if (!"S256".equals(form.get("code_challenge_method")) || form.get("code_challenge") == null) {
            return page(400, "invalid_request");
        }
        if (user == null || !user.path("password").asText().equals(form.get("password"))) {
            return page(401, "Credenziali non valide");
        }
        if (user.path("locked").asBoolean()) {
            return page(403, "Utenza bloccata: contattare l'assistenza");
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, new Code(user, form.get("client_id"), form.get("redirect_uri"), form.get("code_challenge")));
        String echo = form.containsKey("state") ? "&state=" + form.get("state") : "";
        return redirect(form.get("redirect_uri") + "?code=" + code + echo);
    }

    /** getSSOToken: grant_type authorization_code (code + code_verifier) or refresh_token. */
    private ApiState.Reply token(JsonNode body) throws IOException {
        SignIn signIn;
        if ("authorization_code".equals(body.path("grant_type").asText())) {
            Code code = codes.remove(body.path("code").asText());
            if (code == null || System.currentTimeMillis() - code.issued > CODE_MILLIS
                    || !code.redirectUri.equals(body.path("redirect_uri").asText())
                    || !String.valueOf(code.clientId).equals(body.path("client_id").asText())
                    || !code.challenge.equals(challenge(body.path("code_verifier").asText()))) {
                return error(400, "invalid_grant");
            }
            signIn = new SignIn(code.user);
            signIns.put(signIn.idToken, signIn);
        } else if ("refresh_token".equals(body.path("grant_type").asText())) {
            signIn = signIns.values().stream()
                    .filter(s -> s.refreshToken.equals(body.path("refresh_token").asText())).findFirst().orElse(null);
            if (signIn == null) {
                return error(400, "invalid_grant");
            }
            signIn.renew();
        } else {
            return error(400, "unsupported_grant_type");
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("access_token", signIn.accessToken);
        reply.put("id_token", signIn.idToken);
        reply.put("refresh_token", signIn.refreshToken);
        reply.put("token_type", "Bearer");
        reply.put("expires_in", ACCESS_MILLIS / 1000);
        return json(200, reply);
    }

    /** The PKCE S256 challenge of a verifier: base64url of its SHA-256, unpadded. */
    static String challenge(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user of a live Bearer access token, or null. */
    private JsonNode bearer(Map<String, List<String>> headers) {
        List<String> values = headers.get("Authorization");
        String token = values == null || values.isEmpty() ? "" : values.get(0).replaceFirst("^Bearer ", "");
        for (SignIn signIn : signIns.values()) {
            if (signIn.accessToken.equals(token) && System.currentTimeMillis() - signIn.accessIssued <= ACCESS_MILLIS) {
                return signIn.user;
            }
        }
        return null;
    }

    /**
     * v2/users/<username>: the user's master data and products, for that user's own token only. An
     * account locked since the sign-in keeps its token, but the answer's meta status is "failed".
     */
    private ApiState.Reply beneficiaries(String username, Map<String, List<String>> headers) throws IOException {
        JsonNode user = bearer(headers);
        if (user == null || !user.path("username").asText().equals(username)) {
            return error(401, "invalid_token");
        }
        ObjectNode reply = JSON.createObjectNode();
        if (user.path("locked").asBoolean()) {
            reply.putObject("meta").put("status", "failed");
            return json(200, reply);
        }
        reply.putObject("meta").put("status", "succeeded");
        ObjectNode data = reply.putObject("data");
        ObjectNode masterData = data.putObject("master_data");
        for (String field : new String[]{"username", "email", "name", "surname", "mobilePhone", "gender"}) {
            if (user.has(field)) {
                masterData.set(field, user.get(field));
            }
        }
        data.set("products", user.path("products"));
        return json(200, reply);
    }

    /**
     * users/{username}/onboarding: the user's state, for a live Bearer token or adapter session of
     * that user. The password must be changed when it has expired; the personal data may be
     * completed until they are complete.
     */
    private ApiState.Reply onboarding(String username, Map<String, List<String>> headers, ApiState.Session session)
            throws IOException {
        JsonNode user = bearer(headers);
        if (user == null && session != null) {
            user = session.user;
        }
        if (user == null || !user.path("username").asText().equals(username)) {
            return error(401, "invalid_token");
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", "000");
        reply.putObject("meta").put("status", "succeeded");
        ObjectNode data = reply.putObject("data");
        data.put("is_phone_certified", user.path("certifiedPhoneNumberFlag").asBoolean());
        data.put("is_condition_terms_accepted", user.path("termsAccepted").asBoolean());
        data.put("is_personal_data_changeable", user.path("personalDataPercentageCompletion").asInt() < 100);
        data.put("is_password_changeable", user.path("passwordExpired").asBoolean());
        return json(200, reply);
    }

    /** The end-session page: a live id token ends its sign-in and the browser goes on to the redirect. */
    private ApiState.Reply endSession(Map<String, String> query) {
        SignIn signIn = signIns.remove(query.getOrDefault("id_token_hint", ""));
        if (signIn == null || query.get("post_logout_redirect_uri") == null) {
            return page(400, "Sessione non valida");
        }
        return redirect(query.get("post_logout_redirect_uri"));
    }
}
