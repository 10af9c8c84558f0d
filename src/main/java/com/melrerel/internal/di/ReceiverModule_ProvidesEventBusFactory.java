/*
 * Wraps ReceiverModule.providesEventBus in a Dagger Factory. Each get() goes through the module,
 * which creates a fresh SimpleEventBus, and a null result throws NullPointerException.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;

import java.util.Objects;

import dagger.internal.Factory;

public final class ReceiverModule_ProvidesEventBusFactory implements Factory<EventBus> {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesEventBusFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return providesEventBus(module);
  }

  public static ReceiverModule_ProvidesEventBusFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesEventBusFactory(module);
  }

  /**
   * Holds no state of its own, so calling it twice yields two distinct buses.
   */
  public static EventBus providesEventBus(ReceiverModule module) {
    return Objects.requireNonNull(module.providesEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
