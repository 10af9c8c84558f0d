/*
 * Keeps a persisted first-in, first-out queue of device commands on top of a
 * PersistentSnapshotCommandStore. Each change (append, push to front, drop head) is a command
 * object whose apply takes the current CommandQueueWrapper and returns the changed one, so the
 * store can buffer it while loading, replay it and save the result. Reads go through store
 * snapshots. The constructor adapts the caller's listener so it receives the bare LinkedList from
 * the loaded wrapper, or null when no wrapper exists.
 */
package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.CommandWrapper;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.persistence.Persistence;

import java.util.LinkedList;

public class DeviceCommandQueue {
    protected final String PERSISTENCE_KEY = "DeviceCommandQueue";
    /**
     * Holds the queue state; every change goes through its applyCommand, so changes made while
     * loading are buffered and changes made afterwards are saved.
     */
    PersistentSnapshotCommandStore<CommandQueueWrapper> commandDeque;

    public DeviceCommandQueue(Persistence persistence, PersistentSnapshotCommandStore.LoadListener<LinkedList<Command<Device>>> listener) {
        // getPersistenceKey is called rather than the constant, so a subclass that overrides it
        // stores its queue under its own key.
        this.commandDeque = new PersistentSnapshotCommandStore<>(persistence, this.getPersistenceKey(), CommandQueueWrapper.class, new PersistentSnapshotCommandStore.LoadListener<CommandQueueWrapper>() {
            public void onPersistedStateLoadingFinished(DeviceCommandQueue.CommandQueueWrapper wrapper) {
                if (listener != null) {
                    listener.onPersistedStateLoadingFinished(wrapper != null ? wrapper.queue : null);
                }

            }
        });
    }

    /**
     * Appends at the tail: with queue [a, b], add(c) gives [a, b, c]. Before loading finishes, the
     * change is only buffered and is replayed on top of the persisted queue.
     */
    public void add(Command<Device> command) {
        AddCommand addCommand = new AddCommand(command);
        this.commandDeque.applyCommand(addCommand);
    }

    /**
     * Pushes to the head, so addTop(d) on [a, b, c] gives [d, a, b, c] and the next poll returns
     * d.
     */
    public void addTop(Command<Device> command) {
        AddTopCommand addTopCommand = new AddTopCommand(command);
        this.commandDeque.applyCommand(addTopCommand);
    }

    public synchronized Command<Device> poll() {
        // A null snapshot, or one whose buffered commands are not replayed yet, means nothing is
        // loaded yet, so poll returns null and queues no removal.
        // An empty queue also returns null, and its PollCommand leaves the empty list unchanged.
        CommandQueueWrapper snapshot = (CommandQueueWrapper) this.commandDeque.getSnapshot();
        if (snapshot == null || !this.commandDeque.isLoaded()) {
            return null;
        } else {
            // read the head from the snapshot, then remove it from the persisted queue
            Command command = (Command) snapshot.queue.peek();
            PollCommand pollCommand = new PollCommand();
            this.commandDeque.applyCommand(pollCommand);
            return command;
        }
    }

    /**
     * Unlike poll, this does not check isLoaded. A null snapshot counts as empty, and a loaded
     * snapshot may be read before buffered adds are replayed.
     */
    public boolean isEmpty() {
        CommandQueueWrapper snapshot = (CommandQueueWrapper) this.commandDeque.getSnapshot();
        return snapshot == null ? true : snapshot.queue.isEmpty();
    }

    /**
     * Lets each command run on a store with no persisted state by turning a null state into an
     * empty queue.
     */
    private CommandQueueWrapper verifyInitialization(CommandQueueWrapper state) {
        return state != null ? state : new CommandQueueWrapper();
    }

    protected String getPersistenceKey() {
        return "DeviceCommandQueue";
    }

    /**
     * Model held by the store; copy builds a new list holding the same command references, so
     * changing the copy's list leaves this one untouched.
     */
    class CommandQueueWrapper implements Model {
        private LinkedList<Command<Device>> queue;

        private CommandQueueWrapper() {
            this.queue = new LinkedList();
        }

        public Model copy() {
            DeviceCommandQueue.CommandQueueWrapper copy = new DeviceCommandQueue.CommandQueueWrapper();
            copy.queue.addAll(this.queue);
            return copy;
        }
    }

    class AddTopCommand extends CommandWrapper<CommandQueueWrapper> {
        private final Command<Device> command;

        AddTopCommand(Command<Device> command) {
            this.command = command;
        }

        public CommandQueueWrapper apply(CommandQueueWrapper state) {
            // Because this starts from verifyInitialization, a push onto a state that does not
            // exist yet gives a one-element queue.
            CommandQueueWrapper result = DeviceCommandQueue.this.verifyInitialization(state);
            result.queue.addFirst(this.command);
            return result;
        }
    }

    class AddCommand extends CommandWrapper<CommandQueueWrapper> {
        private final Command<Device> command;

        AddCommand(Command<Device> command) {
            this.command = command;
        }

        public CommandQueueWrapper apply(CommandQueueWrapper state) {
            CommandQueueWrapper result = DeviceCommandQueue.this.verifyInitialization(state);
            result.queue.add(this.command);
            return result;
        }
    }

    class PollCommand extends CommandWrapper<CommandQueueWrapper> {
        private PollCommand() {
        }

        /**
         * Only the removal is recorded here; the element being removed was already read from the
         * snapshot by poll.
         */
        public CommandQueueWrapper apply(CommandQueueWrapper snapshot) {
            CommandQueueWrapper result = DeviceCommandQueue.this.verifyInitialization(snapshot);
            result.queue.poll();
            return result;
        }
    }
}
