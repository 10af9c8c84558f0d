/*
 * Parses Set-Cookie style strings into Cookie objects and picks out the stored cookies that apply
 * to a URL. parseCookie splits on semicolons and takes the first name=value pair as the cookie. It
 * then reads the expires, max-age, domain, path, secure and httponly attributes, and falls back to
 * the request host when the domain is missing or does not match that host. getMatchingCookies
 * filters the cookies list by scheme, by host through domainMatches, and by path prefix. Cookies
 * compare equal by name and domain only, so its HashSet result keeps one cookie per name and
 * domain.
 */
package o;

import android.net.Uri;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SimpleTimeZone;

final class CookieStorage {
    static CookieStorage instance;
    /**
     * parseCookie returns cookies without adding them here; getMatchingCookies reads only this
     * list.
     */
    final List<Cookie> cookies = new ArrayList<>();

    /**
     * expires stays null unless an expires or max-age attribute was read, and a null path matches
     * any request path.
     */
    static final class Cookie {
        Date expires;
        boolean httpOnly;
        String name;
        boolean secure;
        String value;
        String domain;
        String path;

        /**
         * The byte argument is never read; it only gives this constructor a signature apart from
         * the private two-argument one.
         */
        Cookie(String name, String value, byte b) {
            this(name, value);
        }

        private Cookie(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Cookie cookie = (Cookie) o;
            if (this.name != null) {
                if (!this.name.equals(cookie.name)) {
                    return false;
                }
            } else if (cookie.name != null) {
                return false;
            }
            if (this.domain != null) {
                if (!this.domain.equals(cookie.domain)) {
                    return false;
                }
            } else if (cookie.domain != null) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Built from the same two fields as equals, with null counted as 0, so equal cookies
            // share a hash.
            return (((this.name != null ? this.name.hashCode() : 0) * 31) + (this.domain != null ? this.domain.hashCode() : 0));
        }
    }


    static Cookie parseCookie(String url, String cookieString) throws Exception {
        Date expDate = null;
        String path = null;
        String domain = null;
        boolean secure = false;
        boolean httpOnly = false;
        String[] cookieFields = cookieString.split(";");
        String[] nameValuePair = cookieFields[0].split("=");
        if (nameValuePair.length == 2) {
            String cookieName = nameValuePair[0].trim();
            String value = nameValuePair[1].trim();
            Cookie cookie = new Cookie(cookieName, value, (byte) 0);
            for (int i = 1; i < cookieFields.length; i++) {
                // An attribute whose value holds '=' splits into more than two pieces and falls
                // into the flag branch, where it is ignored unless it is secure or httponly.
                String[] fieldNameValue = cookieFields[i].trim().split("=");
                String fieldName = fieldNameValue[0].trim();
                if (fieldNameValue.length != 2) {
                    if (fieldName.equalsIgnoreCase("secure")) {
                        secure = true;
                    } else if (fieldName.equalsIgnoreCase("httponly")) {
                        httpOnly = true;
                    }
                } else {
                    String fieldValue = fieldNameValue[1].trim();
                    if (fieldName.equalsIgnoreCase("expires")) {
                        // Expects dash-separated dates in GMT. A value that fails to parse is
                        // swallowed and leaves expDate as it was, and when several expiry
                        // attributes appear, the last one that parses wins.
                        DateFormat sdf = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
                        sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
                        try {
                            expDate = sdf.parse(fieldValue);
                        } catch (Exception e) {
                        }
                    } else if (fieldName.equalsIgnoreCase("max-age")) {
                        // The number is taken as seconds and added to the current time, so 5 means
                        // five seconds from now. A non-numeric value throws NumberFormatException
                        // out of this method.
                        expDate = new Date(System.currentTimeMillis() + Long.parseLong(fieldValue) * 1000L);
                    } else if (fieldName.equalsIgnoreCase("domain")) {
                        domain = fieldValue;
                    } else if (fieldName.equalsIgnoreCase("path")) {
                        path = fieldValue;
                    } else if (fieldName.equalsIgnoreCase("comment")) {
                        // the comment is informational and is not stored
                    }
                }
            }
            // The domain is stored as written, leading dot included. Domain=.example.com on
            // shop.example.com is kept, while Domain=other.com is dropped and replaced by the host
            // below.
            if (domain != null && !domainMatches(Uri.parse(url).getHost(), domain)) {
                domain = null;
            }
            if (domain == null) {
                domain = Uri.parse(url).getHost();
            }
            cookie.expires = expDate;
            cookie.domain = domain;
            cookie.path = path;
            cookie.secure = secure;
            cookie.httpOnly = httpOnly;
            return cookie;
        }
        throw new Exception("Invalid cookie: missing name and value.");
    }

    static String toCookieString(Cookie cookie) {
        // Only the name=value pair is sent back; attributes are not part of the request form.
        return cookie.name + "=" + cookie.value;
    }

    /**
     * Case-insensitive, with one leading dot stripped. example.com matches a.example.com but not
     * badexample.com, because the suffix must follow a dot; null input or an empty domain gives
     * false.
     */
    private static boolean domainMatches(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        String d = domain.startsWith(".") ? domain.substring(1) : domain;
        if (d.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        d = d.toLowerCase(Locale.US);
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * Secure cookies are returned only for URLs starting with "https". The path test is a prefix
     * match, and an empty request path matches every cookie.
     */
    final Set<Cookie> getMatchingCookies(String url) {
        Set<Cookie> ret = new HashSet<>();
        for (Cookie cookie : this.cookies) {
            // A cookie whose domain is null never matches, since domainMatches returns false for
            // it.
            boolean add = (url.startsWith("https") || !cookie.secure) && domainMatches(Uri.parse(url).getHost(), cookie.domain);
            if (add) {
                // a cookie without a path applies to every path
                add = Uri.parse(url).getPath().length() <= 0 || cookie.path == null || Uri.parse(url).getPath().startsWith(cookie.path);
            }
            if (add) {
                ret.add(cookie);
            }
        }
        // Cookies that share name and domain but differ in path collapse to the first one added,
        // because of the equality rule.
        return ret;
    }
}
