/*
 * Stand-in for the Tealium library's PublishSettingsUpdateListener (com.tealium.internal.listeners.PublishSettingsUpdateListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import com.tealium.internal.data.PublishSettings;

public interface PublishSettingsUpdateListener extends MainListener {
    void onPublishSettingsUpdate(PublishSettings settings);
}
