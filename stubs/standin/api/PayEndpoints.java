/*
 * Stand-in for the adapter's paying-with-a-code endpoints: the vouchers of the user's cloud card
 * (the cloudVouchers of the user's card in ApiState's data), the payment requests made on them and
 * their state. The merchant's POS, which can't be had, is payAtMerchant: a test or the start calls
 * it with the code the app shows, as the merchant types it.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class PayEndpoints {

    /** statoRichiesta: waiting for the merchant, or closed (paid, cancelled, or none open). */
    static final String PENDING = "0";
    static final String CLOSED = "1";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static PayEndpoints live;

    private static final class Payment {
        final String id;
        final JsonNode user;
        final String cardNumber;
        /** Vouchers asked for: face value in cents, count. */
        final Map<Integer, Integer> vouchers;
        final String requested = now();
        String state = PENDING;
        String description = "In attesa del pagamento";
        String merchant;
        String paid;

        Payment(String id, JsonNode user, String cardNumber, Map<Integer, Integer> vouchers) {
            this.id = id;
            this.user = user;
            this.cardNumber = cardNumber;
            this.vouchers = vouchers;
        }
    }

    private final List<Payment> payments = new ArrayList<>();
    private final ApiState state;

    private PayEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        PayEndpoints pay = new PayEndpoints(state);
        live = pay;
        endpoints.put("richiestaPagamentoRemotoSaldo", pay::vouchers);
        endpoints.put("richiestaPagamentoRemotoDettaglio", pay::request);
        endpoints.put("situazioneRichiestaPagamentoRemoto", pay::situation);
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY).format(new Date());
    }

    private static ApiState.Reply reply(ObjectNode reply) throws IOException {
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    private static ObjectNode result(String code, String message) {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }

    /** The user's card record (vouchers and cloud vouchers) with this cloud or physical number, if any. */
    private JsonNode card(JsonNode user, String number) {
        for (JsonNode card : state.data.path("cards")) {
            if (card.path("owner").asText().equals(user.path("username").asText())
                    && (card.path("cloudCardNumber").asText().equals(number) || card.path("cardNumber").asText().equals(number))) {
                return card;
            }
        }
        return null;
    }

    /** True when the number is one of the user's active cloud cards. */
    private static boolean ownsCloudCard(JsonNode user, String number) {
        for (JsonNode product : user.path("products")) {
            for (JsonNode card : product.path("activeSmartCards")) {
                if (card.path("cardCode").asText().equals(number) && card.path("cardGroup").asText().equals("3")
                        && card.path("cardStatus").asText().equals("0")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A voucher's face value in cents: "00800" is in cents, "8,00" and "8.00" in euros. */
    static int cents(String valore) {
        String value = valore.trim();
        if (value.contains(",") || value.contains(".")) {
            return new BigDecimal(value.replace(',', '.')).movePointRight(2).intValueExact();
        }
        return Integer.parseInt(value);
    }

    private static int centsOf(JsonNode voucher) {
        return new BigDecimal(voucher.path("value").asText()).movePointRight(2).intValueExact();
    }

    /** Whether the card's cloud vouchers hold every voucher asked for. */
    private static boolean enough(JsonNode card, Map<Integer, Integer> asked) {
        for (Map.Entry<Integer, Integer> entry : asked.entrySet()) {
            int held = 0;
            for (JsonNode voucher : card.path("cloudVouchers")) {
                if (centsOf(voucher) == entry.getKey()) {
                    held += voucher.path("count").asInt();
                }
            }
            if (held < entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    /** richiestaPagamentoRemotoSaldo: the cloud card's vouchers, one carnet per value and expiry. */
    private ApiState.Reply vouchers(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply(result("201", "Sessione scaduta"));
        }
        if (!ownsCloudCard(session.user, body.path("cloudCardNumber").asText())) {
            return reply(result("BUS-0030", "Carta non abilitata al pagamento"));
        }
        ObjectNode reply = result("000", null);
        ArrayNode carnets = reply.putArray("carnet");
        JsonNode card = card(session.user, body.path("cloudCardNumber").asText());
        int serie = 1;
        for (JsonNode voucher : card == null ? JSON.createArrayNode() : card.path("cloudVouchers")) {
            ObjectNode carnet = carnets.addObject();
            String expiry = voucher.path("expiry").asText();
            carnet.put("scadenza", expiry.substring(2, 4) + expiry.substring(5, 7));
            carnet.put("buoniDisponibili", voucher.path("count").asInt());
            carnet.put("buoniUtilizzati", 0);
            carnet.put("serie", serie++);
            carnet.put("valore", String.format(Locale.ROOT, "%05d", centsOf(voucher)));
            carnet.put("id1Buono", 1);
        }
        return reply(reply);
    }

    /**
     * richiestaPagamentoRemotoDettaglio: a payment code for the vouchers chosen (selezioneCarnet,
     * each carnet once), given only when the cloud card holds them all; a new code closes the one
     * still open.
     */
    private ApiState.Reply request(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply(result("201", "Sessione scaduta"));
        }
        String number = body.path("cloudCardNumber").asText();
        if (!ownsCloudCard(session.user, number)) {
            return reply(result("BUS-0030", "Carta non abilitata al pagamento"));
        }
        Map<Integer, Integer> asked = new LinkedHashMap<>();
        Set<String> listed = new HashSet<>();
        for (JsonNode carnet : body.path("selezioneCarnet")) {
            // one entry a carnet: the same carnet twice would be two counts for it
            if (!listed.add(carnet.path("serie").asText() + "/" + carnet.path("scadenza").asText() + "/" + carnet.path("valore").asText())) {
                return reply(result("BUS-0036", "Carnet ripetuto nella selezione"));
            }
            int count = carnet.path("buoniSelezionati").asInt();
            if (count > 0) {
                asked.merge(cents(carnet.path("valore").asText()), count, Integer::sum);
            }
        }
        if (asked.isEmpty()) {
            return reply(result("BUS-0031", "Seleziona almeno un buono pasto"));
        }
        JsonNode card = card(session.user, number);
        if (card == null || !enough(card, asked)) {
            return reply(result("BUS-0032", "Buoni pasto insufficienti"));
        }
        for (Payment open : payments) {
            if (open.user == session.user && open.state.equals(PENDING)) {
                open.state = CLOSED;
                open.description = "Richiesta annullata";
            }
        }
        String id;
        do {
            id = String.format(Locale.ROOT, "%08d", RANDOM.nextInt(100000000));
        } while (find(id) != null);
        payments.add(new Payment(id, session.user, number, asked));
        ObjectNode reply = result("000", null);
        reply.put("idRichiesta", id);
        return reply(reply);
    }

    /** A payment request as richiestaPagamentoRemotoDettaglio makes it, for the full-online endpoints. */
    static ApiState.Reply requestPayment(JsonNode body, ApiState.Session session) throws IOException {
        return live.request(body, null, session);
    }

    private Payment find(String id) {
        for (Payment payment : payments) {
            if (payment.id.equals(id)) {
                return payment;
            }
        }
        return null;
    }

    /** The user's last request, or with paid set, the last one paid. */
    private Payment last(JsonNode user, boolean paid) {
        for (int i = payments.size() - 1; i >= 0; i--) {
            Payment payment = payments.get(i);
            if (payment.user == user && (!paid || payment.paid != null)) {
                return payment;
            }
        }
        return null;
    }

    /**
     * situazioneRichiestaPagamentoRemoto: tipoRichiesta "1" the state of idRichiesta, "2" cancels
     * it while it is open, "3" the last request, "4" the last payment; with the vouchers asked.
     */
    private ApiState.Reply situation(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply(result("201", "Sessione scaduta"));
        }
        String type = body.path("tipoRichiesta").asText();
        Payment payment;
        switch (type) {
            case "1":
            case "2":
                payment = find(body.path("idRichiesta").asText());
                if (payment == null || payment.user != session.user) {
                    return reply(result("BUS-0033", "Richiesta di pagamento non trovata"));
                }
                if (type.equals("2")) {
                    if (!payment.state.equals(PENDING)) {
                        return reply(result("BUS-0034", "La richiesta non puo' piu' essere annullata"));
                    }
                    payment.state = CLOSED;
                    payment.description = "Richiesta annullata";
                }
                break;
            case "3":
                payment = last(session.user, false);
                break;
            case "4":
                payment = last(session.user, true);
                break;
            default:
                return reply(result("BUS-0035", "Tipo richiesta non valido"));
        }
        ObjectNode reply = result("000", null);
        ObjectNode request = reply.putObject("richiesta");
        if (payment == null) {
            request.put("statoRichiesta", CLOSED);
            request.put("descStatoRichiesta", "Nessuna richiesta di pagamento");
            return reply(reply);
        }
        request.put("idRichiesta", payment.id);
        request.put("dataRichiesta", payment.requested);
        request.put("statoRichiesta", payment.state);
        request.put("descStatoRichiesta", payment.description);
        request.put("insegnaAffiliato", payment.merchant);
        request.put("dataPagamento", payment.paid);
        ArrayNode carnets = reply.putArray("carnet");
        for (Map.Entry<Integer, Integer> entry : payment.vouchers.entrySet()) {
            ObjectNode carnet = carnets.addObject();
            carnet.put("valore", String.format(Locale.ROOT, "%d.%02d", entry.getKey() / 100, entry.getKey() % 100));
            carnet.put("buoniSelezionati", entry.getValue());
        }
        return reply(reply);
    }

    /**
     * The merchant's POS takes the payment with the code the app shows: the vouchers asked for
     * leave the cloud card (the earliest to expire first) and the day's transactions get the
     * payment. Returns "000", or the refusal's code: no open request with that code, or the
     * vouchers are no longer there (the request then stays open).
     */
    public static String payAtMerchant(String code, String merchant) {
        PayEndpoints pay = live;
        synchronized (pay.state) {
            Payment payment = pay.find(code);
            if (payment == null || !payment.state.equals(PENDING)) {
                return "BUS-0033";
            }
            JsonNode card = pay.card(payment.user, payment.cardNumber);
            if (card == null || !enough(card, payment.vouchers)) {
                return "BUS-0032";
            }
            int total = 0;
            int count = 0;
            for (Map.Entry<Integer, Integer> entry : payment.vouchers.entrySet()) {
                int left = entry.getValue();
                List<JsonNode> byExpiry = new ArrayList<>();
                card.path("cloudVouchers").forEach(byExpiry::add);
                byExpiry.sort((a, b) -> a.path("expiry").asText().compareTo(b.path("expiry").asText()));
                for (JsonNode voucher : byExpiry) {
                    if (centsOf(voucher) == entry.getKey() && left > 0) {
                        int taken = Math.min(left, voucher.path("count").asInt());
                        ((ObjectNode) voucher).put("count", voucher.path("count").asInt() - taken);
                        left -= taken;
                    }
                }
                total += entry.getKey() * entry.getValue();
                count += entry.getValue();
            }
            payment.state = CLOSED;
            payment.description = "Pagamento eseguito";
            payment.merchant = merchant;
            payment.paid = now();
            ObjectNode transaction = ((ArrayNode) pay.state.data.withArray("transactions")).addObject();
            transaction.put("cardNumber", payment.cardNumber);
            transaction.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
            transaction.put("hour", payment.paid.substring(11));
            transaction.put("merchant", merchant);
            transaction.put("value", new BigDecimal(total).movePointLeft(2));
            transaction.put("vouchers", count);
            transaction.put("type", 1);
            return "000";
        }
    }
}
