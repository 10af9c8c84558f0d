/*
 * Walks a list of states to find data for a request. For each state it resolves a File, gets the
 * candidates for that file, and tries them in order until one yields an entry whose data class the
 * request can handle. The accepted entry is started with this object as its callback. The entry's
 * result or failure is then passed to the stored callback together with the current state.
 * Position is kept in fields, so a later cancel() call resumes where the previous one stopped.
 */
package o;

import java.io.File;
import java.util.List;

final class DialogPreference implements CheckBoxPreference, onActivityPostStarted.Default<Object> {
    private File currentFile;
    private int entryIndex;
    private List<setDistanceToTriggerSync<File, ?>> candidates;
    /**
     * Read once into a local in cancelAll(), so the null check and the call use the same value.
     */
    private volatile setDistanceToTriggerSync.notify<?> currentEntry;
    private onActivitySaveInstanceState currentState;
    /**
     * Starts at -1 so the first increment in cancel() selects index 0.
     */
    private int stateIndex = -1;
    private final List<onActivitySaveInstanceState> states;
    private final MediaButtonReceiver<?> request;
    private final CheckBoxPreference.cancelAll callback;

    DialogPreference(List<onActivitySaveInstanceState> list, MediaButtonReceiver<?> netHandler, CheckBoxPreference.cancelAll callback) {
        this.states = list;
        this.request = netHandler;
        this.callback = callback;
    }

    DialogPreference(MediaButtonReceiver<?> netHandler, CheckBoxPreference.cancelAll callback) {
        this(netHandler.cancelAll(), netHandler, callback);
    }

    @Override
    public final boolean cancel() {
        try {
            while (true) {
                // Once any candidates remain, the call returns after the inner loop, true only if
                // one was accepted. For example, two candidates with no accepted entry give false,
                // and the next call moves on to the next state.
                if (this.candidates != null && this.entryIndex < this.candidates.size()) {
                    this.currentEntry = null;
                    boolean z = false;
                    while (!z && this.entryIndex < this.candidates.size()) {
                        this.currentEntry = this.candidates.get(this.entryIndex++).INotificationSideChannel(this.currentFile, this.request.INotificationSideChannel$Stub$Proxy, this.request.notify, this.request.INotificationSideChannel$Stub);
                        if (this.currentEntry != null) {
                            MediaButtonReceiver<?> netHandler = this.request;
                            Class<?> dataClass = this.currentEntry.INotificationSideChannel$Default.cancel();
                            if (netHandler.cancel.getDefaultImpl.INotificationSideChannel(dataClass, netHandler.getDefaultImpl, netHandler.read) != null) {
                                this.currentEntry.INotificationSideChannel$Default.cancel(this.request.asInterface, this);
                                z = true;
                            }
                        }
                    }
                    return z;
                }
                // A null File or an empty candidate list falls through to here, so states advance
                // without returning until one has candidates or the list ends.
                if (++this.stateIndex >= this.states.size()) {
                    return false;
                }
                onActivitySaveInstanceState state = this.states.get(this.stateIndex);
                File file = this.request.INotificationSideChannel$Default.INotificationSideChannel$Default().notify(new MultiDexApplication(state, this.request.onTransact));
                this.currentFile = file;
                if (file != null) {
                    this.currentState = state;
                    this.candidates = this.request.cancel.getDefaultImpl.INotificationSideChannel$Default(file);
                    this.entryIndex = 0;
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final void cancelAll() {
        setDistanceToTriggerSync.notify<?> notify = this.currentEntry;
        if (notify != null) {
            notify.INotificationSideChannel$Default.INotificationSideChannel();
        }
    }

    @Override
    public final void cancelAll(Object obj) {
        // Assumes currentEntry is set, as it is once cancel() has handed this object to it.
        this.callback.cancelAll(this.currentState, obj, this.currentEntry.INotificationSideChannel$Default, WakefulBroadcastReceiver.DATA_DISK_CACHE, this.currentState);
    }

    @Override
    public final void INotificationSideChannel$Default(Exception exc) {
        this.callback.INotificationSideChannel$Default(this.currentState, exc, this.currentEntry.INotificationSideChannel$Default, WakefulBroadcastReceiver.DATA_DISK_CACHE);
    }
}
