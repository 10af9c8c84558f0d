/*
 * Keeps a script string and passes it to an EvalJavaScriptListener on delivery. The superclass
 * receives that listener class, and deliver casts each listener it is given to that type.
 */
package o;

import com.tealium.internal.listeners.EvalJavaScriptListener;

import java.util.EventListener;

public final class JavaScriptEvaluator extends ListenerDelivery
{
    private final String script;
    
    public JavaScriptEvaluator(final String script) {
        super(EvalJavaScriptListener.class);
        this.script = script;
    }
    
    @Override
    public final void deliver(final EventListener eventListener) {
        ((EvalJavaScriptListener)eventListener).onEvalJavaScript(this.script);
    }
}
