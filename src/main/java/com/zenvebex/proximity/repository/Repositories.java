/*
 * Holds one shared instance of each repository in static fields. The SQLite-backed implementation
 * is created lazily on the first get, and that instance is returned afterwards. The setters
 * replace the cached instance with any implementation, or clear it with null so the next get
 * builds a fresh one.
 */
package com.zenvebex.proximity.repository;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class Repositories {
    /**
     * The instance holds no state of its own; every field is static.
     */
    public static final Repositories INSTANCE = new Repositories();
    private static TraceRepository traceRepository = null;
    private static BeaconProximityRepository beaconProximityRepository = null;
    private static BeaconareaRepository beaconareaRepository = null;
    private static RequestRepository requestRepository = null;

    private Repositories() {
    }

    /**
     * Only the first call's context reaches the constructor; later calls return the cached
     * repository and ignore the context passed in.
     */
    public static final BeaconProximityRepository getBeaconProximityRepository(Context context) {
        Intrinsics.checkNotNull((Object) context, "context");
        BeaconProximityRepository repository = beaconProximityRepository;
        if (repository == null) {
            repository = new BeaconProximityRepositoryImpl(context);
        }
        beaconProximityRepository = repository;
        return repository;
    }

    public static final BeaconareaRepository getBeaconareaRepository(Context context) {
        Intrinsics.checkNotNull((Object) context, "context");
        BeaconareaRepository repository = beaconareaRepository;
        if (repository == null) {
            repository = new BeaconareaRepositoryImpl(context);
        }
        beaconareaRepository = repository;
        return repository;
    }

    public static final RequestRepository getRequestRepository(Context context) {
        Intrinsics.checkNotNull((Object) context, "context");
        RequestRepository repository = requestRepository;
        if (repository == null) {
            repository = new RequestRepositoryImpl(context);
        }
        requestRepository = repository;
        return repository;
    }

    public static final TraceRepository getTraceRepository(Context context) {
        Intrinsics.checkNotNull((Object) context, "context");
        TraceRepository repository = traceRepository;
        if (repository == null) {
            repository = new TraceRepositoryImpl(context);
        }
        traceRepository = repository;
        return repository;
    }

    /**
     * A repository set here is returned by later gets regardless of their context argument, while
     * setting null makes the next get construct a new BeaconProximityRepositoryImpl.
     */
    public static final void setBeaconProximityRepository(BeaconProximityRepository repository) {
        beaconProximityRepository = repository;
    }

    public static final void setBeaconareaRepository(BeaconareaRepository repository) {
        beaconareaRepository = repository;
    }

    public static final void setRequestRepository(RequestRepository repository) {
        requestRepository = repository;
    }

    public static final void setTraceRepository(TraceRepository repository) {
        traceRepository = repository;
    }
}
