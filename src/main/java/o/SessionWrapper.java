/*
 * Chooses which Opener implementation backs a camera capture session. Builder collects quirk names
 * from the API level and sessionType at construction. build then returns a plain SessionOpener
 * when no quirk applies, or a QuirkSessionOpener given the set otherwise, and SessionWrapper just
 * holds that opener.
 */
package o;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

final class SessionWrapper {

    /**
     * Operations a session opener provides; both concrete openers chosen in build are assigned to
     * this type.
     */
    interface Opener {

        SessionConfig createSessionConfig(int type, List<OutputConfig> list, CaptureSession.SessionCallback callback);

        Executor getExecutor();

        PendingResult<Void> openCaptureSession(CameraDevice cameraDevice, SessionConfig config);

        PendingResult<List<Surface>> startWithSurfaces(List<DeferredSurface> list, long timeout);

        boolean stop();
    }

    static final class Builder {
        private final Executor executor;
        private final Handler handler;
        private final SessionRepository provider;
        private final ScheduledExecutorService scheduler;
        /**
         * A set, so each quirk name is held once; it is filled only in the constructor.
         */
        private final Set<String> quirks = new HashSet<>();
        private final int sessionType;

        Builder(Executor executor, ScheduledExecutorService scheduler, Handler handler, SessionRepository provider, int sessionType) {
            this.executor = executor;
            this.scheduler = scheduler;
            this.handler = handler;
            this.provider = provider;
            this.sessionType = sessionType;
            // Worked cases: API 22 with type 0 yields force_close and deferrableSurface_close; API
            // 23 with type 0 yields only deferrableSurface_close; API 24 with type 0 yields
            // nothing; type 2 always adds deferrableSurface_close and wait_for_request.
            if (Build.VERSION.SDK_INT < 23) {
                quirks.add("force_close");
            }
            if (sessionType == 2 || Build.VERSION.SDK_INT <= 23) {
                quirks.add("deferrableSurface_close");
            }
            if (sessionType == 2) {
                quirks.add("wait_for_request");
            }
        }

        final SessionWrapper build() {
            Opener impl;
            if (quirks.isEmpty()) {
                impl = new SessionOpener(provider, executor, scheduler, handler);
            } else {
                impl = new QuirkSessionOpener(quirks, provider, executor, scheduler, handler);
            }
            return new SessionWrapper(impl);
        }
    }

    final Opener session;

    SessionWrapper(Opener session) {
        this.session = session;
    }
}
