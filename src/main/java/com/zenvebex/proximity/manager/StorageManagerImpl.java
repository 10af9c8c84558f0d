/*
 * Exposes two stored objects, ProximityData and AppmanagerData, and each one is handled by its own
 * SerializableProperty delegate. Each delegate gets a fixed key, the library preference store, the
 * model's serializer and a default factory. The getters and setters only forward to their
 * delegate, passing this object and the matching property reference from delegates. save does
 * nothing, so any persistence happens inside the delegates.
 */
package com.zenvebex.proximity.manager;

import android.content.Context;

import com.zenvebex.proximity.model.appmanager.AppmanagerData;
import com.zenvebex.proximity.model.proximity.ProximityData;
import com.zenvebex.proximity.util.SerializableProperty;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class StorageManagerImpl implements StorageManager {
    // Property references passed to the delegates: [0] proximityData, [1] appmanagerData
    static final KProperty[] delegates = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(StorageManagerImpl.class, "proximityData",
                    "getProximityData()Lcom/zenvebex/proximity/model/proximity/ProximityData;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(StorageManagerImpl.class, "appmanagerData",
                    "getAppmanagerData()Lcom/zenvebex/proximity/model/appmanager/AppmanagerData;", 0))};
    public static final Companion Companion = new Companion();
    private final Context context;
    /**
     * Paired with delegates[0]. Swapping the indexes in the accessors would hand a delegate the
     * other property's reference.
     */
    private final SerializableProperty proximityData$delegate;
    private final SerializableProperty appmanagerData$delegate;

    @Override
    public AppmanagerData getAppmanagerData() {
        // The cast relies on the delegate holding AppmanagerData, which its serializer and
        // AppmanagerDataDefault supply.
        return (AppmanagerData) this.appmanagerData$delegate.getValue(this, delegates[1]);
    }

    @Override
    public void setAppmanagerData(AppmanagerData data) {
        this.appmanagerData$delegate.setValue(this, delegates[1], data);
    }

    @Override
    public ProximityData getProximityData() {
        return (ProximityData) this.proximityData$delegate.getValue(this, delegates[0]);
    }

    @Override
    public void setProximityData(ProximityData data) {
        this.proximityData$delegate.setValue(this, delegates[0], data);
    }

    /**
     * Left empty: there is nothing to flush here, because setters pass values straight to the
     * delegates.
     */
    @Override
    public void save() {
    }

    public StorageManagerImpl(Context context) {
        this.context = context;
        // Both delegates share one preference store obtained from the context, and they differ
        // only by key, serializer and default factory.
        this.proximityData$delegate = new SerializableProperty("com.zenvebex.proximity-1.17.0.preferences.storage.PROXIMITY_DATA", FactoryKt.getLibraryPreferences(this.context), ProximityData.Companion.serializer(), ProximityDataDefault.instance);
        this.appmanagerData$delegate = new SerializableProperty("com.zenvebex.proximity-1.17.0.preferences.storage.APPMANAGER_DATA", FactoryKt.getLibraryPreferences(this.context), AppmanagerData.Companion.serializer(), AppmanagerDataDefault.instance);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
