/*
 * Stand-in for the app's business API servers (the adapter behind o/NetworkConnection's BASE_URL,
 * production and test hosts), run on this machine only (127.0.0.1).
 *
 * The app's URLs stay as written: the JVM's https proxy setting (https.proxyHost=127.0.0.1,
 * https.proxyPort=<port()>), which start() sets, sends every https connection to this server. It
 * answers CONNECT for the app's own hosts only, ends TLS itself with the certificate that
 * res/raw/{geotrust,trmobile,...}.pem signed (server.p12), and hands the plain HTTP on to an
 * in-process HttpServer, where ApiState answers each endpoint from its data (data.json). A CONNECT
 * for another host goes on to the proxy this setting named before (another stand-in's front on
 * 127.0.0.1), or is refused.
 */
package standin.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class ApiServer {

    /** The hosts the app's code names for its own servers; the certificate covers each. */
    static final List<String> HOSTS = Arrays.asList("adapter.example", "mobile-gateway.example",
            "sso.example", "sso.eu.provider.example", "sso.provider.example", "portal.example",
            "mobile-api.example", "beneficiari.provider.example", "beneficiari.vendor.example");

    private static ApiServer running;

    /** The https proxy this JVM had before start(), if it is on this machine. */
    private String previousProxyHost;
    private int previousProxyPort;

    public final ApiState state;
    private final ServerSocket front;
    private final HttpServer http;
    private final KeyManager[] keyManagers;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-api");
        t.setDaemon(true);
        return t;
    });

    private ApiServer(ApiState state) throws Exception {
        this.state = state;
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = ApiServer.class.getResourceAsStream("server.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, "standin".toCharArray());
        keyManagers = kmf.getKeyManagers();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        front = new ServerSocket(0, 50, loopback);
        pool.execute(this::acceptLoop);
    }

    /**
     * Starts the stand-in once per JVM with the shipped data and points this JVM's https
     * connections at it. Later calls point them at it again and return the running server.
     */
    public static synchronized ApiServer start() throws Exception {
        if (running == null) {
            running = new ApiServer(ApiState.load());
            String previous = System.getProperty("https.proxyHost");
            if ("127.0.0.1".equals(previous) || "localhost".equals(previous)) {
                running.previousProxyHost = previous;
                running.previousProxyPort = Integer.parseInt(System.getProperty("https.proxyPort", "443"));
            }
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(running.port()));
        return running;
    }

    public int port() {
        return front.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start();
        System.out.println("API stand-in: -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One proxy connection: CONNECT to an app host, then TLS, then plain HTTP to the HttpServer. */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            String[] line = head.split("\r\n")[0].split(" ");
            String host = line.length > 1 ? line[1].replaceFirst(":\\d+$", "") : "";
            OutputStream out = client.getOutputStream();
            if (line[0].equals("CONNECT") && !HOSTS.contains(host) && previousProxyHost != null) {
                Socket next = new Socket(previousProxyHost, previousProxyPort);
                next.getOutputStream().write(head.getBytes(StandardCharsets.US_ASCII));
                pool.execute(() -> pipe(next, client));
                pipe(client, next);
                return;
            }
            if (!line[0].equals("CONNECT") || !HOSTS.contains(host)) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // TLS from the provider first at this moment (under Robolectric: its Conscrypt).
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers, null, null);
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, client.getPort(), true);
            secure.setUseClientMode(false);
            secure.startHandshake();
            Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort());
            pool.execute(() -> pipe(plain, secure));
            pipe(secure, plain);
        } catch (IOException | GeneralSecurityException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The head of an HTTP request, up to its blank line (the proximity stand-in's front reads it too). */
    public static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                break;
            }
        }
        return head.toString(StandardCharsets.US_ASCII.name());
    }

    /** Copies one socket into the other until either closes. */
    public static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        byte[] body = exchange.getRequestBody().readAllBytes();
        ApiState.Reply reply = state.answer(host, exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), body);
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        if (reply.cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
