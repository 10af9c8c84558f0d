/*
 * Supplies the Persistence binding by resolving a Context, a Serializer<String> and a
 * PersistenceScheduler on each get() and passing them to
 * PersistenceModule.providesPersistenceManager. That method builds a new
 * InternalStorageFilePersistence every time, so separate get() calls return separate objects. The
 * static helper rejects a null result with a NullPointerException.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PersistenceModule_ProvidesPersistenceManagerFactory
    implements Factory<Persistence> {
  private final PersistenceModule module;
  private final Provider<Context> contextProvider;
  /**
   * Each get() asks this provider again. When it is bound through
   * PersistenceModule.providesSerializer, the result is a new GsonSerializer per call.
   */
  private final Provider<Serializer<String>> serializerProvider;
  private final Provider<PersistenceScheduler> schedulerProvider;
  /**
   * Only stores references. No dependency is resolved until get() runs.
   */
  public PersistenceModule_ProvidesPersistenceManagerFactory(PersistenceModule module,
                                                             Provider<Context> contextProvider,
                                                             Provider<Serializer<String>> serializerProvider,
                                                             Provider<PersistenceScheduler> schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serializerProvider = serializerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Persistence get() {
    // Providers are asked in the order context, serializer, scheduler. If one throws, the later
    // ones are skipped and nothing is constructed.
    return providesPersistenceManager(module, contextProvider.get(), serializerProvider.get(), schedulerProvider.get());
  }

  public static PersistenceModule_ProvidesPersistenceManagerFactory create(
      PersistenceModule module, Provider<Context> contextProvider,
      Provider<Serializer<String>> serializerProvider,
      Provider<PersistenceScheduler> schedulerProvider) {
    return new PersistenceModule_ProvidesPersistenceManagerFactory(module, contextProvider, serializerProvider, schedulerProvider);
  }

  public static Persistence providesPersistenceManager(PersistenceModule instance, Context context,
      Serializer<String> serializer, PersistenceScheduler scheduler) {
    // A null from the module is turned into a NullPointerException carrying the @Provides message.
    return Objects.requireNonNull(instance.providesPersistenceManager(context, serializer, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
