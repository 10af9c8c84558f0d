package app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * FetchResult backed by one HttpURLConnection. close() disconnects it.
 */
public class HttpStreamSource implements FetchResult {
    private HttpURLConnection connection;

    @Override
    public boolean isSuccessful() {
        try {
            // Only 2xx counts as success. Reading the code may perform the request, and an
            // IOException counts as failure.
            return this.connection.getResponseCode() / 100 == 2;
        } catch (IOException unused) {
            return false;
        }
    }

    @Override
    public InputStream openStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public String getContentType() {
        return this.connection.getContentType();
    }

    @Override
    public String getError() {
        try {
            if (isSuccessful()) {
                return null;
            }
            // Null on success. Otherwise the message holds the URL, the status code and the
            // error body.
            return "Unable to fetch " + this.connection.getURL() + ". Failed with " + this.connection.getResponseCode() + "\n" + readErrorStream(this.connection);
        } catch (IOException e) {
            ErrorLogger.warn("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public void close() {
        this.connection.disconnect();
    }

    private HttpStreamSource() {
    }

    private static String readErrorStream(HttpURLConnection connection) throws IOException {
        // Uses the platform default charset. Every line, including the last, ends with '\n'.
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append('\n');
            }
            return sb.toString();
        } finally {
            try {
                // Close failures are ignored, so they cannot replace the result or the
                // original exception.
                bufferedReader.close();
            } catch (Exception unused) {
            }
        }
    }

    public HttpStreamSource(HttpURLConnection connection) {
        this.connection = connection;
    }
}
