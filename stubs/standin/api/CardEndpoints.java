/*
 * Stand-in for the adapter's card endpoints: a card's balance by voucher value and expiry
 * (estrattoContoParziale), the cloud balance (saldoRicariche), moving vouchers from the cloud to
 * the card and back (ricaricaCloudSmartcard / notificaRicaricaCloudSmartcard,
 * recuperaRicaricheSmartcardSaldo / confermaRecuperaRicaricheSmartcardSaldo), the executed
 * transactions, the voucher orders, the card's usage rules and its personal code. Balances live in
 * ApiState's data (cards[].vouchers on the card, cards[].cloudVouchers in the cloud), so a move
 * changes both; every answer is worked out from that state. Only the owner of a card, in a live
 * session, is answered about it.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class CardEndpoints {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** A move asked for and not yet confirmed, per session: its card and direction. */
    private static final class Move {
        final JsonNode card;
        final boolean toCard;
        final JsonNode carnets;

        Move(JsonNode card, boolean toCard, JsonNode carnets) {
            this.card = card;
            this.toCard = toCard;
            this.carnets = carnets;
        }
    }

    private final Map<ApiState.Session, Move> moves = new HashMap<>();
    private final ApiState state;

    private CardEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        CardEndpoints cards = new CardEndpoints(state);
        endpoints.put("estrattoContoParziale", cards::partialBalance);
        endpoints.put("saldoRicariche", cards::cloudBalance);
        endpoints.put("ricaricaCloudSmartcard", (b, id, s) -> cards.ask(b, s, true));
        endpoints.put("notificaRicaricaCloudSmartcard", (b, id, s) -> cards.confirm(s, true));
        endpoints.put("recuperaRicaricheSmartcardSaldo", (b, id, s) -> cards.ask(b, s, false));
        endpoints.put("confermaRecuperaRicaricheSmartcardSaldo", (b, id, s) -> cards.confirm(s, false));
        endpoints.put("getTransazioniEseguite", cards::transactions);
        endpoints.put("listaOrdini", cards::orders);
        endpoints.put("getParametriCarta", cards::parameters);
        endpoints.put("getPin", cards::pin);
    }

    private static ObjectNode result(String code, String message) {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }

    private static ApiState.Reply send(ObjectNode reply) throws IOException {
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    private static ApiState.Reply expired() throws IOException {
        return send(result("201", "Sessione scaduta"));
    }

    private static ApiState.Reply unknownCard() throws IOException {
        return send(result("BUS-0004", "Carta non trovata"));
    }

    /** The session user's card with this number, or null. */
    private JsonNode card(ApiState.Session session, String number) {
        for (JsonNode card : state.data.path("cards")) {
            if ((card.path("cardNumber").asText().equals(number) || card.path("cloudCardNumber").asText().equals(number))
                    && card.path("owner").asText().equals(session.user.path("username").asText())) {
                return card;
            }
        }
        return null;
    }

    /** The card a request names, physical number first, then the cloud and mobile ones. */
    private JsonNode card(ApiState.Session session, JsonNode body) {
        for (String key : new String[]{"cardNumber", "cloudCardNumber", "mobileCardNumber", "cardId", "cardSerialNumber"}) {
            JsonNode card = card(session, body.path(key).asText());
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    private static String cents(JsonNode value) {
        return value.decimalValue().movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** "2026-12-31" as the carnet's yyMM. */
    private static String yyMM(String date) {
        return date.substring(2, 4) + date.substring(5, 7);
    }

    /** A voucher line of the state as the app's carnet; its series is its expiry and value. */
    private static ObjectNode carnet(JsonNode voucher) {
        ObjectNode carnet = JSON.createObjectNode();
        String expiry = yyMM(voucher.path("expiry").asText());
        String cents = cents(voucher.path("value"));
        carnet.put("scadenza", expiry);
        carnet.put("buoniDisponibili", voucher.path("count").asInt());
        carnet.put("buoniUtilizzati", 0);
        carnet.put("serie", Integer.parseInt(expiry) * 1000 + Integer.parseInt(cents) % 1000);
        carnet.put("valore", String.format("%5s", cents).replace(' ', '0'));
        carnet.put("id1Buono", 1);
        return carnet;
    }

    private static ArrayNode carnets(JsonNode vouchers) {
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode voucher : vouchers) {
            if (voucher.path("count").asInt() > 0) {
                list.add(carnet(voucher));
            }
        }
        return list;
    }

    /** estrattoContoParziale: {cardNumber, datiSaldo, datiSaldiScadenzaValBuono, datiDettagliOperazioni}. */
    private ApiState.Reply partialBalance(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return expired();
        }
        JsonNode card = card(session, body.path("cardNumber").asText());
        if (card == null) {
            return unknownCard();
        }
        ObjectNode reply = result("000", null);
        ObjectNode detail = reply.putObject("cardDetail");
        int available = 0;
        ArrayNode totals = detail.putArray("totaliPerValoreBuono");
        for (JsonNode voucher : card.path("vouchers")) {
            available += voucher.path("count").asInt();
            if (body.path("datiSaldiScadenzaValBuono").asBoolean()) {
                String expiry = voucher.path("expiry").asText();
                ObjectNode total = totals.addObject();
                total.put("valoreBuono", cents(voucher.path("value")));
                total.put("totBuoniCaricati", voucher.path("count").asText());
                total.put("totBuoniUtilizzati", "0");
                total.put("totBuoniInAttesaCaricamento", "0");
                total.put("dataScadenza", expiry.substring(5, 7) + "/" + expiry.substring(0, 4));
            }
        }
        if (body.path("datiSaldo").asBoolean()) {
            detail.put("saldoEffettivo", String.valueOf(available));
            detail.put("totBuoniInAttesaDiCaricamento", "0");
        }
        if (body.path("datiDettagliOperazioni").asBoolean()) {
            detail.set("transazioni", transactionsOf(body.path("cardNumber").asText()));
        }
        return send(reply);
    }

    /** A date of the data: as written ("yyyy-MM-dd"), or so many days before today ("daysAgo"). */
    private static String date(JsonNode item, String field) {
        return item.has(field + "DaysAgo") ? java.time.LocalDate.now().minusDays(item.path(field + "DaysAgo").asLong()).toString()
                : item.path(field).asText();
    }

    /** The transactions made with this card number (its physical or its cloud number). */
    private ArrayNode transactionsOf(String cardNumber) {
        ArrayNode list = JSON.createArrayNode();
        int progressive = 0;
        for (JsonNode done : state.data.path("transactions")) {
            if (!done.path("cardNumber").asText().equals(cardNumber)) {
                continue;
            }
            String date = date(done, "date");
            int vouchers = done.path("vouchers").asInt();
            BigDecimal each = done.path("value").decimalValue().divide(BigDecimal.valueOf(Math.max(vouchers, 1)));
            ObjectNode row = list.addObject();
            row.put("insegna", done.path("merchant").asText());
            row.put("codEsercente", done.path("merchantCode").asText());
            row.put("dataPrestazione", date.substring(8, 10) + "/" + date.substring(5, 7) + "/" + date.substring(0, 4));
            row.put("oraPrestazione", done.path("hour").asText());
            row.put("valoreBuono", each.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString());
            row.put("buoniUtilizzatiTransazione", vouchers);
            row.put("quantita", String.valueOf(vouchers));
            row.put("progressivoDaTransazione", String.valueOf(++progressive));
        }
        return list;
    }

    /** saldoRicariche: the cloud carnets of the card named by cardNumber / cloudCardNumber. */
    private ApiState.Reply cloudBalance(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return expired();
        }
        JsonNode card = card(session, body);
        if (card == null) {
            return unknownCard();
        }
        ObjectNode reply = result("000", null);
        reply.set("carnet", carnets(card.path("cloudVouchers")));
        return send(reply);
    }

    /** The voucher line of a list with this carnet's value and expiry, or null. */
    private static ObjectNode line(JsonNode vouchers, JsonNode carnet) {
        for (JsonNode voucher : vouchers) {
            JsonNode own = carnet(voucher);
            if (own.path("serie").asInt() == carnet.path("serie").asInt()) {
                return (ObjectNode) voucher;
            }
        }
        return null;
    }

    /**
     * A move asked for: carnetsRicaricheRichieste names each carnet (by its series) and how many
     * of its vouchers (buoniSelezionati) go from the cloud to the card (toCard) or back. Refused
     * when the source holds fewer; the move waits for its confirmation.
     */
    private ApiState.Reply ask(JsonNode body, ApiState.Session session, boolean toCard) throws IOException {
        if (session == null) {
            return expired();
        }
        JsonNode card = card(session, body);
        if (card == null) {
            return unknownCard();
        }
        JsonNode requested = body.path("carnetsRicaricheRichieste");
        JsonNode from = card.path(toCard ? "cloudVouchers" : "vouchers");
        int total = 0;
        for (JsonNode carnet : requested) {
            ObjectNode line = line(from, carnet);
            int wanted = carnet.path("buoniSelezionati").asInt();
            if (line == null || wanted < 0 || line.path("count").asInt() < wanted) {
                return send(result("BUS-0020", "Buoni non sufficienti"));
            }
            total += wanted;
        }
        if (total == 0) {
            return send(result("BUS-0021", "Nessun buono selezionato"));
        }
        moves.put(session, new Move(card, toCard, requested));
        ObjectNode reply = result("000", null);
        reply.set("carnetsRicariche", requested);
        return send(reply);
    }

    /** The confirmation of the session's move: the vouchers leave one side and reach the other. */
    private ApiState.Reply confirm(ApiState.Session session, boolean toCard) throws IOException {
        if (session == null) {
            return expired();
        }
        Move move = moves.get(session);
        if (move == null || move.toCard != toCard) {
            return send(result("BUS-0022", "Nessuna ricarica da confermare"));
        }
        moves.remove(session);
        ArrayNode from = (ArrayNode) move.card.path(toCard ? "cloudVouchers" : "vouchers");
        ArrayNode to = (ArrayNode) move.card.path(toCard ? "vouchers" : "cloudVouchers");
        for (JsonNode carnet : move.carnets) {
            ObjectNode source = line(from, carnet);
            int wanted = carnet.path("buoniSelezionati").asInt();
            if (source == null || source.path("count").asInt() < wanted) {
                return send(result("BUS-0020", "Buoni non sufficienti"));
            }
            source.put("count", source.path("count").asInt() - wanted);
            ObjectNode target = line(to, carnet);
            if (target == null) {
                target = to.addObject();
                target.set("value", source.path("value"));
                target.put("count", 0);
                target.set("expiry", source.path("expiry"));
            }
            target.put("count", target.path("count").asInt() + wanted);
        }
        ObjectNode reply = result("000", null);
        reply.set("carnetsCloud", carnets(move.card.path("cloudVouchers")));
        reply.set("carnetsMobile", carnets(move.card.path("vouchers")));
        return send(reply);
    }

    /** getTransazioniEseguite: {cardNumber}; the card's transactions in cardDetail. */
    private ApiState.Reply transactions(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return expired();
        }
        JsonNode card = card(session, body.path("cardNumber").asText());
        if (card == null) {
            return unknownCard();
        }
        ObjectNode reply = result("000", null);
        reply.putObject("cardDetail").set("transazioni", transactionsOf(body.path("cardNumber").asText()));
        return send(reply);
    }

    /** listaOrdini: {cloudCardNumber, cardNumber, dataDa, dataA as dd/MM/yyyy}; the orders issued then. */
    private ApiState.Reply orders(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return expired();
        }
        JsonNode card = card(session, body);
        if (card == null) {
            return unknownCard();
        }
        String from = iso(body.path("dataDa").asText("01/01/1970"));
        String to = iso(body.path("dataA").asText("31/12/9999"));
        ObjectNode reply = result("000", null);
        ArrayNode list = reply.putArray("carnet");
        for (JsonNode order : card.path("orders")) {
            String issued = date(order, "issued");
            if (issued.compareTo(from) >= 0 && issued.compareTo(to) <= 0) {
                ObjectNode row = list.addObject();
                row.put("valore", cents(order.path("value")));
                row.put("scadenza", yyMM(order.path("expiry").asText()));
                row.put("dataEmissione", issued.substring(8, 10) + "/" + issued.substring(5, 7) + "/" + issued.substring(0, 4) + " 08:00");
                row.put("quantita", order.path("count").asInt());
            }
        }
        return send(reply);
    }

    /** "dd/MM/yyyy" as "yyyy-MM-dd", so dates compare as text. */
    private static String iso(String date) {
        String[] part = date.split("/");
        return part.length == 3 ? part[2] + "-" + part[1] + "-" + part[0] : date;
    }

    /** getParametriCarta: {cardId, codiceCircuito}; the card's usage rules. */
    private ApiState.Reply parameters(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return expired();
        }
        JsonNode card = card(session, body.path("cardId").asText());
        if (card == null || !card.path("circuit").asText().equals(body.path("codiceCircuito").asText())) {
            return unknownCard();
        }
        ObjectNode reply = result("000", null);
        card.path("rules").fields().forEachRemaining(rule -> reply.set(rule.getKey(), rule.getValue()));
        return send(reply);
    }

    /** getPin: {productClass, cardSerialNumber}; the card's personal code. */
    private ApiState.Reply pin(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return expired();
        }
        JsonNode card = card(session, body.path("cardSerialNumber").asText());
        if (card == null) {
            return unknownCard();
        }
        ObjectNode reply = result("000", null);
        // The code sits two levels down, as PersonalCodeRootAdapterResponse reads it: data.data.pin.
        reply.putObject("data").putObject("data").put("pin", card.path("pin").asText());
        return send(reply);
    }
}
