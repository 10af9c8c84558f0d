/*
 * Builds, from one Context, a graph of Session providers (clocks, device, logger, lifecycle,
 * templates, update decision) and combines them into the AppRuntime and logger the component
 * exposes. Several providers are wrapped in CachingSession and the same instances are passed to
 * many consumers, so they are shared across the graph. The fields must be filled in dependency
 * order, because each later provider receives the earlier ones. Builder.build is the entry point
 * and needs setContext to be called first.
 */
package o;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executor;

final class Behaviour extends RuntimeComponent {
    private Session<AppRuntime> app;
    private Session<SdkLifecycleContext> lifecycle;
    private Session<ReleaseLogger> loggerSession;
    private Session<Executor> executor;
    private Session<Template> templates;
    private Session<SdkLifecycleManager> notLoaded;
    private Session device;
    private Session contentColor;
    private Session<Context> contextSession;
    private Session<UpdateDecision> shouldUpdate;

    Behaviour(Context context, byte unused) {
        this(context);
    }

    private Behaviour(Context context) {
        Session executorSession = ExecutorSessions.Holder.INSTANCE;
        Objects.requireNonNull(executorSession);
        // Wrap in a caching session unless it already is one
        this.executor = !(executorSession instanceof CachingSession)?new CachingSession(executorSession):executorSession;
        // A null context fails here with a NullPointerException carrying this message, before any
        // provider is built.
        Objects.requireNonNull(context, "instance cannot be null");
        this.contextSession = new InstanceSession(context);
        // contextSession must exist before this line, since both the color and the clocked context
        // providers take it.
        ContentColorSession colorSession = new ContentColorSession(this.contextSession, new ClockedContextSession(this.contextSession, WallClockSession.Holder.INSTANCE, UptimeClockSession.Holder.INSTANCE));
        this.contentColor = new CachingSession(colorSession);
        this.device = new Device(this.contextSession, DeviceNameSession.Holder.INSTANCE, LoggerFactory.Holder.INSTANCE);
        // The logger provider needs the device provider, so device is assigned first; the result
        // is wrapped so the same loggerSession feeds lifecycle, templates, update decision and
        // lifecycle manager.
        ReleaseLoggerProvider loggerProvider = new ReleaseLoggerProvider(WallClockSession.Holder.INSTANCE, UptimeClockSession.Holder.INSTANCE, Logger.Holder.INSTANCE, this.device);
        this.loggerSession = new CachingSession(loggerProvider);
        // Unlike most providers, the lifecycle session is stored without a CachingSession wrapper.
        LifecycleContextSession lifecycleSession = new LifecycleContextSession(this.contextSession, (Session)this.loggerSession, new ActivityLifecycleCallbacksTracker(WallClockSession.Holder.INSTANCE), UptimeClockSession.Holder.INSTANCE);
        this.lifecycle = lifecycleSession;
        // loggerSession is passed twice, cast to a raw Session, filling two separate parameters.
        this.templates = new TemplateSession(this.executor, this.contentColor, lifecycleSession, (Session)this.loggerSession, (Session)this.loggerSession);
        this.shouldUpdate = new UpdateDecisionSession(this.contextSession, this.contentColor, (Session)this.loggerSession, this.lifecycle, this.executor, (Session)this.loggerSession, WallClockSession.Holder.INSTANCE);
        this.notLoaded = new LifecycleManagerSession(this.executor, (Session)this.loggerSession, this.lifecycle, (Session)this.loggerSession);
        // Built last, because it takes the templates, update decision and lifecycle manager
        // sessions built above.
        AppRuntimeSession runtimeSession = new AppRuntimeSession(WallClockSession.Holder.INSTANCE, UptimeClockSession.Holder.INSTANCE, (Session)this.templates, this.shouldUpdate, this.notLoaded);
        this.app = new CachingSession(runtimeSession);
    }

    @Override
    final AppRuntime getRuntime() {
        // Each call goes through the app session, so the runtime comes from the CachingSession
        // wrapper rather than a stored field.
        return this.app.get();
    }

    @Override
    final LogUtils getLogUtils() {
        return this.loggerSession.get();
    }

    static final class Builder implements RuntimeComponent.ContextBuilder {
        private Context context;

        private Builder() {
        }

        Builder(byte unused) {
            this();
        }

        @Override
        public final RuntimeComponent build() {
            // build fails with IllegalStateException reading "android.content.Context must be set"
            // when setContext was never called.
            if(this.context == null) {
                StringBuilder message = new StringBuilder();
                message.append(Context.class.getCanonicalName());
                message.append(" must be set");
                throw new IllegalStateException(message.toString());
            } else {
                // The byte argument only selects the package-visible constructor.
                return new Behaviour(this.context, (byte)0);
            }
        }

        @Override
        public final RuntimeComponent.ContextBuilder setContext(Context context) {
            // A null context is rejected here with NullPointerException, so the context field
            // stays unset and build keeps failing.
            Objects.requireNonNull(context);
            this.context = context;
            return this;
        }
    }
}
