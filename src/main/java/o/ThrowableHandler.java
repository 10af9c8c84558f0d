/*
 * Adapts a function from Throwable to Empty into a FailureHandler. Both handle() and the generic
 * invoke() pass the error to that function, and invoke() returns Empty.INSTANCE.
 */
package o;

final class ThrowableHandler extends FailureHandler {
    private final UnaryFunction<Throwable, Empty> handler;

    public ThrowableHandler(UnaryFunction<? super Throwable, Empty> handler) {
        this.handler = (UnaryFunction<Throwable, Empty>) handler;
    }

    @Override
    public final void handle(Throwable error) {
        this.handler.invoke(error);
    }

    @Override
    public final Object invoke(Object obj) {
        this.handler.invoke((Throwable) obj);
        return Empty.INSTANCE;
    }
}
