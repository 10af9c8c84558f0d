/*
 * Adapts PushModule.providesNotificationCreatorFactory to Dagger's Factory interface so the graph
 * can build a NotificationCreatorFactory on demand. The instance holds the module and two
 * providers. get() pulls a Context and a Configuration from them and hands both to the static
 * providesNotificationCreatorFactory, which calls the module method and rejects a null result.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.push.NotificationCreatorFactory;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushModule_ProvidesNotificationCreatorFactoryFactory implements Factory<NotificationCreatorFactory> {
  private final PushModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Configuration> configurationProvider;

  public PushModule_ProvidesNotificationCreatorFactoryFactory(PushModule module,
      Provider<Context> contextProvider, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NotificationCreatorFactory get() {
    // Each call asks both providers again, so the result is whatever the module builds from the
    // current Context and Configuration; nothing is cached here.
    return providesNotificationCreatorFactory(module, contextProvider.get(), configurationProvider.get());
  }

  public static PushModule_ProvidesNotificationCreatorFactoryFactory create(PushModule module,
      Provider<Context> contextProvider, Provider<Configuration> configurationProvider) {
    return new PushModule_ProvidesNotificationCreatorFactoryFactory(module, contextProvider, configurationProvider);
  }

  public static NotificationCreatorFactory providesNotificationCreatorFactory(PushModule module, Context context,
      Configuration configuration) {
    return Objects.requireNonNull(module.providesNotificationCreatorFactory(context, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
