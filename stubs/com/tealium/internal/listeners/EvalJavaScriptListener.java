/*
 * Stand-in for the Tealium library's EvalJavaScriptListener (com.tealium.internal.listeners.EvalJavaScriptListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

public interface EvalJavaScriptListener extends MainListener {
    void onEvalJavaScript(String script);
}
