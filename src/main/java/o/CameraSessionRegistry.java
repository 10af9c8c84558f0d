/*
 * Tracks camera sessions in three sets (active, configuring, closed) and keeps a callback list per
 * session, all guarded by one shared lock. The getters copy a set while holding the lock, so
 * callers can iterate the copy without holding it. Device disconnects and errors are not handled
 * on the camera callback; each one posts a CameraDisconnectTask to the executor.
 */
package o;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class CameraSessionRegistry {
    final Executor executor;
    public final Object lock = new Object();

    /**
     * LinkedHashSet keeps sessions in insertion order, so snapshots and iteration see them in the
     * order they were added.
     */
    public final Set<CameraSession> activeSessions = new LinkedHashSet();

    public final Set<CameraSession> configuringSessions = new LinkedHashSet();

    public final Set<CameraSession> closedSessions = new LinkedHashSet();
    final Map<CameraSession, List<SessionCallback>> sessionCallbacks = new HashMap();
    /**
     * onOpened does nothing; disconnect and error both post the same kind of task to the executor.
     */
    final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public final void onOpened(CameraDevice cameraDevice) {
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            CameraSessionRegistry.this.executor.execute(new CameraDisconnectTask(this));
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int i) {
            CameraSessionRegistry.this.executor.execute(new CameraDisconnectTask(this));
        }
    };

    /**
     * Calls each session's own callback with that session; this method takes no lock, so the
     * caller decides whether to pass a live set or a snapshot.
     */
    public static void closeAll(Set<CameraSession> set) {
        for (CameraSession session : set) {
            session.getCallback().onSessionClosed(session);
        }
    }

    CameraSessionRegistry(Executor executor) {
        this.executor = executor;
    }

    /**
     * Returns a new list, so later changes to the set do not show in it, and changing the list
     * does not touch the registry.
     */
    final List<CameraSession> getActiveSessions() {
        ArrayList arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList(this.activeSessions);
        }
        return arrayList;
    }

    final List<CameraSession> getConfiguringSessions() {
        ArrayList arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList(this.configuringSessions);
        }
        return arrayList;
    }

    final List<CameraSession> getClosedSessions() {
        ArrayList arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList(this.closedSessions);
        }
        return arrayList;
    }

    /**
     * Stores or replaces the session's callback list, then copies the whole map under the same
     * lock so the returned map includes this put; the list is stored as given, not copied.
     */
    final Map<CameraSession, List<SessionCallback>> putCallbacks(CameraSession session, List<SessionCallback> list) {
        HashMap hashMap;
        synchronized (this.lock) {
            this.sessionCallbacks.put(session, list);
            hashMap = new HashMap(this.sessionCallbacks);
        }
        return hashMap;
    }
}
