/*
 * Tracks device commands sent over the network, keyed by session id. A persisted list holds the
 * commands, and an in-memory ConcurrentHashMap maps each session id to its command. Additions and
 * removals are command objects run through a PersistentSnapshotCommandStore, and their apply
 * methods also update the map, so the map changes only when the store applies them. After loading,
 * the persisted list goes to the caller's listener and the stored list is then cleared; the map
 * starts empty and is never loaded.
 */
package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.CommandWrapper;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.persistence.Persistence;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceNetworkCommandList {
    static final String PERSISTENCE_KEY = "NetworkCommandList";
    /**
     * Not part of ListWrapper, so it is neither saved nor restored; it only knows the commands
     * added since this object was created.
     */
    private Map<Long, Command<Device>> networkRequestMap;
    private PersistentSnapshotCommandStore<ListWrapper> networkCommandList;

    public DeviceNetworkCommandList(Persistence persistence, PersistentSnapshotCommandStore.LoadListener<LinkedList<Command<Device>>> listener) {
        this.networkRequestMap = new ConcurrentHashMap();
        this.networkCommandList = new PersistentSnapshotCommandStore<>(persistence, PERSISTENCE_KEY, ListWrapper.class, new PersistentSnapshotCommandStore.LoadListener<ListWrapper>() {
            public void onPersistedStateLoadingFinished(DeviceNetworkCommandList.ListWrapper wrapper) {
                if (listener != null) {
                    listener.onPersistedStateLoadingFinished(wrapper != null ? wrapper.list : null);
                }

                // the persisted commands have been handed over, so start with an empty list
                if (DeviceNetworkCommandList.this.networkCommandList != null) {
                    DeviceNetworkCommandList.this.networkCommandList.applyCommand(new ClearCommand());
                }

            }
        });
    }

    /**
     * A second add with the same sessionId replaces the map entry, while the list keeps both
     * commands.
     */
    public void add(long sessionId, Command<Device> command) {
        AddCommand addCommand = new AddCommand(sessionId, command);
        this.networkCommandList.applyCommand(addCommand);
    }

    /**
     * Reads the map before the RemoveCommand runs, because that command takes the entry out of the
     * map. An unknown sessionId returns null. Example: after add(7, c), getAndRemove(7) returns c
     * and removes key 7 from the map and c from the list.
     */
    public Command<Device> getAndRemove(long sessionId) {
        synchronized (this) {
            Command command = (Command) this.networkRequestMap.get(sessionId);
            RemoveCommand removeCommand = new RemoveCommand(sessionId);
            this.networkCommandList.applyCommand(removeCommand);
            return command;
        }
    }

    private ListWrapper verifyInitialization(ListWrapper state) {
        return state != null ? state : new ListWrapper();
    }

    class ListWrapper implements Model {
        private LinkedList<Command<Device>> list;

        private ListWrapper() {
            this.list = new LinkedList();
        }

        public Model copy() {
            DeviceNetworkCommandList.ListWrapper copy = new DeviceNetworkCommandList.ListWrapper();
            copy.list.addAll(this.list);
            return copy;
        }
    }

    class ClearCommand extends CommandWrapper<ListWrapper> {
        private ClearCommand() {
        }

        /**
         * Ignores the incoming state and returns an empty list, whatever was stored.
         */
        public ListWrapper apply(ListWrapper state) {
            return new ListWrapper();
        }
    }

    class RemoveCommand extends CommandWrapper<ListWrapper> {
        private final long id;

        RemoveCommand(long id) {
            this.id = id;
        }

        public ListWrapper apply(ListWrapper state) {
            ListWrapper result = DeviceNetworkCommandList.this.verifyInitialization(state);
            Command command = (Command) DeviceNetworkCommandList.this.networkRequestMap.remove(this.id);
            // LinkedList.remove(Object) drops only the first element equal to the command.
            result.list.remove(command);
            return result;
        }
    }

    class AddCommand extends CommandWrapper<ListWrapper> {
        private final long id;
        private final Command<Device> command;

        AddCommand(long id, Command<Device> command) {
            this.id = id;
            this.command = command;
        }

        public ListWrapper apply(ListWrapper state) {
            ListWrapper result = DeviceNetworkCommandList.this.verifyInitialization(state);
            result.list.add(this.command);
            DeviceNetworkCommandList.this.networkRequestMap.put(this.id, this.command);
            return result;
        }
    }
}
