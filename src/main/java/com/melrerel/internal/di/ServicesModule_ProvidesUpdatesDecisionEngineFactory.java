/*
 * Wraps ServicesModule.providesUpdatesDecisionEngine in a Dagger Factory so the graph can obtain
 * an UpdatesDecisionEngine. The module supplies it as a new DailyUpdate on each call.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

import java.util.Objects;

import dagger.internal.Factory;

public final class ServicesModule_ProvidesUpdatesDecisionEngineFactory implements Factory<UpdatesDecisionEngine> {
  private final ServicesModule module;

  public ServicesModule_ProvidesUpdatesDecisionEngineFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public UpdatesDecisionEngine get() {
    return providesUpdatesDecisionEngine(module);
  }

  public static ServicesModule_ProvidesUpdatesDecisionEngineFactory create(ServicesModule module) {
    return new ServicesModule_ProvidesUpdatesDecisionEngineFactory(module);
  }

  /**
   * A null from the module is rejected with NullPointerException, so consumers never receive a
   * missing engine.
   */
  public static UpdatesDecisionEngine providesUpdatesDecisionEngine(ServicesModule module) {
    return Objects.requireNonNull(module.providesUpdatesDecisionEngine(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
