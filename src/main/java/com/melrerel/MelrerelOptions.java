package com.melrerel;

import com.melrerel.push.NotificationMode;

/**
 * What the app gives engage(): its SDK key, app and tenant ids, the server and how pushes show.
 */
public class MelrerelOptions {
    public String sdkKey;
    public String appID;
    public String tenantID;
    public String cepURL;
    public Server server = Server.L3;
    public NotificationMode notificationMode = NotificationMode.BACKGROUND_ONLY;
    public boolean onStartRemoveNotifications;
    public boolean forceResend;

    /**
     * The SDK's server environments.
     */
    public enum Server {
        L3("L3"), TEST("TEST");

        private final String value;

        Server(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * The server of a stored value; TEST when the value is unknown.
         */
        public static Server get(String value) {
            for (Server server : values()) {
                if (server.value.equalsIgnoreCase(value)) return server;
            }
            return TEST;
        }
    }
}
