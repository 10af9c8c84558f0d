/*
 * Immutable value holding a notification id, a notification and a foreground service type. Its
 * equality, hash and text are built from all three fields.
 */
package app;

import android.app.Notification;

public final class ForegroundInfo {
    public final int foregroundServiceType;
    public final int notificationId;
    public final Notification notification;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ForegroundInfo foregroundInfo = (ForegroundInfo) obj;
        // The int fields are compared first, and notification equality is checked only when both
        // of them match.
        if (this.notificationId != foregroundInfo.notificationId || this.foregroundServiceType != foregroundInfo.foregroundServiceType) {
            return false;
        }
        return this.notification.equals(foregroundInfo.notification);
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash: id 2, type 8 and a notification hash h give (2*31+8)*31+h =
        // 2170+h.
        return (((this.notificationId * 31) + this.foregroundServiceType) * 31) + this.notification.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ForegroundInfo{");
        sb.append("mNotificationId=");
        sb.append(this.notificationId);
        sb.append(", mForegroundServiceType=");
        sb.append(this.foregroundServiceType);
        sb.append(", mNotification=");
        sb.append(this.notification);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The argument order differs from the field order: id, then notification, then service type.
     */
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }
}
