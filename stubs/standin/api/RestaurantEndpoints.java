/*
 * Stand-in for the adapter's restaurant endpoints: the network's restaurants in ApiState's data
 * ("restaurants", in the adapter's own field names; "eMerchant" "1" marks a shop that sells only
 * online), searched near a point (location) or by name (locationPerInsegna) for a live session,
 * a page at a time; a shop's hours and closures (location/orario) for a circuit it takes, and its
 * promotions in a state (dettagliPromo).
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RestaurantEndpoints {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final double EARTH_KM = 6371.0;
    private final ApiState state;

    private RestaurantEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        RestaurantEndpoints restaurants = new RestaurantEndpoints(state);
        endpoints.put("location", restaurants::nearby);
        endpoints.put("locationPerInsegna", restaurants::byName);
        endpoints.put("location/orario", restaurants::hours);
        endpoints.put("dettagliPromo", restaurants::promos);
    }

    /** location: {latitude, longitude, numeroPagina, numeroElementiPagina, radius (km), flagEMerchant}. */
    private ApiState.Reply nearby(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta", null);
        }
        if (!body.path("latitude").isNumber() || !body.path("longitude").isNumber()) {
            return reply("BUS-0020", "Posizione non valida", null);
        }
        double lat = body.path("latitude").asDouble();
        double lng = body.path("longitude").asDouble();
        double radius = body.path("radius").asDouble(10);
        String online = body.path("flagEMerchant").asText("0");
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode restaurant : state.data.path("restaurants")) {
            if (!restaurant.path("eMerchant").asText("0").equals(online)) {
                continue;
            }
            // An online shop has no place: every one of them is "near".
            if (!restaurant.hasNonNull("latitudine") || distanceKm(lat, lng, restaurant) <= radius) {
                found.add(restaurant);
            }
        }
        found.sort(Comparator.comparingDouble(r -> r.hasNonNull("latitudine") ? distanceKm(lat, lng, r) : 0));
        return reply("000", null, page(found, body));
    }

    /** locationPerInsegna: {insegna, numeroPagina, numeroElementiPagina}; names containing insegna. */
    private ApiState.Reply byName(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta", null);
        }
        String name = body.path("insegna").asText("").trim().toLowerCase(Locale.ITALY);
        if (name.isEmpty()) {
            return reply("BUS-0021", "Insegna mancante", null);
        }
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode restaurant : state.data.path("restaurants")) {
            if (restaurant.path("nomeLocale").asText().toLowerCase(Locale.ITALY).contains(name)) {
                found.add(restaurant);
            }
        }
        return reply("000", null, page(found, body));
    }

    private JsonNode restaurant(String code) {
        for (JsonNode restaurant : state.data.path("restaurants")) {
            if (restaurant.path("codiceAffiliato").asText().equals(code)) {
                return restaurant;
            }
        }
        return null;
    }

    /** location/orario: {codiceLocale, circuito}; the shop's week and its scheduled closures, for a circuit it takes. */
    private ApiState.Reply hours(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta", null);
        }
        JsonNode restaurant = restaurant(body.path("codiceLocale").asText());
        if (restaurant == null) {
            return reply("BUS-0022", "Locale non trovato", null);
        }
        String circuit = body.path("circuito").asText();
        boolean takes = false;
        for (JsonNode accepted : restaurant.path("circuiti")) {
            takes |= accepted.asText().equals(circuit);
        }
        if (!takes) {
            return reply("BUS-0023", "Circuito non accettato dal locale", null);
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", "000");
        reply.put("codiceLocale", restaurant.path("codiceAffiliato").asText());
        reply.put("circuito", circuit);
        reply.set("orario", restaurant.path("orario"));
        reply.set("chiusureProgrammate", restaurant.path("chiusureProgrammate"));
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    /** dettagliPromo: {statoPromo, codiceAffiliato}; the shop's promotions in that state ("a": active). */
    private ApiState.Reply promos(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta", null);
        }
        JsonNode restaurant = restaurant(body.path("codiceAffiliato").asText());
        if (restaurant == null) {
            return reply("BUS-0022", "Locale non trovato", null);
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", "000");
        ArrayNode promos = reply.putArray("promozioni");
        for (JsonNode promo : restaurant.path("promozioni")) {
            if (promo.path("stato").asText().equalsIgnoreCase(body.path("statoPromo").asText())) {
                ObjectNode served = promo.deepCopy();
                served.remove("stato");
                promos.add(served);
            }
        }
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    private static List<JsonNode> page(List<JsonNode> found, JsonNode body) {
        int size = Math.max(1, body.path("numeroElementiPagina").asInt(25));
        int from = (Math.max(1, body.path("numeroPagina").asInt(1)) - 1) * size;
        return found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
    }

    static double distanceKm(double lat, double lng, JsonNode restaurant) {
        double lat2 = Math.toRadians(restaurant.path("latitudine").asDouble());
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(restaurant.path("longitudine").asDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_KM * Math.asin(Math.sqrt(a));
    }

    private static ApiState.Reply reply(String code, String message, List<JsonNode> restaurants) throws IOException {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        if (restaurants != null) {
            ArrayNode list = reply.putObject("locali").putArray("locSpazEst");
            for (JsonNode restaurant : restaurants) {
                ObjectNode served = restaurant.deepCopy();
                served.remove("eMerchant");
                served.remove("orario");
                served.remove("chiusureProgrammate");
                served.remove("promozioni");
                list.add(served);
            }
        }
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }
}
