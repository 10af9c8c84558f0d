/*
 * Builds HttpsURLConnection objects for the backend calls, sets their timeouts and headers, pins
 * them to a bundled CA certificate chosen by host, and then sends them as GET or POST. The
 * constructor decides how the request authenticates: a session Id-Token with JSON, form encoding
 * with no token, a Bearer token, or Basic credentials with the URL looked up from the task's class
 * name in ENDPOINTS. The fluent methods return this. attachCookies must run before connect or
 * post, because request headers cannot change once the connection is open. storeCookies reads
 * response headers, so it belongs after the request; both share the process-wide CookieStore
 * singleton.
 */
package o;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.application.TRMobileApplication;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class NetworkConnection {

    /**
     * This is evaluated once, when the class loads, from the application's production flag. Every
     * ENDPOINTS path is appended to it, and both prefixes are among the hosts that
     * chooseCertificate recognises.
     */
    private static final String BASE_URL = TRMobileApplication.getInstance().isProduction() ? "https://mobile-gateway.example/v2/adapter-sso-webapp/rest/adapter/" : "https://adapter.example/adapter-webapp/rest/adapter/";

    /**
     * Maps a task class's simple name to its path under BASE_URL. It is filled once in the static
     * block and read by the two BaseNetworkTask constructors.
     */
    private static final Map<String, String> ENDPOINTS = new HashMap<>();

    /**
     * Public, so the response code, headers and streams can be read from it directly after a
     * request.
     */
    public HttpsURLConnection connection;


    /**
     * Set by the JSON and Basic constructors to the platform's default X.509 trust manager. The
     * per-connection certificate pinning is done separately, in installCertificate.
     */
    private X509TrustManager trustManager = null;
    private TrustManagerFactory trustManagerFactory = null;

    /**
     * Opens a JSON request to a full URL and attaches the stored session token as Id-Token when
     * one exists.
     */
    public NetworkConnection(String paramUrl) {

        try {
            // Initialising with a null KeyStore makes the factory use the system's default trust
            // anchors.
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        // Keeps the first X509TrustManager among those the factory returns.
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                this.trustManager = (X509TrustManager) trustManager;
                break;
            }
        }

        new X509TrustManagerExtensions(trustManager);


        try {
            // The address is URL-decoded before opening, so percent escapes become plain
            // characters and a literal '+' becomes a space.
            connection = (HttpsURLConnection) (new URL(URLDecoder.decode(paramUrl, "UTF-8"))).openConnection();
            // Connecting may wait up to 30 seconds and each read up to 20 seconds before a
            // SocketTimeoutException is thrown.
            connection.setConnectTimeout(30000 /* milliseconds */);
            connection.setReadTimeout(20000 /* milliseconds */);
            // Identifies the app build and the device's Android release, manufacturer and model.
            connection.setRequestProperty("User-Agent", "MobileApp/2.7.6 (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + "; " + Build.MODEL + ")");
            connection.setRequestProperty("Content-Type", "application/json");

            // The token is fetched from the session provider using the application context, not
            // passed in by the caller.
            String token = SessionTokenProvider.instance.getToken(TRMobileApplication.getInstance().getApplicationContext());
            if (token != null) {
                connection.addRequestProperty("Id-Token", token);
            } else if (paramUrl.contains("loginrestpost")) {
                connection.addRequestProperty("Id-Token", "placeholder");
            }
            connection.setRequestProperty("Accept", "application/json");
            // Called after every header is set, so the certificate is chosen and installed before
            // anything opens the connection.
            chooseCertificate(paramUrl);
        } catch (Exception e) {
        }
    }

    /**
     * The byte argument only selects this overload and its value is never read. It builds a
     * form-encoded request that sends no token and accepts any response type.
     */
    public NetworkConnection(String paramUrl, byte formMarker) {
        try {
            connection = (HttpsURLConnection) (new URL(URLDecoder.decode(paramUrl, "UTF-8"))).openConnection();
            connection.setConnectTimeout(30000 /* milliseconds */);
            connection.setReadTimeout(20000 /* milliseconds */);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept", "*/*");
            chooseCertificate(paramUrl);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the given value as a Bearer Authorization header and sets neither Content-Type nor
     * Accept.
     */
    public NetworkConnection(String paramUrl, String authorization) {
        try {
            connection = (HttpsURLConnection) (new URL(URLDecoder.decode(paramUrl, "UTF-8"))).openConnection();
            connection.setConnectTimeout(30000 /* milliseconds */);
            connection.setReadTimeout(20000 /* milliseconds */);
            connection.addRequestProperty("Authorization", "Bearer " + authorization);
            chooseCertificate(paramUrl);
        } catch (Exception e) {
        }
    }


    /**
     * Resolves the URL from the task's simple class name. For example, a LoginTask becomes
     * BASE_URL + "loginrestpost", while a name missing from ENDPOINTS appends the text "null".
     */
    public NetworkConnection(BaseNetworkTask paramRequest, String authorization) {

        String key = paramRequest.getClass().getSimpleName();
        String value = ENDPOINTS.get(key);
        String paramUrl = BASE_URL + value;

        try {
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                this.trustManager = (X509TrustManager) trustManager;
                break;
            }
        }

        new X509TrustManagerExtensions(trustManager);

        try {
            connection = (HttpsURLConnection) (new URL(URLDecoder.decode(paramUrl, "UTF-8"))).openConnection();
            connection.setConnectTimeout(30000 /* milliseconds */);
            connection.setReadTimeout(20000 /* milliseconds */);
            connection.setRequestProperty("Content-Type", "application/json");
            // The authorization string is appended unchanged after "Basic ", so it must already be
            // in the form the server expects.
            connection.addRequestProperty("Authorization", "Basic " + authorization);
            connection.setRequestProperty("Accept", "application/json");
            chooseCertificate(paramUrl);

        } catch (Exception e) {
        }
    }

    static {
        // Paths are relative to BASE_URL. A key is the simple name of the task that opens the
        // connection; a quoted key names a task not compiled (or not written) yet.
        // A key put twice keeps the later path.
        ENDPOINTS.put(GetDevicesTask.class.getSimpleName(), "statoAttivazioneMobile");
        ENDPOINTS.put(CarnetsTask.class.getSimpleName(), "richiestaPagamentoRemotoSaldo");
        ENDPOINTS.put("CloudBalanceTask", "saldoRicariche");
        ENDPOINTS.put(DisableRequestTask.class.getSimpleName(), "disabilitaNFC");
        ENDPOINTS.put(DisablePaymentTask.class.getSimpleName(), "confermaDisabilitaNFC");
        ENDPOINTS.put("DisabilitaAltroNfcAbilitaNfcRequest", "disabilitaAltroNFCAbilitaNFC");
        ENDPOINTS.put("DisattivazioneConSaldoRequest", "disattivazioneConSaldo");
        ENDPOINTS.put("DisattivazioneCloudRequest", "disattivazioneCloud");
        ENDPOINTS.put("DisattivazioneMobileRequest", "disattivazioneMobile");
        ENDPOINTS.put("ConfermaDisattivazioneRequest", "confermaDisattivazione");
        ENDPOINTS.put("AbilitaNfcRequest", "abilitaNFC");
        ENDPOINTS.put("ConfermaAbilitaNfcRequest", "confermaAbilitaNFC");
        ENDPOINTS.put(EnablePaymentTask.class.getSimpleName(), "attivazione");
        ENDPOINTS.put(ConfirmPaymentTask.class.getSimpleName(), "confermaAttivazione");
        ENDPOINTS.put("PremiDisponibiliRequest", "getPremiDisponibili");
        ENDPOINTS.put("LocationRequestOptions", "getBarcode");
        ENDPOINTS.put("CardParametersRequest", "getParametriCarta");
        ENDPOINTS.put("LocationRequestOptions$Priority", "getTransazioniEseguite");
        ENDPOINTS.put("GetOperationsTask", "getOperazioniByIdsWallet");
        ENDPOINTS.put("RestaurantsTask", "location");
        ENDPOINTS.put("GetRestaurantsTask", "locationPerInsegna");
        ENDPOINTS.put("GetOrderListTask", "listaOrdini");
        ENDPOINTS.put("EstrattoContoParzialeRequest", "estrattoContoParziale");
        // This shares its path with the EstrattoContoParzialeRequest key. Several pairs here map
        // two names to one path, which the map allows because only keys must be unique.
        ENDPOINTS.put(CardDetailRequest.class.getSimpleName(), "estrattoContoParziale");
        ENDPOINTS.put("GetWalletsTask", "getWallets");
        ENDPOINTS.put(LoginTask.class.getSimpleName(), "loginrestpost");
        ENDPOINTS.put("LogoutRequest", "logout");
        ENDPOINTS.put("PosKeyTask", "keypos");
        ENDPOINTS.put("RiallineaMobileOfflineRequest", "riallineaMobileOffline");
        ENDPOINTS.put("RiallineaMobileRequest", "riallineaMobile");
        ENDPOINTS.put("RecuperaRicaricheSmartcardSaldoRequest", "recuperaRicaricheSmartcardSaldo");
        ENDPOINTS.put(CardCloudTask.class.getSimpleName(), "confermaRecuperaRicaricheSmartcardSaldo");
        ENDPOINTS.put(RechargeTask.class.getSimpleName(), "ricaricaCloudSmartcard");
        ENDPOINTS.put(RechargeRetryTask.class.getSimpleName(), "notificaRicaricaCloudSmartcard");
        ENDPOINTS.put(RicaricaCloudMobileRequest.class.getSimpleName(), "ricaricaCloudMobile");
        ENDPOINTS.put("NotificaRicaricaCloudMobileRequest", "notificaRicaricaCloudMobile");
        ENDPOINTS.put(RechargeRequestTask.class.getSimpleName(), "confermaRicaricaCloudMobile");
        ENDPOINTS.put("RestituisciMobileSmartcardRequest", "restituisciMobileSmartcard");
        ENDPOINTS.put("ConfermaRestituisciMobileSmartcardRequest", "confermaRestituisciMobileSmartcard");
        ENDPOINTS.put(RechargeChannelTask.class.getSimpleName(), "restituisciMobileCloud");
        ENDPOINTS.put(RechargeSelectTask.class.getSimpleName(), "confermaRestituisciMobileCloud");
        ENDPOINTS.put(RemotePaymentTask.class.getSimpleName(), "richiestaPagamentoRemotoDettaglio");
        ENDPOINTS.put(FullOnlinePaymentTask.class.getSimpleName(), "richiestaOtpPagamentoFullOnLine");
        ENDPOINTS.put("CredentialsRecoveryRequest", "recuperoCredenziali");
        ENDPOINTS.put(StateRemotePaymentTask.class.getSimpleName(), "situazioneRichiestaPagamentoRemoto");
        ENDPOINTS.put(CardPaymentRequest.class.getSimpleName(), "situazioneRichiestaPagamentoRemoto");
        ENDPOINTS.put(CloudPaymentRequest.class.getSimpleName(), "richiestaPagamentoRemotoDettaglio");
        ENDPOINTS.put("GestionePagamentoFullOnlineRequest", "gestionePagamentoFullOnLine");
        ENDPOINTS.put("GetCardLengthTask", "getCardLength");
        ENDPOINTS.put("CheckCvcRequest", "checkCVC");
        ENDPOINTS.put("SendRequestTask", "aggiungiProdotto");
        ENDPOINTS.put("DeviceInfoDMCService_MembersInjector", "migrazioneProdotto");
        ENDPOINTS.put("DettagliPromoRequest", "dettagliPromo");
        ENDPOINTS.put("TimeScheduleTask", "location/orario");
        ENDPOINTS.put("UpdateExternalEntityProfileRequest", "update-external-entity-profile");
        ENDPOINTS.put("ProductTask", "cambioProdotto");
        ENDPOINTS.put("VerificaChatbotRequest", "verificaChatbot");
        ENDPOINTS.put("ConsentStatusTask", "consents");
        ENDPOINTS.put("LocationRequestOptions$Builder", "consents");
        ENDPOINTS.put(SendOtpTask.class.getSimpleName(), "sendOtp");
        ENDPOINTS.put("CheckOtpTask", "checkOtp");
        ENDPOINTS.put("LocationService", "getBalances");
        ENDPOINTS.put("PersonalCodeTask", "getPin");
        ENDPOINTS.put("ModifyPasswordTask", "modificaPasswordNew");
        ENDPOINTS.put("SsoClient", "getSSOToken");
        // The {username} segment is kept literally in the URL built from this map; nothing in this
        // class substitutes it.
        ENDPOINTS.put("OnboardingTask", "users/{username}/onboarding");
    }

    /**
     * Delegates to the JSON constructor, so these requests carry the session Id-Token rather than
     * Basic credentials. An unknown class name likewise yields BASE_URL + "null".
     */
    public NetworkConnection(final BaseNetworkTask paramRequest) {
        this(BASE_URL +
                ENDPOINTS.get(paramRequest.getClass().getSimpleName()));
        ENDPOINTS.get(paramRequest.getClass().getSimpleName());
    }

    /**
     * Merges every Set-cookie response header into the shared CookieStore. A cookie that
     * Cookie.equals matches to a stored one overwrites that entry's fields; otherwise it is
     * appended. Calling getHeaderFields sends the request first if it has not been sent yet.
     */
    public final NetworkConnection storeCookies()
    {
        // Creates the shared store on first use by either cookie method.
        if (CookieStore.instance == null)
        {
            CookieStore.instance = new CookieStore();
        }

        CookieStore cookieStore = CookieStore.instance;

        String currentUrl = connection.getURL().toString();

        Map<String, List<String>> headers = connection.getHeaderFields();

        if (headers != null)
        {
            // When the response set no cookies, the lookup gives null and the whole loop is
            // skipped.
            List<String> setCookieFields = headers.get("Set-cookie");

            if (setCookieFields != null)
            {
                for (String setCookieField : setCookieFields)
                {
                    if (setCookieField != null)
                    {
                        try
                        {
                            // Parsed with the request URL as context. A header that fails to parse
                            // is dropped by the empty catch, and the remaining headers are still
                            // processed.
                            CookieStore.Cookie newCookie = CookieStore.parse(currentUrl, setCookieField);

                            int success = 0;

                            // Update existing cookie

                            for (CookieStore.Cookie existingCookie : cookieStore.cookies)
                            {
                                if (existingCookie.equals(newCookie))
                                {
                                    // The fields are copied into the stored object instead of
                                    // replacing it in the list, so any reference to that cookie
                                    // sees the new value, expiry and secure flag.
                                    existingCookie.domain = newCookie.domain;
                                    existingCookie.path = newCookie.path;
                                    existingCookie.name = newCookie.name;
                                    existingCookie.value = newCookie.value;
                                    existingCookie.expires = newCookie.expires;
                                    existingCookie.secure = newCookie.secure;

                                    success = 1;

                                    break;
                                }
                            }

                            // Insert cookie if it's new.

                            if (success == 0)
                            {
                                cookieStore.cookies.add(newCookie);
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }

        return this;
    }

    /**
     * Sends the cookies that cookiesFor selects for this URL as a single Cookie header, joined by
     * "; ". For example, two matching cookies a and b give "<a>; <b>".
     */
    public final NetworkConnection attachCookies()
    {
        URLConnection connection = this.connection;

        if (CookieStore.instance == null)
        {
            CookieStore.instance = new CookieStore();
        }

        CookieStore cookieStore = CookieStore.instance;

        String currentUrl = this.connection.getURL().toString();

        StringBuilder cookieHeaderBuilder = new StringBuilder();

        Iterator<CookieStore.Cookie> it = cookieStore.cookiesFor(currentUrl).iterator();

        String cookieHeader;
        if (!it.hasNext())
        {
            // With no matching cookie, the Cookie property is set with a null value.
            cookieHeader = null;
        }
        else
        {
            cookieHeaderBuilder.append(CookieStore.toHeader(it.next()));
            while (it.hasNext())
            {
                cookieHeaderBuilder.append("; ");
                cookieHeaderBuilder.append(CookieStore.toHeader(it.next()));
            }
            cookieHeader = cookieHeaderBuilder.toString();
        }

        connection.setRequestProperty("Cookie", cookieHeader);

        return this;
    }

    /**
     * Sends a GET. A non-empty token replaces any Authorization header set by the constructor with
     * a Bearer one; null or an empty string leaves the constructor's header in place.
     */
    public final NetworkConnection connect(String token) throws IOException
    {


        connection.setRequestMethod("GET");


        if (token != null && !token.isEmpty())
        {
            connection.setRequestProperty("Authorization", "Bearer "+ token);
        }

        connection.connect();

        return this;
    }

    /**
     * Sends a POST with an optional body. With a body and isXForm false, Content-Type is forced to
     * JSON; with isXForm true, the constructor's type stays. A null body still opens the output
     * stream, so an empty POST goes out.
     */
    public final NetworkConnection post(String postData, boolean isXForm) throws IOException
    {

        connection.setRequestMethod("POST");
        // A body may only be written to a connection opened for output.
        connection.setDoOutput(true);

        if (postData != null)
        {
            if (!isXForm)
            {
                connection.setRequestProperty("Content-Type", "application/json");
            }
        }

        // Getting the output stream opens the request, so every header must be set before this
        // line.
        OutputStream outputStream = connection.getOutputStream();

        if (postData != null)
        {
            DataOutputStream dataOutputStream = null;

            dataOutputStream = new DataOutputStream(outputStream);
            // The body goes out as UTF-8, the JSON's own encoding: "€" (U+20AC) as E2 82 AC.
            dataOutputStream.write(postData.getBytes(StandardCharsets.UTF_8));
            dataOutputStream.flush();
            // Closing the wrapper also closes the connection's output stream, which ends the body.
            dataOutputStream.close();

        }

        // getOutputStream has already connected by this point, so this call adds nothing further.
        connection.connect();

        return this;
    }


    /**
     * Picks a bundled certificate resource by testing host prefixes in the raw URL, in this order.
     * For the gateway, SSO and portal hosts, an application flag chooses between two certificates;
     * for example, an SSO URL with isSsoEnabled false uses sso_nocodice. A URL matching no prefix
     * keeps the platform's default trust.
     */
    private void chooseCertificate(String paramUrl) {
        try {
            if (paramUrl.contains("https://adapter.example")) {
                int cert = R.raw.geotrust;
                installCertificate(connection, cert);
            } else if (paramUrl.contains("https://mobile-gateway.example/v2")) {
                if (TRMobileApplication.getInstance().isTrMobileEnabled()) {
                    int cert = R.raw.trmobile;
                    installCertificate(connection, cert);
                } else {
                    int cert = R.raw.trmobile_nocodice;
                    installCertificate(connection, cert);
                }
            }
            else if (paramUrl.contains("https://sso.example/")) { // sso
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    int cert = R.raw.sso;
                    installCertificate(connection, cert);
                } else {
                    int cert = R.raw.sso_nocodice;
                    installCertificate(connection, cert);
                }
            }
            else if (paramUrl.contains("https://portal.example")) {
                if (TRMobileApplication.getInstance().isBeneficiariEnabled()) {
                    int cert = R.raw.sharepoint;
                    installCertificate(connection, cert);
                } else {
                    int cert = R.raw.sharepoint_nocodice;
                    installCertificate(connection, cert);
                }
            }

        } catch (Exception e) {
            // On any failure, a gateway URL retries with the trmobile certificate and an SSO URL
            // with sso. If that retry also throws, or the URL belongs to any other host, the
            // process exits with status 1.
            e.getMessage();
            if (paramUrl.contains("https://mobile-gateway.example/v2")) { // adapter
                try {
                    int cert = R.raw.trmobile;
                    installCertificate(connection, cert);
                    e.getMessage();
                    return;
                } catch (Exception ex) {
                    e.printStackTrace();
                    System.exit(1);
                }
            }
            if (paramUrl.contains("https://sso.example/")) { // sso
                try {
                    int cert = R.raw.sso;
                    installCertificate(connection, cert);
                    return;
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
            System.exit(1);
        }
    }

    /**
     * Makes the connection trust only the single CA read from the raw resource. The certificate
     * goes into an empty in-memory KeyStore under alias "ca", a TrustManagerFactory built from
     * that store feeds a fresh TLS SSLContext, and its socket factory replaces the connection's.
     * It must run before the connection opens.
     */
    private static void installCertificate(HttpsURLConnection urlConnection, int cert) throws Exception {
        // Load CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = new BufferedInputStream(TRMobileApplication.getInstance().getApplicationContext().getResources().openRawResource(cert));
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // load(null, null) initialises an empty store; setCertificateEntry throws on a store that
        // was never loaded.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        sslContext.init(null, tmf.getTrustManagers(), null);
        urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
    }
}
