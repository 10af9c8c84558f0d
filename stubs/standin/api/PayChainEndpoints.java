/*
 * Stand-in for the adapter's endpoints that turn mobile (NFC) payment on and off for a device
 * ("devices" in ApiState's data: the phones each physical card pays with, by device id), that give
 * an enabled device its POS key (keypos), and that pay a full-online product's request with the
 * OTP sent for it (richiestaOtpPagamentoFullOnLine, gestionePagamentoFullOnLine). Each answer comes
 * from that state and the request; only one device of a card pays by NFC at a time.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PayChainEndpoints {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The OTP sent by SMS for each full-online payment request, by request id, where a test reads it. */
    public static final Map<String, String> sentOtp = new HashMap<>();

    private final ApiState state;
    /** Asked for and not yet confirmed: by device id the mobile card offered, by card number "off". */
    private final Map<String, String> pending = new HashMap<>();

    private PayChainEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        PayChainEndpoints chain = new PayChainEndpoints(state);
        endpoints.put("attivazione", chain::activate);
        endpoints.put("abilitaNFC", chain::activate);
        endpoints.put("confermaAttivazione", chain::confirm);
        endpoints.put("confermaAbilitaNFC", chain::confirm);
        endpoints.put("statoAttivazioneMobile", chain::devices);
        endpoints.put("disabilitaAltroNFCAbilitaNFC", chain::disableOther);
        for (String disable : new String[]{"disabilitaNFC", "disattivazioneMobile", "disattivazioneCloud", "disattivazioneConSaldo"}) {
            endpoints.put(disable, chain::disable);
        }
        endpoints.put("confermaDisabilitaNFC", chain::confirmDisabled);
        endpoints.put("confermaDisattivazione", chain::confirmDisabled);
        endpoints.put("keypos", chain::posKey);
        endpoints.put("richiestaOtpPagamentoFullOnLine", chain::fullOnlineOtp);
        endpoints.put("gestionePagamentoFullOnLine", chain::fullOnlinePay);
    }

    private static ObjectNode result(String code, String message) {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }

    private static ApiState.Reply reply(ObjectNode reply) throws IOException {
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    private static ApiState.Reply reply(String code, String message) throws IOException {
        return reply(result(code, message));
    }

    /** The session user's physical card with this number, or null. */
    private JsonNode card(ApiState.Session session, String number) {
        for (JsonNode card : state.data.path("cards")) {
            if (card.path("cardNumber").asText().equals(number)
                    && card.path("owner").asText().equals(session.user.path("username").asText())) {
                return card;
            }
        }
        return null;
    }

    private JsonNode mobileCard(String owner) {
        for (JsonNode mobile : state.data.path("mobileCards")) {
            if (mobile.path("owner").asText().equals(owner)) {
                return mobile;
            }
        }
        return null;
    }

    private ObjectNode device(String cardNumber, String imei) {
        for (JsonNode device : state.data.path("devices")) {
            if (device.path("cardNumber").asText().equals(cardNumber) && device.path("imei").asText().equals(imei)) {
                return (ObjectNode) device;
            }
        }
        return null;
    }

    private static boolean paysByNfc(JsonNode device) {
        return device.path("pagamNfc").asText().equals("S");
    }

    /** attivazione / abilitaNFC: {cardNumber, imei}; offers the user's mobile card to the device. */
    private ApiState.Reply activate(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        String cardNumber = body.path("cardNumber").asText();
        String imei = body.path("imei").asText();
        if (card(session, cardNumber) == null || imei.isEmpty()) {
            return reply("BUS-0040", "Carta non valida");
        }
        for (JsonNode device : state.data.path("devices")) {
            if (device.path("cardNumber").asText().equals(cardNumber) && !device.path("imei").asText().equals(imei) && paysByNfc(device)) {
                return reply("BUS-0041", "Il pagamento mobile e' attivo su un altro dispositivo");
            }
        }
        JsonNode mobile = mobileCard(session.user.path("username").asText());
        if (mobile == null) {
            return reply("BUS-0042", "Prodotto non abilitato al pagamento mobile");
        }
        pending.put(imei, mobile.path("cardNumber").asText());
        ObjectNode reply = result("000", null);
        reply.put("numeroMassimoRicariche", mobile.path("maxRecharges").asInt());
        reply.set("cardlet", mobile.path("cardlet"));
        reply.set("sezioneCarnet", mobile.path("carnets"));
        return reply(reply);
    }

    /** confermaAttivazione / confermaAbilitaNFC: {cardNumber, mobileCardNumber, imei}; the device pays by NFC. */
    private ApiState.Reply confirm(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        String cardNumber = body.path("cardNumber").asText();
        String imei = body.path("imei").asText();
        String mobileNumber = pending.get(imei);
        if (card(session, cardNumber) == null || mobileNumber == null || !mobileNumber.equals(body.path("mobileCardNumber").asText())) {
            return reply("BUS-0043", "Nessuna attivazione da confermare");
        }
        pending.remove(imei);
        ObjectNode device = device(cardNumber, imei);
        if (device == null) {
            device = ((ArrayNode) state.data.withArray("devices")).addObject();
            device.put("cardNumber", cardNumber);
            device.put("imei", imei);
            device.put("marcaDevice", "Android");
            device.put("modelloDevice", "Android");
            device.put("sistemaOperativo", "Android");
            device.put("nfc", "S");
        }
        device.put("owner", session.user.path("username").asText());
        device.put("mobileCardNumber", mobileNumber);
        device.put("pagamNfc", "S");
        return reply("000", null);
    }

    /** statoAttivazioneMobile: {cardNumber, imei}; the card's phones, and whether this one pays for another user. */
    private ApiState.Reply devices(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        String cardNumber = body.path("cardNumber").asText();
        if (card(session, cardNumber) == null) {
            return reply("BUS-0040", "Carta non valida");
        }
        ObjectNode reply = result("000", null);
        ArrayNode phones = reply.putArray("phones");
        boolean otherUser = false;
        for (JsonNode device : state.data.path("devices")) {
            if (device.path("cardNumber").asText().equals(cardNumber)) {
                ObjectNode phone = phones.addObject();
                for (String field : new String[]{"mobileCardNumber", "imei", "marcaDevice", "modelloDevice", "sistemaOperativo", "nfc", "pagamNfc"}) {
                    phone.set(field, device.path(field));
                }
            } else if (device.path("imei").asText().equals(body.path("imei").asText()) && paysByNfc(device)) {
                otherUser = true;
            }
        }
        JsonNode mobile = mobileCard(session.user.path("username").asText());
        reply.put("identificativoCarta", mobile == null ? null : mobile.path("cardNumber").asText());
        reply.put("nfcAttivo", otherUser ? "1" : "0");
        return reply(reply);
    }

    /** disabilitaAltroNFCAbilitaNFC: {cardNumber, mobileCardNumber}; NFC leaves the card's other phones. */
    private ApiState.Reply disableOther(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        String cardNumber = body.path("cardNumber").asText();
        if (card(session, cardNumber) == null) {
            return reply("BUS-0040", "Carta non valida");
        }
        for (JsonNode device : state.data.path("devices")) {
            if (device.path("cardNumber").asText().equals(cardNumber)
                    && !device.path("mobileCardNumber").asText().equals(body.path("mobileCardNumber").asText())) {
                ((ObjectNode) device).put("pagamNfc", "N");
            }
        }
        return reply("000", null);
    }

    /** The card's phones paying by NFC, with this mobile card if one is named. */
    private List<ObjectNode> paying(String cardNumber, String mobileNumber) {
        List<ObjectNode> paying = new ArrayList<>();
        for (JsonNode device : state.data.path("devices")) {
            if (device.path("cardNumber").asText().equals(cardNumber) && paysByNfc(device)
                    && (mobileNumber == null || device.path("mobileCardNumber").asText().equals(mobileNumber))) {
                paying.add((ObjectNode) device);
            }
        }
        return paying;
    }

    /** disabilitaNFC / disattivazione*: {cardNumber, mobileCardNumber}; asks to turn the phone paying with it off. */
    private ApiState.Reply disable(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        String cardNumber = body.path("cardNumber").asText();
        if (card(session, cardNumber) == null) {
            return reply("BUS-0040", "Carta non valida");
        }
        if (paying(cardNumber, body.path("mobileCardNumber").asText(null)).isEmpty()) {
            return reply("BUS-0044", "Pagamento mobile non attivo");
        }
        pending.put(cardNumber, "off");
        return reply("000", null);
    }

    /** confermaDisabilitaNFC / confermaDisattivazione: the phone asked for stops paying by NFC. */
    private ApiState.Reply confirmDisabled(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        String cardNumber = body.path("cardNumber").asText();
        if (card(session, cardNumber) == null || !"off".equals(pending.remove(cardNumber))) {
            return reply("BUS-0045", "Nessuna disattivazione da confermare");
        }
        for (ObjectNode device : paying(cardNumber, body.path("mobileCardNumber").asText(null))) {
            device.put("pagamNfc", "N");
        }
        return reply("000", null);
    }

    /**
     * keypos: {imei}; the POS key of the mobile card the device pays with, encrypted with AES under
     * the key the app derives from its user's PIN (the prefix, then every second PIN digit, up to 8).
     */
    private ApiState.Reply posKey(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        JsonNode paying = null;
        for (JsonNode device : state.data.path("devices")) {
            if (device.path("imei").asText().equals(body.path("imei").asText()) && paysByNfc(device)
                    && device.path("owner").asText().equals(session.user.path("username").asText())) {
                paying = device;
            }
        }
        JsonNode mobile = mobileCard(session.user.path("username").asText());
        if (paying == null || mobile == null) {
            return reply("BUS-0046", "Dispositivo non abilitato al pagamento NFC");
        }
        StringBuilder key = new StringBuilder("PLACEHLD");
        String pin = session.user.path("appPin").asText();
        for (int i = 0; i < pin.length() && i < 16; i += 2) {
            key.append(pin.charAt(i));
        }
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
            ObjectNode reply = result("000", null);
            reply.put("poskey", Base64.getEncoder().encodeToString(
                    cipher.doFinal(mobile.path("posKey").asText().getBytes(StandardCharsets.UTF_8))));
            return reply(reply);
        } catch (GeneralSecurityException e) {
            return reply("SYS-0001", "Chiave non disponibile");
        }
    }

    /**
     * richiestaOtpPagamentoFullOnLine: a payment request as richiestaPagamentoRemotoDettaglio makes
     * it (the vouchers must be on the cloud card), and an OTP sent to the user's phone for it.
     */
    private ApiState.Reply fullOnlineOtp(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        ApiState.Reply asked = PayEndpoints.requestPayment(body, session);
        String id = JSON.readTree(asked.body).path("idRichiesta").asText(null);
        if (id != null) {
            sentOtp.put(id, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        }
        return asked;
    }

    /** gestionePagamentoFullOnLine: {idRichiesta, otp}; the OTP sent for it pays the request online. */
    private ApiState.Reply fullOnlinePay(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        String id = body.path("idRichiesta").asText();
        String otp = sentOtp.get(id);
        if (otp == null || !otp.equals(body.path("otp").asText())) {
            return reply("BUS-0047", "Codice OTP non valido");
        }
        sentOtp.remove(id);
        String done = PayEndpoints.payAtMerchant(id, "Pagamento online");
        return reply(done, done.equals("000") ? null : "Pagamento non riuscito");
    }
}
