/*
 * Declares the Dagger component interface through which callers pull shared objects such as
 * managers, persistence, network access and the event bus. It also nests CleanCommandStoreCommand,
 * a Command over Device that is marked as a NoNetworkOpCommand.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.push.PushManager;
import com.melrerel.internal.service.AppConfigManager;
import com.melrerel.internal.service.MelrerelService;

import dagger.Component;

/**
 * Lists the objects the graph exposes, plus MelrerelService as the single injection target.
 */
@Component
public interface ServicesComponent {
    InAppEventService getInAppEventService();
    ServerProxyDeviceCommandStore getServerProxyDeviceCommandStore();
    Context getContext();
    EventBus getEventBus();
    AppConfigManager getAppConfigManager();
    Persistence getPersistenceManager();
    DeviceManager getDeviceManager();
    PushManager getPushManager();
    InAppManager getInAppManager();
    NetworkManager getNetworkManager();

    /**
     * Fills MelrerelService's injectable members from this graph; call it before the service uses
     * them.
     */
    void inject(MelrerelService service);

    class CleanCommandStoreCommand extends Command<Device> implements NoNetworkOpCommand {
        /**
         * Returned by getCommandType for every instance of this command.
         */
        public static final String COMMAND_TYPE = "CleanCommandStoreCommand";

        @Override public Device apply(Device input) {return null;}
        @Override public String getCommandType() {return COMMAND_TYPE;}
    }
}
