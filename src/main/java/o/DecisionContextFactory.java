package o;

import android.content.Context;

import java.util.concurrent.Executor;

public final class DecisionContextFactory implements setContentTemplateId<getDecisionContext> {
    private final Session<Context> contextProvider;
    private final Session<Location> locationProvider;
    private final Session<LogUtils> logUtilsProvider;
    private final Session<SdkLifecycleContext> sdkProvider;
    private final Session<Executor> executorProvider;
    private final Session<containsAttribute> attributeProvider;
    private final Session<getAttribute> secondAttributeProvider;

    /**
     * Stores the providers without calling them; no provider is read until get runs.
     */
    public DecisionContextFactory(Session<Context> contextProvider, Session<Location> locationProvider,
                                  Session<LogUtils> logUtilsProvider, Session<SdkLifecycleContext> sdkProvider, Session<Executor> executorProvider,
                                  Session<containsAttribute> attributeProvider, Session<getAttribute> secondAttributeProvider) {

        this.contextProvider = contextProvider;
        this.locationProvider = locationProvider;
        this.logUtilsProvider = logUtilsProvider;
        this.sdkProvider = sdkProvider;
        this.executorProvider = executorProvider;
        this.attributeProvider = attributeProvider;
        this.secondAttributeProvider = secondAttributeProvider;
    }

    @Override
    public final Object get() {
        // Providers are read in the same order as the getDecisionContext constructor arguments.
        // Changing that constructor's parameter order requires matching this list, since Context,
        // Location and the others are passed positionally.
        Context context = this.contextProvider.get();
        Location location = this.locationProvider.get();
        LogUtils logUtils = this.logUtilsProvider.get();
        SdkLifecycleContext sdkLifecycleContext = this.sdkProvider.get();
        Executor executor = this.executorProvider.get();
        containsAttribute attr = this.attributeProvider.get();
        getAttribute secondAttr = this.secondAttributeProvider.get();

        // Returns a new getDecisionContext on every call.
        return new getDecisionContext(context, location, logUtils, sdkLifecycleContext, executor, attr, secondAttr);
    }
}
