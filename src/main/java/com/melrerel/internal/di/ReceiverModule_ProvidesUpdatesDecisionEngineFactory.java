/*
 * Wraps ReceiverModule.providesUpdatesDecisionEngine in a Dagger Factory so the graph can obtain
 * an UpdatesDecisionEngine. The module supplies it as a new DailyUpdate on each call.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

import java.util.Objects;

import dagger.internal.Factory;

public final class ReceiverModule_ProvidesUpdatesDecisionEngineFactory implements Factory<UpdatesDecisionEngine> {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesUpdatesDecisionEngineFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public UpdatesDecisionEngine get() {
    return providesUpdatesDecisionEngine(module);
  }

  public static ReceiverModule_ProvidesUpdatesDecisionEngineFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesUpdatesDecisionEngineFactory(module);
  }

  /**
   * A null from the module is rejected with NullPointerException, so consumers never receive a
   * missing engine.
   */
  public static UpdatesDecisionEngine providesUpdatesDecisionEngine(ReceiverModule module) {
    return Objects.requireNonNull(module.providesUpdatesDecisionEngine(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
