/*
 * Pairs a take-picture request with its capture options in a Runnable, and provides a resolver
 * that connects a future's completer to a capture request. The resolver adds a
 * CaptureCompleterCallback, bound to the processor and the completer, to the config builder. It
 * then builds the config and appends it to the caller's capture list, which it modifies in place.
 */
package app;

import java.util.List;

public final class CaptureTask implements Runnable {

    public final TakePictureProcessor.Default request;
    public final CaptureOptions options;

    public CaptureTask(TakePictureProcessor.Default request, CaptureOptions options) {

        this.request = request;
        this.options = options;
    }

    @Override
    public final void run() {
        // Intentionally does nothing.
    }

    public static final class TakePictureResolver implements FutureAdapter.Resolver {
        public final TakePictureProcessor processor;
        public final CaptureRequestConfig.Builder configBuilder;
        public final List captureConfigs;
        public final RequestCallback requestCallback;

        public TakePictureResolver(TakePictureProcessor chooseModel, CaptureRequestConfig.Builder averageConverter, List list, RequestCallback fansControlImpl) {
            processor = chooseModel;
            configBuilder = averageConverter;
            captureConfigs = list;
            requestCallback = fansControlImpl;
        }

        @Override
        public final Object attachCompleter(FutureAdapter.Completer completer) {
            TakePictureProcessor this_processor = processor;
            CaptureRequestConfig.Builder averageConverter = configBuilder;
            List list = captureConfigs;
            averageConverter.addCaptureCallback(new CaptureCompleterCallback(this_processor, completer));
            list.add(averageConverter.build());
            // The returned string only labels the future; its stage number is always 0.
            return "issueTakePicture[stage=" + 0 + "]";
        }
    }
}
