/*
 * Supplies a StatisticsRequestFactoryProducer on each get() by resolving a Configuration and a
 * Context and passing them to InAppModule.statisticsRequestFactoryProducer. The static helper
 * turns a null result from the module into a NullPointerException, so callers never receive null.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_StatisticsRequestFactoryProducerFactory
    implements Factory<StatisticsRequestFactoryProducer> {
  private final InAppModule module;
  private final Provider<Configuration> configProvider;
  private final Provider<Context> contextProvider;
  /**
   * Only stores references. The configuration and context are not resolved until get() is called.
   */
  public InAppModule_StatisticsRequestFactoryProducerFactory(InAppModule module,
                                                             Provider<Configuration> configProvider,
                                                             Provider<Context> contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StatisticsRequestFactoryProducer get() {
    // Configuration is fetched before Context. If the configuration provider throws, the context
    // provider is never called.
    return statisticsRequestFactoryProducer(module, configProvider.get(), contextProvider.get());
  }

  public static InAppModule_StatisticsRequestFactoryProducerFactory create(InAppModule module,
                                                                           Provider<Configuration> configProvider,
                                                                           Provider<Context> contextProvider) {
    return new InAppModule_StatisticsRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static StatisticsRequestFactoryProducer statisticsRequestFactoryProducer(
      InAppModule instance, Configuration configuration, Context context) {
    // Can be called directly with values the caller already has, bypassing the providers.
    return Objects.requireNonNull(instance.statisticsRequestFactoryProducer(configuration, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
