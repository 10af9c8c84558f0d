/*
 * Wraps picture capture in a future. attachCompleter registers a callback that completes the
 * completer, runs prepare and then the capture request on the capture's executor, and links
 * cancellation of the outer future to the capture chain. OperationResolver passes its stored
 * check, interval, timeout and default result to the operation together with the completer.
 */
package o;

import java.util.concurrent.Executor;

public final class TakePictureResolver implements FutureAdapter.Resolver {
    public final PictureCapture capture;
    public final PictureCapture.Request request;

    public TakePictureResolver(PictureCapture capture, PictureCapture.Request request) {
        this.capture = capture;
        this.request = request;
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        PictureCapture pictureCapture = this.capture;
        PictureCapture.Request captureRequest = this.request;
        // The direct executor runs this callback on whichever thread triggers it.
        pictureCapture.captureCallbacks.add(new CaptureCallbacks.CompleterCallback(completer), ExecutorProvider.directExecutor());
        PictureCapture.State state = new PictureCapture.State();
        // The capture step starts only after prepare(state) completes; the chain and its callback
        // both run on pictureCapture.executor.
        FutureChain chain = (FutureChain) FutureUtils.transform(FutureChain.from(pictureCapture.prepare(state)), new PreviewView(pictureCapture, captureRequest), pictureCapture.executor);
        // The callback gets the same state instance that prepare received.
        FutureUtils.addCallback(chain, new PictureCapture$4(pictureCapture, state, completer), pictureCapture.executor);
        FutureCanceller canceller = new FutureCanceller(chain);
        Executor executor = MediaSessionCompat.INotificationSideChannel$Default();
        GsonSerializerFactory$CommandDeserializer cancellationFuture = completer.cancellationFuture;
        // With no cancellation future, cancelling the outer future does not reach the capture
        // chain.
        if (cancellationFuture != null) {
            cancellationFuture.notify(canceller, executor);
        }
        // The returned string is a fixed tag, not the capture result; the result comes through the
        // completer.
        return "takePictureInternal";
    }

    public static final class OperationResolver implements FutureAdapter.Resolver {
        public final PictureCapture.Operation operation;
        public final PictureCapture.Operation.Check check;
        public final long intervalMillis;
        public final long timeoutMillis;
        public final Object defaultResult;

        public OperationResolver(PictureCapture.Operation operation, PictureCapture.Operation.Check check, long intervalMillis, long timeoutMillis, Object defaultResult) {
            this.operation = operation;
            this.check = check;
            this.intervalMillis = intervalMillis;
            this.timeoutMillis = timeoutMillis;
            this.defaultResult = defaultResult;
        }

        @Override
        public final Object attachCompleter(FutureAdapter.Completer completer) throws Exception {
            // Returns whatever execute returns for the stored parameters.
            return this.operation.execute(this.check, this.intervalMillis, this.timeoutMillis, this.defaultResult, completer);
        }
    }
}
