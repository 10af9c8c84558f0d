/*
 * Stand-in for the adapter's realign endpoint (riallineaMobile): the spends a phone made with its
 * mobile card while offline ("trans", one per payment, counted by progressivoDaTransazione) are
 * booked against that card's carnets ("mobileCards" in ApiState's data) and its transactions, and
 * the card's state goes back to the phone (cardlet, sezioneCarnet). A spend already booked is not
 * booked twice; a spend the card's carnets cannot cover refuses the whole request. Without a
 * session (riallineaMobileOffline) the phone proves itself with the card's POS key, from a device
 * that pays by NFC with that card.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class RealignEndpoints {

    private static final ObjectMapper JSON = new ObjectMapper();
    private final ApiState state;

    private RealignEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        RealignEndpoints realign = new RealignEndpoints(state);
        endpoints.put("riallineaMobile", realign::realign);
        endpoints.put("riallineaMobileOffline", realign::realignOffline);
    }

    /**
     * riallineaMobileOffline: {codCircuito: the POS key, codiceCircuito: the device id, username:
     * the phone's card id, mobileCardNumber, trans, para}; answers the cardlet alone.
     */
    private ApiState.Reply realignOffline(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        String number = body.path("mobileCardNumber").asText();
        ObjectNode card = null;
        for (JsonNode mobile : state.data.path("mobileCards")) {
            if (mobile.path("cardNumber").asText().equals(number) && !body.path("codCircuito").asText().isEmpty()
                    && mobile.path("posKey").asText().equals(body.path("codCircuito").asText())) {
                card = (ObjectNode) mobile;
            }
        }
        boolean paying = false;
        for (JsonNode device : state.data.path("devices")) {
            paying |= device.path("imei").asText().equals(body.path("codiceCircuito").asText())
                    && device.path("mobileCardNumber").asText().equals(number) && "S".equals(device.path("pagamNfc").asText());
        }
        if (card == null || !paying) {
            return reply("BUS-0032", "Carta mobile non riconosciuta", null);
        }
        ApiState.Reply booked = book(card, body);
        ObjectNode reply = (ObjectNode) JSON.readTree(booked.body);
        reply.remove("sezioneCarnet");
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    /** riallineaMobile: {mobileCardNumber, carnetsMobile, trans: [...], para: {...}}. */
    private ApiState.Reply realign(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta", null);
        }
        ObjectNode card = null;
        for (JsonNode mobile : state.data.path("mobileCards")) {
            if (mobile.path("cardNumber").asText().equals(body.path("mobileCardNumber").asText())
                    && mobile.path("owner").asText().equals(session.user.path("username").asText())) {
                card = (ObjectNode) mobile;
            }
        }
        if (card == null) {
            return reply("BUS-0030", "Carta mobile non trovata", null);
        }
        return book(card, body);
    }

    /** Books the request's spends not booked yet on the card, all or none, and answers its state. */
    private ApiState.Reply book(ObjectNode card, JsonNode body) throws IOException {
        long booked = card.path("progressivo").asLong();
        ArrayNode carnets = (ArrayNode) card.path("carnets");
        Map<Integer, Integer> left = new HashMap<>();
        for (JsonNode spend : body.path("trans")) {
            if (spend.path("progressivoDaTransazione").asLong() <= booked) {
                continue;
            }
            ObjectNode carnet = carnet(carnets, spend.path("serieCarnet").asInt());
            int used = spend.path("buoniUtilizzatiTransazione").asInt();
            int available = carnet == null ? 0 : left.getOrDefault(carnet.path("serie").asInt(), carnet.path("buoniDisponibili").asInt());
            if (used <= 0 || available < used) {
                return reply("BUS-0031", "Buoni insufficienti per la serie " + spend.path("serieCarnet").asText(), null);
            }
            left.put(carnet.path("serie").asInt(), available - used);
        }
        for (JsonNode spend : body.path("trans")) {
            long number = spend.path("progressivoDaTransazione").asLong();
            if (number <= booked) {
                continue;
            }
            ObjectNode carnet = carnet(carnets, spend.path("serieCarnet").asInt());
            int used = spend.path("buoniUtilizzatiTransazione").asInt();
            carnet.put("buoniDisponibili", carnet.path("buoniDisponibili").asInt() - used);
            carnet.put("buoniUtilizzati", carnet.path("buoniUtilizzati").asInt() + used);
            ObjectNode transaction = ((ArrayNode) state.data.withArray("transactions")).addObject();
            transaction.put("cardNumber", card.path("cardNumber").asText());
            transaction.put("date", spend.path("dataPrestazione").asText());
            transaction.put("hour", spend.path("oraPrestazione").asText());
            transaction.put("merchantCode", spend.path("codEsercente").asText());
            transaction.put("value", spend.path("valoreBuono").asDouble() * used);
            transaction.put("vouchers", used);
            transaction.put("type", 1);
            card.put("progressivo", Math.max(card.path("progressivo").asLong(), number));
        }
        ObjectNode cardlet = (ObjectNode) card.path("cardlet");
        JsonNode para = body.path("para");
        for (String field : new String[]{"progressivoOperazioni", "residuoPastiGiorno", "dataUltimoEvento",
                "oraUltimoEvento", "idEsercenteUltimoEvento", "insegnaEsercenteUltimoEvento", "indirizzoEsercenteUltimoEvento"}) {
            if (para.hasNonNull(field)) {
                cardlet.set(field, para.get(field));
            }
        }
        return reply("000", null, card);
    }

    private static ObjectNode carnet(ArrayNode carnets, int serie) {
        for (JsonNode carnet : carnets) {
            if (carnet.path("serie").asInt() == serie) {
                return (ObjectNode) carnet;
            }
        }
        return null;
    }

    private static ApiState.Reply reply(String code, String message, JsonNode card) throws IOException {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        if (card != null) {
            reply.set("cardlet", card.path("cardlet"));
            reply.set("sezioneCarnet", card.path("carnets"));
        }
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }
}
