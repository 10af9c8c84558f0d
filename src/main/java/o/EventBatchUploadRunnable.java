package o;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public final class EventBatchUploadRunnable implements Runnable {
    private Runnable onComplete;
    private BatchEvent batch;
    private int attempt;
    private getDecisionContext uploader;

    public EventBatchUploadRunnable(getDecisionContext uploader, BatchEvent batch, int attempt, Runnable onComplete) {
        this.uploader = uploader;
        this.batch = batch;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        getDecisionContext uploader = this.uploader;
        BatchEvent batch = this.batch;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        try {
            uploader.asInterface.cancelAll(uploader.notify::cancelAll);
            // The string "connectivity" is Context.CONNECTIVITY_SERVICE; a null active network
            // counts as offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) uploader.INotificationSideChannel.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if ((activeNetworkInfo != null) && activeNetworkInfo.isConnected()) {
                getButtons backend = uploader.cancel.INotificationSideChannel(batch.cancelAll());
                Iterable<Attribute> iterable = (Iterable) uploader.asInterface.cancelAll(new onApplicationStarted(uploader, batch));
                // An empty event list skips both sending and the outcome step, so only onComplete
                // follows.
                if (iterable.iterator().hasNext()) {
                    InAppButton$Builder uploadError;
                    if (backend == null) {
                        o.INotificationSideChannel$Default.cancelAll.notify("Uploader", "Unknown backend for %s, deleting event batch for it...", batch);
                        // With no backend, the batch is not sent and gets a FATAL_ERROR outcome
                        // with -1.
                        uploadError = new getTitleColor(InAppButton$Builder.cancel.FATAL_ERROR, -1L);
                    } else {

                        List<getDisplaySeconds> events = new ArrayList<>();
                        for (Attribute event : iterable) {
                            events.add(event.cancel());
                        }

                        // The request carries all loaded events in iteration order plus the value
                        // of batch.INotificationSideChannel().
                        uploadError = backend.INotificationSideChannel$Default(new setAction.cancel()
                                .INotificationSideChannel$Default(events)
                                .INotificationSideChannel$Default(batch.INotificationSideChannel())
                                .cancel());
                    }

                    uploader.asInterface.cancelAll(new getSessionStartTime(uploader, uploadError, iterable, batch, attempt));
                }
            } else {
                uploader.asInterface.cancelAll(new ApplicationLifecycleTrackerImpl(uploader, batch, attempt));
            }
        } catch (createDevice e) {
            uploader.INotificationSideChannel$Stub.INotificationSideChannel(batch, attempt + 1);
        } finally {
            // Also runs when an exception other than createDevice escapes, so the caller is
            // notified of completion either way.
            onComplete.run();
        }
    }
}
