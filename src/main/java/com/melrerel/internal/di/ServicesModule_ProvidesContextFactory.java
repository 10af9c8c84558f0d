/*
 * Wraps ServicesModule.providesContext in a Dagger Factory. get() returns the Context the module
 * was built with, and a null one fails with NullPointerException rather than reaching consumers.
 */
package com.melrerel.internal.di;

import android.content.Context;

import java.util.Objects;

import dagger.internal.Factory;

public final class ServicesModule_ProvidesContextFactory implements Factory<Context> {
  private final ServicesModule module;

  public ServicesModule_ProvidesContextFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static ServicesModule_ProvidesContextFactory create(ServicesModule module) {
    return new ServicesModule_ProvidesContextFactory(module);
  }

  /**
   * Usable without a factory instance when the module is already at hand.
   */
  public static Context providesContext(ServicesModule module) {
    return Objects.requireNonNull(module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
