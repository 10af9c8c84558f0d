/*
 * Forwards camera frames to an analysis callback. AnalysisChain passes each frame on unchanged
 * apart from the analyzer's crop region. AnalysisTask performs one analysis as a Runnable: it
 * fails its resolver if the shared state is already closed. Otherwise it rewraps the frame with
 * its tags, its timestamp and the state's current rotation, then resolves with null.
 */
package o;

public final class AnalysisChain implements FrameAnalyzer.Callback {
    public final FrameAnalyzer next;
    public final FrameAnalyzer.Callback pipeline;

    public AnalysisChain(FrameAnalyzer frameAnalyzer, FrameAnalyzer.Callback callback) {
        this.next = frameAnalyzer;
        this.pipeline = callback;
    }

    // applies the analyzer's crop region, if any, before handing the frame on
    @Override
    public final void analyze(ImageFrame frame) {
        AbstractFrameAnalyzer analyzer = this.next;
        FrameAnalyzer.Callback callback = this.pipeline;
        if (analyzer.cropRegion != null) {
            frame.setCropRegion(analyzer.cropRegion);
        }
        callback.analyze(frame);
    }

    public static final class AnalysisTask implements Runnable {
        public final FutureCallbacks.Resolver callback;
        public final AnalysisState state;
        public final ImageFrame request;
        public final FrameAnalyzer.Callback next;

        public AnalysisTask(AnalysisState analysisState, ImageFrame frame, FrameAnalyzer.Callback analyzer, FutureCallbacks.Resolver resolver) {
            this.state = analysisState;
            this.request = frame;
            this.next = analyzer;
            this.callback = resolver;
        }

        @Override
        public final void run() {
            AnalysisState analysisState = this.state;
            ImageFrame frame = this.request;
            FrameAnalyzer.Callback analyzer = this.next;
            FutureCallbacks.Resolver resolver = this.callback;
            // The closed flag is read only when the task starts, so a close that happens while
            // analysis is running does not cancel it.
            if (analysisState.closed.get()) {
                resolver.setException(new AnalysisCanceledException("Closed before analysis"));
                return;
            }
            FrameTags tags = frame.getInfo().getTags();
            long timestamp = frame.getInfo().getTimestamp();
            // Rotation comes from the shared state at run time, not from the frame, so a rotation
            // change made before the task runs is picked up.
            analyzer.analyze(new FrameWithInfo(frame, new FrameInfo(tags, timestamp, analysisState.rotationDegrees)));
            // The resolver completes with null only after analyze returns, so callers waiting on
            // it know the callback has finished.
            resolver.set((Object) null);
        }
    }
}
