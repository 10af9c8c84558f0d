/*
 * Builds and holds the SDK's service object graph. The Builder collects module instances and
 * passes them to the constructor, and initialize turns each module factory into a lazily created,
 * memoized provider. The accessor methods and inject read from those providers. Each provider is
 * built from the providers of its dependencies, so one EventBus, Context, NetworkManager,
 * Persistence and socket factory per component is shared by most services. Building the component
 * constructs nothing; an object and its dependencies are made on the first get() of its provider,
 * directly or through inject.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.GeoManager;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.StatisticsEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.PushManager;
import com.melrerel.internal.service.AppConfigManager;
import com.melrerel.internal.service.MelrerelService;
import com.melrerel.internal.service.MelrerelService_MembersInjector;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * Every field holds a DoubleCheck-wrapped provider, so repeated get() calls on one component
 * return the same object. Two components built separately share none of these instances.
 */
public final class DaggerServicesComponent implements ServicesComponent {
   private Provider<EventBus> providesEventBusProvider;
   private Provider<Context> providesContextProvider;
   private Provider<NetworkClient> providesNetworkClientProvider;
   private Provider<NetworkConnectivityListener> providesNetworkConnectivityListenerProvider;
   /**
    * Holds the device module's producer. networkRequestFactoryProducerProvider2 wraps it into the
    * generic NetworkRequestFactoryProducer that most network-facing services receive.
    */
   private Provider<MelrerelDeviceRequestFactoryProducer> networkRequestFactoryProducerProvider;
   private Provider<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider2;
   private Provider<NetworkManager> providesNetworkManagerProvider;
   private Provider<SSLSocketFactory> provideSocketFactoryProvider;
   private Provider<RegistrationProcessor> getRegistrationProcessorProvider;
   private Provider<Obfuscator<String>> providesObfuscatorProvider;
   private Provider<CommandFactory> providesCommandFactoryProvider;
   private Provider<Serializer<String>> providesSerializerProvider;
   private Provider<PersistenceScheduler> providesPersistenceSchedulerProvider;
   private Provider<Persistence> providesPersistenceManagerProvider;
   private Provider<DevicePersistentSnapshot> providesDevicePersistentSnapshotProvider;
   private Provider<DevicePersistentSnapshot> providesServerPersistentDeviceSnapshotProvider;
   private Provider<ServerProxyDeviceCommandStore> providesServerStateCaptureProvider;
   private Provider<DeviceManager> providesDeviceManagerProvider;
   private Provider<UpdatesDecisionEngine> providesUpdatesDecisionEngineProvider;
   private Provider<SdkLifecycleManager> providesSdkLifecycleManagerProvider;
   private Provider<Configuration> providesConfigurationProvider;
   private Provider<EventQueue> provideEventQueueProvider;
   private Provider<Analytics> provideAnalyticsProvider;
   private Provider<AppConfigManager> providesAppConfigManagerProvider;
   private Provider<NotificationCreatorFactory> providesNotificationCreatorFactoryProvider;
   private Provider<PushManager> providesPushManagerProvider;
   private Provider<GeoManager> provideGeoManagerProvider;
   /**
    * Has the same type as networkRequestFactoryProducerProvider but is a separate provider. Its
    * get() therefore yields a different producer instance, used only by the device-info service.
    */
   private Provider<MelrerelDeviceRequestFactoryProducer> apxNetworkRequestFactoryProducerProvider;
   private Provider<DeviceInfoDMCService> provideDeviceInfoDMCServiceProvider;
   private Provider<DMCDeviceRequestFactoryProducer> dmcNetworkRequestFactoryProducerProvider;
   private Provider<InAppEventService> provideInEventAppServiceProvider;
   private Provider<InAppInboxRequestFactoryProducer> inAppInboxRequestFactoryProducerProvider;
   private Provider<InAppInboxEventService> provideInAppInboxServiceProvider;
   private Provider<StatisticsRequestFactoryProducer> statisticsRequestFactoryProducerProvider;
   private Provider<StatisticsEventService> provideStatisticsServiceProvider;
   private Provider<NativeInAppEventService> provideNativeInEventAppServiceProvider;
   private Provider<InAppManager> providesInAppManagerProvider;

   /**
    * Private, so Builder.build is the only way in; build fills default modules before calling it.
    */
   private DaggerServicesComponent(
           ServicesModule servicesModule, NetworkModule networkModule, PersistenceModule persistenceModule, AppConfigModule appConfigModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule, PushModule pushModule, GeoModule geoModule, AnalyticsModule analyticsModule, InAppModule inAppModule) {
      this.initialize(servicesModule, networkModule, persistenceModule, appConfigModule, deviceManagerModule, configurationModule, pushModule, geoModule, analyticsModule, inAppModule);
   }

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Each create() call receives the provider field values as they are at that moment. A field
    * must therefore be assigned above every line that passes it. If an assignment moved below a
    * user, for example the Configuration provider at 107 below its use at 108, the factory would
    * capture null and fail on first get().
    */
   private void initialize(
           final ServicesModule servicesModule, NetworkModule networkModule, PersistenceModule persistenceModule, AppConfigModule appConfigModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule, final PushModule pushModule, GeoModule geoModule, final AnalyticsModule analyticsModule, final InAppModule inAppModule
   ) {
      // The event bus and context come first because nearly every later binding depends on one or
      // both.
      this.providesEventBusProvider = DoubleCheck.provider(ServicesModule_ProvidesEventBusFactory.create(servicesModule));
      this.providesContextProvider = DoubleCheck.provider(ServicesModule_ProvidesContextFactory.create(servicesModule));
      this.providesNetworkClientProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkClientFactory.create(networkModule));
      this.providesNetworkConnectivityListenerProvider = DoubleCheck.provider(
              NetworkModule_ProvidesNetworkConnectivityListenerFactory.create(networkModule, this.providesContextProvider, this.providesEventBusProvider)
      );
      // Assigned here because the device request producer on the next statement reads
      // Configuration (baseUrl, sdkKey), and the push and in-app producers use it later.
      this.providesConfigurationProvider = DoubleCheck.provider(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModule));
      this.networkRequestFactoryProducerProvider = DoubleCheck.provider(
              DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModule, this.providesConfigurationProvider, this.providesContextProvider)
      );
      // Feeds the device-module producer into the network module, which returns the
      // NetworkRequestFactoryProducer used by the network manager, registration, the command
      // store, analytics and app config.
      this.networkRequestFactoryProducerProvider2 = DoubleCheck.provider(
              NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModule, this.networkRequestFactoryProducerProvider)
      );
      // All five inputs, client, bus, context, connectivity listener and request producer, are
      // assigned above. Building the manager on first get() therefore builds any of them not yet
      // made.
      this.providesNetworkManagerProvider = DoubleCheck.provider(
              NetworkModule_ProvidesNetworkManagerFactory.create(networkModule, this.providesNetworkClientProvider, this.providesEventBusProvider, this.providesContextProvider, this.providesNetworkConnectivityListenerProvider, this.networkRequestFactoryProducerProvider2)
      );
      this.provideSocketFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideSocketFactoryFactory.create(networkModule));
      this.getRegistrationProcessorProvider = DoubleCheck.provider(
              DeviceManagerModule_GetRegistrationProcessorFactory.create(
                      deviceManagerModule, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.networkRequestFactoryProducerProvider2, this.provideSocketFactoryProvider
              )
      );
      this.providesObfuscatorProvider = DoubleCheck.provider(PersistenceModule_ProvidesObfuscatorFactory.create(persistenceModule));
      this.providesCommandFactoryProvider = DoubleCheck.provider(PersistenceModule_ProvidesCommandFactoryFactory.create(persistenceModule));
      // The serializer depends on the two providers just above, so they must be assigned first.
      this.providesSerializerProvider = DoubleCheck.provider(PersistenceModule_ProvidesSerializerFactory.create(persistenceModule, this.providesObfuscatorProvider, this.providesCommandFactoryProvider));
      this.providesPersistenceSchedulerProvider = DoubleCheck.provider(PersistenceModule_ProvidesPersistenceSchedulerFactory.create(persistenceModule));
      // Persistence is the common store behind both snapshots, the server command store, the
      // lifecycle manager and the analytics event queue. All of these get this single instance.
      this.providesPersistenceManagerProvider = DoubleCheck.provider(
              PersistenceModule_ProvidesPersistenceManagerFactory.create(persistenceModule, this.providesContextProvider, this.providesSerializerProvider, this.providesPersistenceSchedulerProvider)
      );
      // Both snapshot providers draw from the same Persistence instance. They differ only by the
      // storage key each module method passes.
      this.providesDevicePersistentSnapshotProvider = DoubleCheck.provider(
              DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory.create(deviceManagerModule, this.providesPersistenceManagerProvider)
      );
      this.providesServerPersistentDeviceSnapshotProvider = DoubleCheck.provider(
              DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.create(deviceManagerModule, this.providesPersistenceManagerProvider)
      );
      // Argument order follows the module method's parameters, with the server-proxy snapshot
      // before the device snapshot. Both have the same type, so swapping them would compile and
      // silently swap their roles.
      this.providesServerStateCaptureProvider = DoubleCheck.provider(
              DeviceManagerModule_ProvidesServerStateCaptureFactory.create(
                      deviceManagerModule,
                      this.providesContextProvider,
                      this.providesNetworkManagerProvider,
                      this.providesEventBusProvider,
                      this.networkRequestFactoryProducerProvider2,
                      this.providesPersistenceManagerProvider,
                      this.providesServerPersistentDeviceSnapshotProvider,
                      this.providesDevicePersistentSnapshotProvider,
                      this.provideSocketFactoryProvider
              )
      );
      // DeviceManager receives the same memoized device snapshot that the server command store
      // above receives as its real-state snapshot.
      this.providesDeviceManagerProvider = DoubleCheck.provider(
              DeviceManagerModule_ProvidesDeviceManagerFactory.create(
                      deviceManagerModule, this.providesContextProvider, this.providesEventBusProvider, this.getRegistrationProcessorProvider, this.providesDevicePersistentSnapshotProvider, this.providesServerStateCaptureProvider
              )
      );
      this.providesUpdatesDecisionEngineProvider = DoubleCheck.provider(ServicesModule_ProvidesUpdatesDecisionEngineFactory.create(servicesModule));
      this.providesSdkLifecycleManagerProvider = DoubleCheck.provider(
              ServicesModule_ProvidesSdkLifecycleManagerFactory.create(servicesModule, this.providesEventBusProvider, this.providesUpdatesDecisionEngineProvider, this.providesPersistenceManagerProvider)
      );
      // The event queue is kept in Persistence. Analytics on the next statement takes this queue
      // together with the network manager and bus.
      this.provideEventQueueProvider = DoubleCheck.provider(AnalyticsModule_ProvideEventQueueFactory.create(analyticsModule, this.providesPersistenceManagerProvider));
      this.provideAnalyticsProvider = DoubleCheck.provider(
              AnalyticsModule_ProvideAnalyticsFactory.create(analyticsModule, this.provideEventQueueProvider, this.providesNetworkManagerProvider, this.providesEventBusProvider, this.networkRequestFactoryProducerProvider2, this.provideSocketFactoryProvider)
      );
      this.providesAppConfigManagerProvider = DoubleCheck.provider(
              AppConfigModule_ProvidesAppConfigManagerFactory.create(appConfigModule, this.providesEventBusProvider, this.networkRequestFactoryProducerProvider2, this.providesNetworkManagerProvider, this.provideSocketFactoryProvider)
      );
      this.providesNotificationCreatorFactoryProvider = DoubleCheck.provider(
              PushModule_ProvidesNotificationCreatorFactoryFactory.create(pushModule, this.providesContextProvider, this.providesConfigurationProvider)
      );
      // Depends on DeviceManager, so the first get() here also builds the registration processor,
      // both snapshots and the server command store if they do not exist yet.
      this.providesPushManagerProvider = DoubleCheck.provider(
              PushModule_ProvidesPushManagerFactory.create(pushModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesNotificationCreatorFactoryProvider)
      );
      this.provideGeoManagerProvider = DoubleCheck.provider(GeoModule_ProvideGeoManagerFactory.create(geoModule, this.providesContextProvider));
      this.apxNetworkRequestFactoryProducerProvider = DoubleCheck.provider(        InAppModule_ApxNetworkRequestFactoryProducerFactory.create(inAppModule, this.providesConfigurationProvider, this.providesContextProvider));
      this.provideDeviceInfoDMCServiceProvider = DoubleCheck.provider(        InAppModule_ProvideDeviceInfoDMCServiceFactory.create(inAppModule, this.providesContextProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.apxNetworkRequestFactoryProducerProvider, this.provideSocketFactoryProvider)
      );
      // This single DMC producer is shared by the in-app event service and the native in-app event
      // service below.
      this.dmcNetworkRequestFactoryProducerProvider = DoubleCheck.provider(        InAppModule_DmcNetworkRequestFactoryProducerFactory.create(inAppModule, this.providesConfigurationProvider, this.providesContextProvider));
      this.provideInEventAppServiceProvider = DoubleCheck.provider(        InAppModule_ProvideInEventAppServiceFactory.create(
                      inAppModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.dmcNetworkRequestFactoryProducerProvider, this.provideSocketFactoryProvider
              )
      );
      this.inAppInboxRequestFactoryProducerProvider = DoubleCheck.provider(        InAppModule_InAppInboxRequestFactoryProducerFactory.create(inAppModule, this.providesConfigurationProvider, this.providesContextProvider));
      this.provideInAppInboxServiceProvider = DoubleCheck.provider(        InAppModule_ProvideInAppInboxServiceFactory.create(
                      inAppModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.inAppInboxRequestFactoryProducerProvider, this.provideSocketFactoryProvider
              )
      );
      this.statisticsRequestFactoryProducerProvider = DoubleCheck.provider(        InAppModule_StatisticsRequestFactoryProducerFactory.create(inAppModule, this.providesConfigurationProvider, this.providesContextProvider));
      this.provideStatisticsServiceProvider = DoubleCheck.provider(        InAppModule_ProvideStatisticsServiceFactory.create(
                      inAppModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.statisticsRequestFactoryProducerProvider, this.provideSocketFactoryProvider
              )
      );
      this.provideNativeInEventAppServiceProvider = DoubleCheck.provider(        InAppModule_ProvideNativeInEventAppServiceFactory.create(
                      inAppModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.dmcNetworkRequestFactoryProducerProvider, this.provideSocketFactoryProvider
              )
      );
      // Aggregates the five in-app services. Each is memoized, so the InAppEventService inside the
      // manager is the same object getInAppEventService returns.
      this.providesInAppManagerProvider = DoubleCheck.provider(        InAppModule_ProvidesInAppManagerFactory.create(
                      inAppModule, this.providesEventBusProvider, this.providesContextProvider, this.provideDeviceInfoDMCServiceProvider, this.provideInEventAppServiceProvider, this.provideInAppInboxServiceProvider, this.provideStatisticsServiceProvider, this.provideNativeInEventAppServiceProvider
              )
      );
   }

   @Override
   public final void inject(MelrerelService service) {
      this.injectMelrerelService(service);
   }

   /**
    * Each accessor returns its provider's memoized instance. The first call on a component
    * constructs it and any dependencies not yet built.
    */
   @Override
   public final Context getContext() {
      return this.providesContextProvider.get();
   }

   @Override
   public final EventBus getEventBus() {
      return this.providesEventBusProvider.get();
   }

   @Override
   public final NetworkManager getNetworkManager() {
      return this.providesNetworkManagerProvider.get();
   }

   @Override
   public final Persistence getPersistenceManager() {
      return this.providesPersistenceManagerProvider.get();
   }

   @Override
   public final AppConfigManager getAppConfigManager() {
      return this.providesAppConfigManagerProvider.get();
   }

   @Override
   public final DeviceManager getDeviceManager() {
      return this.providesDeviceManagerProvider.get();
   }

   @Override
   public final PushManager getPushManager() {
      return this.providesPushManagerProvider.get();
   }

   @Override
   public final InAppManager getInAppManager() {
      return this.providesInAppManagerProvider.get();
   }

   /**
    * Returns the same instance the InAppManager holds.
    */
   @Override
   public final InAppEventService getInAppEventService() {
      return this.provideInEventAppServiceProvider.get();
   }

   /**
    * Backed by the binding from the module method providesServerStateCapture, so it shares its
    * snapshots with DeviceManager.
    */
   @Override
   public final ServerProxyDeviceCommandStore getServerProxyDeviceCommandStore() {
      return this.providesServerStateCaptureProvider.get();
   }

   /**
    * Each get() may construct its object on first use, so the first inject call can build most of
    * the graph. SdkLifecycleManager, Analytics and GeoManager are reachable from this component
    * only through this method.
    */
   private MelrerelService injectMelrerelService(MelrerelService service) {
      MelrerelService_MembersInjector.injectEventBus(service, this.providesEventBusProvider.get());
      MelrerelService_MembersInjector.injectDeviceManager(service, this.providesDeviceManagerProvider.get());
      MelrerelService_MembersInjector.injectSdkLifecycleManager(service, this.providesSdkLifecycleManagerProvider.get());
      MelrerelService_MembersInjector.injectAnalytics(service, this.provideAnalyticsProvider.get());
      MelrerelService_MembersInjector.injectAppConfigManager(service, this.providesAppConfigManagerProvider.get());
      MelrerelService_MembersInjector.injectPushManager(service, this.providesPushManagerProvider.get());
      MelrerelService_MembersInjector.injectGeoManager(service, this.provideGeoManagerProvider.get());
      MelrerelService_MembersInjector.injectInAppManager(service, this.providesInAppManagerProvider.get());
      return service;
   }

   /**
    * Collects module instances. Only the services and configuration modules must be supplied;
    * build creates the rest with their no-argument constructors when unset.
    */
   public static final class Builder {
      private ServicesModule servicesModule;
      private NetworkModule networkModule;
      private PersistenceModule persistenceModule;
      private AppConfigModule appConfigModule;
      private DeviceManagerModule deviceManagerModule;
      private ConfigurationModule configurationModule;
      private PushModule pushModule;
      private GeoModule geoModule;
      private AnalyticsModule analyticsModule;
      private InAppModule inAppModule;

      private Builder() {
      }

      /**
       * Each setter rejects null with a NullPointerException, and calling it again replaces the
       * earlier module.
       */
      public final Builder servicesModule(ServicesModule module) {
         this.servicesModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder networkModule(NetworkModule module) {
         this.networkModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder persistenceModule(PersistenceModule module) {
         this.persistenceModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder appConfigModule(AppConfigModule module) {
         this.appConfigModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder deviceManagerModule(DeviceManagerModule module) {
         this.deviceManagerModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder configurationModule(ConfigurationModule module) {
         this.configurationModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder pushModule(PushModule module) {
         this.pushModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder geoModule(GeoModule module) {
         this.geoModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder analyticsModule(AnalyticsModule module) {
         this.analyticsModule = Objects.requireNonNull(module);
         return this;
      }

      public final Builder inAppModule(InAppModule module) {
         this.inAppModule = Objects.requireNonNull(module);
         return this;
      }

      /**
       * Throws IllegalStateException if servicesModule is unset. Each call returns a new component
       * with its own providers, but reuses the module objects held by this builder.
       */
      public final ServicesComponent build() {
         Preconditions.checkBuilderRequirement(this.servicesModule, ServicesModule.class);
         if (this.networkModule == null) {
            this.networkModule = new NetworkModule();
         }

         if (this.persistenceModule == null) {
            this.persistenceModule = new PersistenceModule();
         }

         if (this.appConfigModule == null) {
            this.appConfigModule = new AppConfigModule();
         }

         if (this.deviceManagerModule == null) {
            this.deviceManagerModule = new DeviceManagerModule();
         }

         // The configuration module has no default here, so leaving it unset fails at this check
         // even after the defaults above were filled in.
         Preconditions.checkBuilderRequirement(this.configurationModule, ConfigurationModule.class);
         if (this.pushModule == null) {
            this.pushModule = new PushModule();
         }

         if (this.geoModule == null) {
            this.geoModule = new GeoModule();
         }

         if (this.analyticsModule == null) {
            this.analyticsModule = new AnalyticsModule();
         }

         if (this.inAppModule == null) {
            this.inAppModule = new InAppModule();
         }

         return new DaggerServicesComponent(this.servicesModule, this.networkModule, this.persistenceModule, this.appConfigModule, this.deviceManagerModule, this.configurationModule, this.pushModule, this.geoModule, this.analyticsModule, this.inAppModule);
      }
   }
}
