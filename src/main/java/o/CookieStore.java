package o;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cookies the adapter set (NetworkConnection.storeCookies) and that go back with each later
 * request to the same host and path (attachCookies), for the life of the process.
 */
public final class CookieStore {
    public static CookieStore instance;

    public final List<Cookie> cookies = new ArrayList<>();

    public static final class Cookie {
        public String domain;
        public String path;
        public String name;
        public String value;
        /** Expiry in milliseconds since the epoch; 0 for a session cookie. */
        public long expires;
        public boolean secure;

        /** One cookie stands for another when name, domain and path are the same. */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Cookie)) {
                return false;
            }
            Cookie cookie = (Cookie) other;
            return name.equals(cookie.name) && domain.equalsIgnoreCase(cookie.domain) && path.equals(cookie.path);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    /** Reads one Set-Cookie value sent for url; domain and path default to the url's. */
    public static Cookie parse(String url, String header) {
        URI uri = URI.create(url);
        HttpCookie parsed = HttpCookie.parse(header).get(0);
        Cookie cookie = new Cookie();
        cookie.name = parsed.getName();
        cookie.value = parsed.getValue();
        cookie.domain = parsed.getDomain() != null ? parsed.getDomain().replaceFirst("^\\.", "") : uri.getHost();
        cookie.path = parsed.getPath() != null ? parsed.getPath() : "/";
        cookie.secure = parsed.getSecure();
        cookie.expires = parsed.getMaxAge() < 0 ? 0 : System.currentTimeMillis() + parsed.getMaxAge() * 1000;
        return cookie;
    }

    public static String toHeader(Cookie cookie) {
        return cookie.name + "=" + cookie.value;
    }

    /** The stored cookies that go to url; expired ones are dropped. */
    public List<Cookie> cookiesFor(String url) {
        URI uri = URI.create(url);
        String host = uri.getHost();
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        List<Cookie> matching = new ArrayList<>();
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expires != 0 && cookie.expires < System.currentTimeMillis()) {
                it.remove();
            } else if ((host.equalsIgnoreCase(cookie.domain) || host.toLowerCase().endsWith("." + cookie.domain.toLowerCase()))
                    && path.startsWith(cookie.path) && (!cookie.secure || "https".equals(uri.getScheme()))) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
