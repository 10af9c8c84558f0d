/*
 * Supplies a CommandFactory through PersistenceModule.providesCommandFactory, which creates a new
 * CommandFactoryImpl on every get() call. A null result from the module is turned into a
 * NullPointerException.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.command.CommandFactory;

import java.util.Objects;

import dagger.internal.Factory;

public final class PersistenceModule_ProvidesCommandFactoryFactory
    implements Factory<CommandFactory> {
  private final PersistenceModule module;
  public PersistenceModule_ProvidesCommandFactoryFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public CommandFactory get() {
    // Needs no providers, because the module method takes no arguments.
    return providesCommandFactory(module);
  }

  public static PersistenceModule_ProvidesCommandFactoryFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvidesCommandFactoryFactory(module);
  }

  public static CommandFactory providesCommandFactory(PersistenceModule instance) {
    // Guarantees that a non-null CommandFactory is returned, or throws with the @Provides message.
    return Objects.requireNonNull(instance.providesCommandFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
