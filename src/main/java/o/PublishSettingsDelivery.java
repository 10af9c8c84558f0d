/*
 * Carries one non-null PublishSettings value to listeners of type PublishSettingsUpdateListener,
 * the class handed to ListenerDelivery.
 */
package o;

import com.tealium.internal.data.PublishSettings;
import com.tealium.internal.listeners.PublishSettingsUpdateListener;

import java.util.EventListener;

public final class PublishSettingsDelivery extends ListenerDelivery {

    private final PublishSettings settings;

    public PublishSettingsDelivery(PublishSettings settings) {
        super(PublishSettingsUpdateListener.class);
        this.settings = settings;
        if (settings == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The listener is cast, so passing any other EventListener fails with ClassCastException.
     */
    @Override
    public final void deliver(EventListener listener) {
        ((PublishSettingsUpdateListener) listener).onPublishSettingsUpdate(settings);
    }
}
