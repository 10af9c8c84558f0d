/*
 * HTTP request task whose response body is decoded as a UTF-8 string. The string is then handed to
 * the listener, together with the status code, through a StringResultDispatcher on the shared
 * executor.
 */
package o;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

final class StringRequestTask extends HttpRequestTask {
    protected StringRequestTask(HttpRequestTask.Method method, String url, HashMap params, JSONObject json, int timeout, HttpRequestQueue.Priority priority)
    {
        super(method, url, params, json, timeout, priority);
    }
    
    private String readString(InputStream stream)
    {
        try
        {
            return StreamUtils.toByteStream(stream).toString("UTF-8");
        }
        catch (Exception e)
        {
            // status code used when the body cannot be read
            statusCode = -44;
        }
        // On a read failure the result is null and the status code is overwritten, so the
        // dispatcher reports both.
        return null;
    }
    
    @Override
    protected final Object parseResponse(InputStream stream)
    {
        return readString(stream);
    }
    
    @Override
    protected final void onResult(Object result)
    {
        String body = (String) result;
        if (AppExecutors.instance == null) {
            AppExecutors.instance = new AppExecutors();
        }
        AppExecutors.instance.executor.execute(new StringResultDispatcher(this, body));
    }
}
