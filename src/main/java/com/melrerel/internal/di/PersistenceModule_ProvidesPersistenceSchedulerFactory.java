/*
 * Supplies a PersistenceScheduler through PersistenceModule.providesPersistenceScheduler, which
 * constructs a new SingleThreadPerKeyScheduler on every get() call. Consumers resolved separately
 * therefore receive separate schedulers. A null result is rejected with a NullPointerException.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.persistence.PersistenceScheduler;

import java.util.Objects;

import dagger.internal.Factory;

public final class PersistenceModule_ProvidesPersistenceSchedulerFactory
    implements Factory<PersistenceScheduler> {
  private final PersistenceModule module;
  public PersistenceModule_ProvidesPersistenceSchedulerFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public PersistenceScheduler get() {
    // Needs no providers, because the module method has no parameters.
    return providesPersistenceScheduler(module);
  }

  public static PersistenceModule_ProvidesPersistenceSchedulerFactory create(
      PersistenceModule module) {
    return new PersistenceModule_ProvidesPersistenceSchedulerFactory(module);
  }

  public static PersistenceScheduler providesPersistenceScheduler(PersistenceModule instance) {
    // Ensures a non-null scheduler is returned, or throws with the @Provides message.
    return Objects.requireNonNull(instance.providesPersistenceScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
