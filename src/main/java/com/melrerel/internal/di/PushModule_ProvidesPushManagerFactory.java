/*
 * Adapts PushModule.providesPushManager to Dagger's Factory interface so a PushManager can be
 * built on demand. get() resolves a Context, a DeviceManager and a NotificationCreatorFactory from
 * the three stored providers. It passes them to the static providesPushManager, which delegates to
 * the module.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.PushManager;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushModule_ProvidesPushManagerFactory implements Factory<PushManager> {
  private final PushModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<NotificationCreatorFactory> notificationCreatorFactoryProvider;

  public PushModule_ProvidesPushManagerFactory(PushModule module, Provider<Context> contextProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<NotificationCreatorFactory> notificationCreatorFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.notificationCreatorFactoryProvider = notificationCreatorFactoryProvider;
  }

  @Override
  public PushManager get() {
    // Java evaluates the arguments left to right, so the Context provider runs first. No result is
    // cached, so every get() call builds through the module again.
    return providesPushManager(module, contextProvider.get(), deviceManagerProvider.get(), notificationCreatorFactoryProvider.get());
  }

  public static PushModule_ProvidesPushManagerFactory create(PushModule module,
      Provider<Context> contextProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<NotificationCreatorFactory> notificationCreatorFactoryProvider) {
    return new PushModule_ProvidesPushManagerFactory(module, contextProvider, deviceManagerProvider, notificationCreatorFactoryProvider);
  }

  /**
   * Static, so a caller that already holds the three dependencies can skip the providers. A null
   * from the module throws NullPointerException with the message below instead of being returned.
   */
  public static PushManager providesPushManager(PushModule module, Context context,
      DeviceManager deviceManager, NotificationCreatorFactory notificationCreatorFactory) {
    return Objects.requireNonNull(module.providesPushManager(context, deviceManager, notificationCreatorFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
