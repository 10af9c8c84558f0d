/*
 * Wraps ReceiverModule.providesContext in a Dagger Factory. get() returns the Context the module
 * was built with, and a null one fails with NullPointerException rather than reaching consumers.
 */
package com.melrerel.internal.di;

import android.content.Context;

import java.util.Objects;

import dagger.internal.Factory;

public final class ReceiverModule_ProvidesContextFactory implements Factory<Context> {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesContextFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static ReceiverModule_ProvidesContextFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesContextFactory(module);
  }

  /**
   * Usable without a factory instance when the module is already at hand.
   */
  public static Context providesContext(ReceiverModule module) {
    return Objects.requireNonNull(module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
