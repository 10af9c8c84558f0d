/*
 * Stand-in for the adapter's access endpoints (phone certification by OTP, password change): the
 * one-time code a session asked for, the tries left on it, and the user's password in ApiState's
 * data. The "SMS" is kept in sentOtp, where a test reads it as the user reads the phone.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AccessEndpoints {

    /** A new code may be asked for once a minute, as the app's resend timer shows. */
    static final long OTP_INTERVAL_MILLIS = 60 * 1000L;
    /** Wrong codes allowed before the code is void and a new one must be asked for. */
    static final int OTP_TRIES = 3;
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The last code sent to each phone number (what arrives by SMS). */
    public static final Map<String, String> sentOtp = new HashMap<>();

    private static final class Otp {
        final String code;
        /** The number the code went to: the user's own (or the username, at login) or a new one. */
        final String phone;
        final long sentAt = System.currentTimeMillis();
        int triesLeft = OTP_TRIES;

        Otp(String code, String phone) {
            this.code = code;
            this.phone = phone;
        }
    }

    private final Map<ApiState.Session, Otp> otps = new HashMap<>();
    private final ApiState state;

    private AccessEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        AccessEndpoints access = new AccessEndpoints(state);
        endpoints.put("recuperoCredenziali", access::recoverCredentials);
        endpoints.put("sendOtp", access::sendOtp);
        endpoints.put("checkOtp", access::checkOtp);
        endpoints.put("modificaPasswordNew", access::modifyPassword);
    }

    private static ApiState.Reply reply(String code, String message) throws IOException {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    /** The MFA endpoints' refusal: the code again in data.meta.messages, where the app reads it. */
    private static ApiState.Reply mfaReply(String code, String message) throws IOException {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        ObjectNode entry = reply.putObject("data").putObject("meta").putArray("messages").addObject();
        entry.put("code", code);
        entry.put("text", message);
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    /**
     * recuperoCredenziali: {username} or {numCarta, codCircuito}, migraProdotto; no session. The
     * credentials go to the user's e-mail, which the answer names.
     */
    private ApiState.Reply recoverCredentials(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        JsonNode found = body.hasNonNull("username") ? state.user(body.path("username").asText()) : null;
        for (JsonNode user : state.data.path("users")) {
            for (JsonNode product : user.path("products")) {
                for (JsonNode card : product.path("activeSmartCards")) {
                    if (found == null && card.path("cardCode").asText().equals(body.path("numCarta").asText())
                            && product.path("circuit").asText().equals(body.path("codCircuito").asText())) {
                        found = user;
                    }
                }
            }
        }
        if (found == null) {
            return reply("BUS-0012", "Nessun utente corrisponde ai dati inseriti");
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", "000");
        reply.put("email", found.path("email").asText());
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    /** sendOtp: {phoneNumber, actionRef}; one code a minute per session. */
    private ApiState.Reply sendOtp(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        Otp last = otps.get(session);
        if (last != null && System.currentTimeMillis() - last.sentAt < OTP_INTERVAL_MILLIS) {
            return mfaReply("BUS-008", "Hai già richiesto l'invio di un otp, riprova tra pochi minuti");
        }
        String phone = body.path("phoneNumber").asText(session.user.path("mobilePhone").asText());
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        otps.put(session, new Otp(code, phone));
        sentOtp.put(phone, code);
        return reply("000", null);
    }

    /**
     * checkOtp: {otpCode, actionRef}; the right code gives an idToken and certifies the number, the
     * last wrong try voids it.
     */
    private ApiState.Reply checkOtp(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        Otp otp = otps.get(session);
        if (otp == null || otp.triesLeft <= 0) {
            return mfaReply("BUS-009", "Codice scaduto: richiedine uno nuovo");
        }
        if (!otp.code.equals(body.path("otpCode").asText())) {
            otp.triesLeft--;
            return otp.triesLeft > 0 ? mfaReply("BUS-007", "Codice non corretto")
                    : mfaReply("BUS-009", "Codice scaduto: richiedine uno nuovo");
        }
        otps.remove(session);
        ((ObjectNode) session.user).put("certifiedPhoneNumberFlag", 1);
        // A code sent to a number rather than to the login name certifies that number as the user's.
        if (otp.phone.startsWith("+")) {
            ((ObjectNode) session.user).put("mobilePhone", otp.phone.replace(" ", ""));
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", "000");
        reply.put("idToken", UUID.randomUUID().toString());
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    /** modificaPasswordNew: {currentPassword, newPassword, repeatNewPassword, username}. */
    private ApiState.Reply modifyPassword(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        ObjectNode user = (ObjectNode) session.user;
        if (!user.path("password").asText().equals(body.path("currentPassword").asText())) {
            return reply("SEC-0003", "La password attuale non è corretta");
        }
        String password = body.path("newPassword").asText();
        if (!password.equals(body.path("repeatNewPassword").asText())) {
            return reply("BUS-0020", "Le due password non coincidono");
        }
        if (password.length() < 8 || password.equals(user.path("password").asText())) {
            return reply("BUS-0020", "La nuova password non rispetta i requisiti");
        }
        user.put("password", password);
        user.put("passwordExpired", false);
        return reply("000", null);
    }
}
