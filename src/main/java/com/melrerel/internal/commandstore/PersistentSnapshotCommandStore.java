/*
 * Keeps one Model state in memory, mirrors it to a Persistence under a key, and changes it only
 * through Command objects. The constructor starts a load whose callbacks go to InitCommandsBuffer.
 * Until that buffer has replayed, applyCommand queues commands instead of running them. The replay
 * runs on the buffer's single-thread executor; it stores and saves the result, marks the buffer
 * finished, and then hands a snapshot to the load listener once. After that, each command is
 * applied to the wrapper's getCopy result, and the returned state is set and saved.
 */
package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.util.NamedThreadsFactory;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersistentSnapshotCommandStore<T extends Model> implements SnapshotCommandStore<T> {
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Holds the current state; it stays null until a load supplies a state or a command returns
     * one.
     */
    private SynchronizedModelWrapper<T> cachedStateWrapper = new SynchronizedModelWrapper();
    private final PersistentSnapshotCommandStore<T>.InitCommandsBuffer commandsBuffer = new InitCommandsBuffer();
    private Persistence persistence;
    private final String persistenceKey;
    private Class<T> typeToken;
    /**
     * Cleared by popLoadListener when used, so each listener that is set is notified at most once.
     */
    private volatile PersistentSnapshotCommandStore.LoadListener<T> loadListener;

    public PersistentSnapshotCommandStore(Persistence persistence, String persistenceKey, Class<T> typeToken, PersistentSnapshotCommandStore.LoadListener<T> loadListener) {
        this.persistence = persistence;
        this.persistenceKey = persistenceKey;
        this.typeToken = typeToken;
        this.loadListener = loadListener;
        this.loadState();
    }

    public PersistentSnapshotCommandStore(Persistence persistence, String persistenceKey, Class<T> typeToken) {
        this(persistence, persistenceKey, typeToken, (LoadListener)null);
    }

    /**
     * If replay has already finished, the listener is called at once on this thread; otherwise run
     * calls it after the replay. popLoadListener hands it to only one of the two paths.
     */
    public void setOnLoadListener(PersistentSnapshotCommandStore.LoadListener<T> onLoadListener) {
        this.loadListener = onLoadListener;
        if (this.commandsBuffer.finished()) {
            this.devLog.d(new Object[]{" persistent command store has already finished when got here"});
            this.notifyListener();
        }

    }

    public void applyCommand(Command<T> command) {
        // commands arriving before the persisted state is loaded are buffered and replayed later
        if (this.addCommandToBufferIfNotFinishedInitialization(command)) {
            this.applyCommandOnState(command);
        }

    }

    /**
     * Returns true when loading has finished, meaning the caller must apply the command itself.
     * The check and the buffering share the store's lock with run, which drains the buffer and
     * sets finished inside that lock. So each command is either replayed or applied directly,
     * never dropped between the two.
     */
    private boolean addCommandToBufferIfNotFinishedInitialization(Command<T> command) {
        synchronized(this) {
            boolean wasFinished = this.commandsBuffer.finished();
            if (!wasFinished) {
                this.commandsBuffer.addCommand(command);
            }

            return wasFinished;
        }
    }

    private synchronized void applyCommandOnState(Command<T> command) {
        this.devLog.d(new Object[]{"apply", command});
        // The command receives the wrapper's getCopy result rather than the held object, and
        // whatever it returns, even a freshly built state, replaces the stored state.
        T state = command.apply(this.cachedStateWrapper.getCopy());
        this.cachedStateWrapper.set(state);
        this.save();
    }

    private void notifyListener() {
        PersistentSnapshotCommandStore.LoadListener<T> lis = this.popLoadListener();
        if (lis != null) {
            // The listener receives getSnapshot's result, which is null when no state was loaded
            // or created.
            lis.onPersistedStateLoadingFinished(this.getSnapshot());
        }

    }

    private PersistentSnapshotCommandStore.LoadListener<T> popLoadListener() {
        synchronized(this) {
            PersistentSnapshotCommandStore.LoadListener<T> l = this.loadListener;
            this.loadListener = null;
            return l;
        }
    }

    /**
     * True once the commands buffered during loading have been replayed.
     */
    boolean isLoaded() {
        return this.commandsBuffer.finished();
    }

    public T getSnapshot() {
        // Returns null while no state exists; otherwise returns the wrapper's getCopy result.
        return this.cachedStateWrapper.get() != null ? this.cachedStateWrapper.getCopy() : null;
    }

    private void loadState() {
        this.persistence.load(this.persistenceKey, this.typeToken, this.commandsBuffer);
    }

    private void save() {
        // Nothing is saved while the state is null, so a load that yields no state, followed by no
        // commands, writes nothing.
        if (this.cachedStateWrapper.get() != null) {
            this.persistence.save(this.persistenceKey, this.cachedStateWrapper.getCopy());
        }

    }

    class InitCommandsBuffer implements Runnable, Persistence.PersistenceLoadListener<T> {
        /**
         * One executor thread per store, named after the store's runtime class; it runs the replay
         * after a load callback.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadsFactory("InitCommandsBuffer " + PersistentSnapshotCommandStore.this.getClass().getSimpleName() + " thread"));
        private Queue<Command<T>> preInitCommandQueue = new ConcurrentLinkedQueue();
        private volatile boolean finished = false;

        private InitCommandsBuffer() {
        }

        public void onLoadFinished(T state) {
            // The loaded state is set before the replay is scheduled, so buffered commands apply
            // on top of it.
            PersistentSnapshotCommandStore.this.cachedStateWrapper.set(state);
            this.executor.execute(this);
        }

        public void onLoadFailed(Exception e) {
            PersistentSnapshotCommandStore.this.devLog.e(new Object[]{"Failed loading from persistence", e.getMessage()});
            // The buffered commands are replayed on whatever snapshot exists, as after a load,
            // and the listener gets the result.
            this.executor.execute(this);
        }

        private void addCommand(Command<T> command) {
            this.preInitCommandQueue.add(command);
        }

        private boolean finished() {
            return this.finished;
        }

        public void run() {
            synchronized(PersistentSnapshotCommandStore.this) {
                // Uses the held state directly, not a copy; if nothing was stored, null is passed
                // to the first command as is.
                T state = PersistentSnapshotCommandStore.this.cachedStateWrapper.get();

                // replay the commands buffered while the persisted state was loading
                while (!this.preInitCommandQueue.isEmpty()) {
                    state = this.preInitCommandQueue.poll().apply(state);
                }

                PersistentSnapshotCommandStore.this.cachedStateWrapper.set(state);
                PersistentSnapshotCommandStore.this.save();
                // Set last and still under the lock, so applyCommand sees finished only after the
                // buffer is empty and the replayed state is saved.
                this.finished = true;
            }

            // Called outside the lock, so the listener runs without holding the store's monitor.
            PersistentSnapshotCommandStore.this.notifyListener();
        }
    }

    public interface LoadListener<T> {
        void onPersistedStateLoadingFinished(T state);
    }
}
