/*
 * Dagger factory for SimpleEventBus. create returns one shared factory, and both get and
 * newInstance build a new bus, with its own worker thread, on every call.
 */
package com.melrerel.internal.eventbus;

import dagger.internal.Factory;

public final class SimpleEventBus_Factory implements Factory<SimpleEventBus> {
  private static final SimpleEventBus_Factory INSTANCE = new SimpleEventBus_Factory();

  @Override
  public final SimpleEventBus get() {
    return new SimpleEventBus();
  }

  public static SimpleEventBus_Factory create() {
    return INSTANCE;
  }

  public static SimpleEventBus newInstance() {
    return new SimpleEventBus();
  }
}
