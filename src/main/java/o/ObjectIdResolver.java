/*
 * Fetches a text resource over HTTP on an AsyncTask worker thread, following up to nine redirects.
 * It hands the body, any exception and the last status code to a Callback. The constructor builds
 * a User-Agent from the library name, the package name, the device's android_id setting and a
 * device descriptor, and stores it with the URL in the generator object. doInBackground uses that
 * object as shared state: each attempt writes its status code and exception there, and the
 * callback reads them back at the end.
 */
package o;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ObjectIdResolver extends AsyncTask {
    private Context context;
    private ObjectIdGenerators$UUIDGenerator generator;

    private Callback callback;

    interface Callback {
        void onComplete(String conf, Exception exception, int responseCode);
    }

    public ObjectIdResolver(Context context, String url, Callback callback1) {
        this.context = context;
        generator = new ObjectIdGenerators$UUIDGenerator(url, "Android Beacon Library;" + "2.19" + ";" + this.context.getPackageName() + ";" + Settings.Secure.getString(this.context.getContentResolver(), "android_id") + ";" + new ObjectIdGenerators(Build.VERSION.RELEASE, Build.ID, Build.MODEL, Build.MANUFACTURER).toString());
        callback = callback1;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String str = "";
        URL url = null;
        HttpURLConnection urlConnection = null;
        // Clears any earlier body so that a failed fetch reports null rather than stale content.
        generator.response = null;
        String testUrl = generator.url;
        int attempts = 0;
        int responseCode;

        String urlString = testUrl;
        // Follows HTTP redirects, at most 10 requests in total
        do {
            // From the second attempt on, the next URL is the previous response's Location header,
            // which is read before the old connection is disconnected.
            if (attempts != 0) {
                OptBoolean.trace("DistanceConfigFetcher", "Following redirect from %s to %s", generator.url, urlConnection.getHeaderField("Location"));
                urlString = urlConnection.getHeaderField("Location");
                urlConnection.disconnect();
            }
            attempts++;
            // Reset on each attempt, so that when the URL or the connection fails the loop
            // condition sees a code that is not a redirect and stops, and the callback receives
            // -1.
            generator.responseCode = -1;
            try {
                url = new URL(urlString);
            } catch (Exception e) {
                OptBoolean.verbose("DistanceConfigFetcher", "Can't construct URL from: %s", generator.url);
                generator.exception = e;
                url = null;
            }
            if (url == null) {
                OptBoolean.trace("DistanceConfigFetcher", "URL is null.  Cannot make request");
            } else {
                try {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.addRequestProperty("User-Agent", generator.userAgent);
                    generator.responseCode = urlConnection.getResponseCode();
                    OptBoolean.trace("DistanceConfigFetcher", "response code is %s", Integer.valueOf(urlConnection.getResponseCode()));
                } catch (SecurityException e) {
                    OptBoolean.warn(e, "DistanceConfigFetcher", "Can't reach sever.  Have you added android.permission.INTERNET to your manifest?");
                    generator.exception = e;
                } catch (FileNotFoundException e) {
                    OptBoolean.warn(e, "DistanceConfigFetcher", "No data exists at \"+urlString");
                    generator.exception = e;
                } catch (IOException e) {
                    OptBoolean.warn(e, "DistanceConfigFetcher", "Can't reach server");
                    generator.exception = e;
                }
            }
        } while (attempts < 10 && ((responseCode = generator.responseCode) == 302 || responseCode == 301 || responseCode == 303));
        if (generator.exception == null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // readLine drops line terminators, so a body of "a\nb" is stored as "ab".
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                reader.close();
                str = sb.toString();
                generator.response = str;
            } catch (Exception e) {
                generator.exception = e;
                OptBoolean.warn(e, "DistanceConfigFetcher", "error reading beacon data");
            } finally {
                // Closing here covers the error path; on success the reader was already closed,
                // and a second close on a BufferedReader has no effect.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (urlConnection != null) {
            urlConnection.disconnect();
        }

        // Runs on the worker thread because it is called from doInBackground rather than
        // onPostExecute; with a null callback the result is discarded.
        if (callback != null) {
            Callback callback2 = callback;
            ObjectIdGenerators$UUIDGenerator fetched = generator;
            callback2.onComplete(fetched.response, fetched.exception, fetched.responseCode);
        }

        return null;
    }
}
