/*
 * Stand-in for the two outside services the restaurant screens call besides the adapter: Google's
 * geocoding (maps.googleapis.com/maps/api/geocode/json, o/GeocodingTask) and TripAdvisor's location
 * details (api.tripadvisor.com/api/partner/2.0/location/<id>, o/TripAdvisorLocationTask). ApiServer's
 * front takes their CONNECTs too and ends TLS with external.p12, a certificate of their own that
 * this JVM is told to trust besides the usual authorities (the app pins no certificate for them).
 * Answers come from ApiState's data: "places" (geocoding: the addresses whose text holds every word
 * asked, in a country asked) and "tripadvisor" (by location id; a call for several ids, or one
 * without fulltext as the list makes it, gets {"data": [...]}). The app's keys stay hidden as the code
 * computes them, so no key is checked here.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class ExternalEndpoints {

    static final List<String> HOSTS = Arrays.asList("maps.googleapis.com", "api.tripadvisor.com");
    private static final ObjectMapper JSON = new ObjectMapper();
    private static KeyManager[] keyManagers;

    private ExternalEndpoints() {
    }

    /** The key this front shows for the two hosts; the first call also has this JVM trust its certificate. */
    static synchronized KeyManager[] keyManagers() throws GeneralSecurityException, IOException {
        if (keyManagers == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = ExternalEndpoints.class.getResourceAsStream("external.p12")) {
                keys.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, "standin".toCharArray());
            keyManagers = kmf.getKeyManagers();
            KeyStore own = keys;
            // The client side is made at its first connection, with the provider TLS has then
            // (under Robolectric: the Conscrypt it installs for each test).
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                private SSLSocketFactory made;

                private synchronized SSLSocketFactory made() throws IOException {
                    if (made == null) {
                        try {
                            made = clientContext(own).getSocketFactory();
                        } catch (GeneralSecurityException e) {
                            throw new IOException(e);
                        }
                    }
                    return made;
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return new String[0];
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return new String[0];
                }

                @Override
                public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
                    return made().createSocket(socket, host, port, autoClose);
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException {
                    return made().createSocket(host, port);
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
                    return made().createSocket(host, port, local, localPort);
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    return made().createSocket(host, port);
                }

                @Override
                public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
                    return made().createSocket(host, port, local, localPort);
                }
            });
        }
        return keyManagers;
    }

    /** Trusts the usual authorities, and this front's own certificate besides. */
    private static SSLContext clientContext(KeyStore keys) throws GeneralSecurityException {
        X509TrustManager usual = trustManager(null);
        X509TrustManager own = trustManager(keys);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                usual.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    usual.checkServerTrusted(chain, authType);
                } catch (CertificateException notUsual) {
                    own.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return usual.getAcceptedIssuers();
            }
        }}, null);
        return client;
    }

    private static X509TrustManager trustManager(KeyStore keys) throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    static ApiState.Reply answer(ApiState state, String host, URI uri) throws IOException {
        if (host.equals("maps.googleapis.com") && uri.getPath().equals("/maps/api/geocode/json")) {
            return geocode(state, query(uri, "address"), query(uri, "components"));
        }
        String prefix = "/api/partner/2.0/location/";
        if (host.equals("api.tripadvisor.com") && uri.getPath().startsWith(prefix)) {
            String ids = uri.getPath().substring(prefix.length());
            if (ids.contains(",") || query(uri, "fulltext") == null) {
                // Several locations at once (the list's call): {"data": [the ones known]}.
                ObjectNode reply = JSON.createObjectNode();
                ArrayNode data = reply.putArray("data");
                for (String id : ids.split(",")) {
                    if (state.data.path("tripadvisor").has(id)) {
                        data.add(state.data.path("tripadvisor").path(id));
                    }
                }
                return new ApiState.Reply(200, JSON.writeValueAsString(reply));
            }
            JsonNode location = state.data.path("tripadvisor").path(ids);
            if (location.isMissingNode()) {
                return new ApiState.Reply(404, "{\"error\":{\"message\":\"Location not found\",\"code\":\"105\"}}");
            }
            return new ApiState.Reply(200, JSON.writeValueAsString(location));
        }
        return new ApiState.Reply(404, "");
    }

    /** geocode: the places whose address holds every word asked; components=country:IT keeps Italy's. */
    private static ApiState.Reply geocode(ApiState state, String address, String components) throws IOException {
        ObjectNode reply = JSON.createObjectNode();
        ArrayNode results = reply.putArray("results");
        String[] words = address == null ? new String[0] : address.toLowerCase(Locale.ITALY).trim().split("[\\s,]+");
        if (words.length == 0 || words[0].isEmpty()) {
            reply.put("status", "INVALID_REQUEST");
            return new ApiState.Reply(200, JSON.writeValueAsString(reply));
        }
        String country = components != null && components.startsWith("country:") ? components.substring(8) : null;
        for (JsonNode place : state.data.path("places")) {
            String text = place.path("formatted_address").asText().toLowerCase(Locale.ITALY);
            boolean all = country == null || country.equalsIgnoreCase(place.path("country").asText());
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                ObjectNode result = results.addObject();
                result.put("formatted_address", place.path("formatted_address").asText());
                result.putObject("geometry").putObject("location")
                        .put("lat", place.path("lat").asDouble()).put("lng", place.path("lng").asDouble());
            }
        }
        reply.put("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    private static String query(URI uri, String name) {
        String raw = uri.getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0 && pair.substring(0, at).equals(name)) {
                String value = URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8);
                // The app encodes the address once more before the URI builder does.
                return value.contains("%") || value.contains("+") ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value;
            }
        }
        return null;
    }
}
