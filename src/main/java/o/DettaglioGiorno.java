/*
 * Builds a crash report for one thread and its throwable as a JSON string. Thread details are read
 * on the first toJson call and kept in cache fields, so later calls repeat the same state, id,
 * name and priority even if the thread has changed since. The stack frames come from the
 * throwable, not from the thread.
 */
package o;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DettaglioGiorno {
    public String message;
    private String stateCache;
    public String stack;
    private final Thread thread;
    private String threadNumberCache;
    public final Throwable throwable;
    public String tag;
    private String threadNameCache;
    private String threadPriorityCache;

    public DettaglioGiorno(Thread thread, Throwable throwable) {
        this.thread = thread;
        this.throwable = throwable;
    }

    /**
     * Returns a JSON array holding one element, the thread object serialised as a string rather
     * than nested; if a put throws, the error is logged and the partly filled object is still
     * emitted.
     */
    public static String toJson(DettaglioGiorno threadReport, boolean firstFrameOnly) {
        JSONArray result = new JSONArray();
        JSONObject threadObject = new JSONObject();
        try {
            threadObject.put("crashed", "true");
            String state = threadReport.stateCache;
            if (state == null) {
                state = threadReport.thread.getState().toString();
                threadReport.stateCache = state;
            }
            threadObject.put("state", state);
            String threadNumber = threadReport.threadNumberCache;
            if (threadNumber == null) {
                threadNumber = String.valueOf(threadReport.thread.getId());
                threadReport.threadNumberCache = threadNumber;
            }
            threadObject.put("threadNumber", threadNumber);
            String threadName = threadReport.threadNameCache;
            if (threadName == null) {
                threadName = threadReport.thread.getName();
                threadReport.threadNameCache = threadName;
            }
            // The threadId key carries the thread name, while threadNumber above carries the
            // numeric id.
            threadObject.put("threadId", threadName);
            String priority = threadReport.threadPriorityCache;
            if (priority == null) {
                priority = String.valueOf(threadReport.thread.getPriority());
                threadReport.threadPriorityCache = priority;
            }
            threadObject.put("priority", priority);
            threadObject.put("stack", stackTraceToJson(threadReport, firstFrameOnly));
        } catch (JSONException e) {
            Log.e("Tealium-5.7.2", e.getMessage());
        }
        result.put(threadObject.toString());
        return result.toString();
    }

    /**
     * Frames keep the throwable's order; fileName is left out when unknown, and lineNumber is
     * stored as text.
     */
    private static JSONArray stackTraceToJson(DettaglioGiorno threadReport, boolean firstFrameOnly) {
        JSONArray frames = new JSONArray();
        StackTraceElement[] stackTrace = threadReport.throwable.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            JSONObject frame = new JSONObject();
            try {
                if (stackTraceElement.getFileName() != null) {
                    frame.put("fileName", stackTraceElement.getFileName());
                }
                frame.put("className", stackTraceElement.getClassName());
                frame.put("methodName", stackTraceElement.getMethodName());
                frame.put("lineNumber", String.valueOf(stackTraceElement.getLineNumber()));
                frames.put(frame);
                // The break comes after the put, so firstFrameOnly yields the first frame that
                // serialised; an empty trace gives an empty array.
                if (firstFrameOnly) {
                    break;
                }
            } catch (JSONException e) {
                Log.e("Tealium-5.7.2", e.getMessage());
            }
        }
        return frames;
    }
}
