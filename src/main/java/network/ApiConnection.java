/*
 * Builds an HTTP connection for an API path: the constructor decodes the path, opens it, sets
 * timeouts and JSON and client headers, and adds the session token when one exists.
 */
package network;

import android.os.Build;

import com.ixdebex.mobiletr.application.TRMobileApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import o.SessionTokenProvider;

public final class ApiConnection {

    /**
     * Stays null if decoding or opening throws, so callers check it before use.
     */
    public HttpURLConnection connection;

    public ApiConnection(String path) {
        try {
            // Percent escapes are decoded before parsing, so "%20" and "+" both become spaces.
            path = URLDecoder.decode(path, "UTF-8");
            URL url = new URL(path);

            connection = (HttpURLConnection) url.openConnection();

            // Timeouts are in milliseconds: 30 seconds to connect, 20 seconds per read.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("User-Agent", "ExampleApp/2.7.6 (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + "; " + Build.MODEL + ")");
            connection.setRequestProperty("Content-Type", "application/json");
            String token = SessionTokenProvider.instance.getToken(TRMobileApplication.getInstance().getApplicationContext());
            // Without a token, the request is sent with no Id-Token header.
            if(token != null) {
                connection.addRequestProperty("Id-Token", token);
            }
            connection.setRequestProperty("Accept", "application/json");
        } catch (IOException ex) {
            // the connection is left unset when the URL cannot be opened
        }
    }

}
