package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.api.CommandFactoryImpl;
import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;
import com.melrerel.internal.persistence.impl.GsonSerializer;
import com.melrerel.internal.persistence.impl.InternalStorageFilePersistence;
import com.melrerel.internal.persistence.impl.SingleThreadPerKeyScheduler;

import dagger.Provides;

public class PersistenceModule {

    @Provides
    public Obfuscator<String> providesObfuscator() {
        return ObfuscatorFactory.getObfuscator();
    }

    @Provides
    public PersistenceScheduler providesPersistenceScheduler() {
        return new SingleThreadPerKeyScheduler();
    }

    @Provides
    public Serializer<String> providesSerializer(Obfuscator<String> obfuscator, CommandFactory commandFactory) {
        // GsonSerializer needs a CommandFactory, so a CommandFactory binding, such as
        // providesCommandFactory below, must be available wherever a Serializer<String> is
        // requested.
        return new GsonSerializer(obfuscator, commandFactory);
    }

    @Provides
    public CommandFactory providesCommandFactory() {
        return new CommandFactoryImpl();
    }

    @Provides
    public Persistence providesPersistenceManager(Context context, Serializer<String> serializer, PersistenceScheduler scheduler) {
        // Typed as Persistence, so consumers never see InternalStorageFilePersistence. The
        // serializer and scheduler parameters match the types the methods above provide.
        return new InternalStorageFilePersistence(context, serializer, scheduler);
    }
}
