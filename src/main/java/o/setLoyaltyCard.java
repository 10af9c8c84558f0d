/*
 * setLoyaltyCard instances come only from notify(int). Equality and hashCode use the raw bits, so
 * two instances are equal exactly when their bits match. compareTo and toString give the unsigned
 * view of the value, and the static INotificationSideChannel$Default(int) prints that same text
 * without an instance.
 */
package o;

// Holds an int that is compared and printed as an unsigned 32-bit value.
public final class setLoyaltyCard implements Comparable {
    public static final INotificationSideChannel cancel = new INotificationSideChannel((byte) 0);
    public final int INotificationSideChannel$Default;

    private setLoyaltyCard(int i) {
        this.INotificationSideChannel$Default = i;
    }

    /**
     * Returns the argument unchanged.
     */
    public static int INotificationSideChannel(int i) {
        return i;
    }

    public static final setLoyaltyCard notify(int i) {
        return new setLoyaltyCard(i);
    }

    @Override
    public final int compareTo(Object obj) {
        int i = this.INotificationSideChannel$Default;
        // The cast throws ClassCastException when the argument is not a setLoyaltyCard.
        int other = ((setLoyaltyCard) obj).INotificationSideChannel$Default;
        // Flipping the sign bit turns signed ordering into unsigned ordering.
        return getIdEmettitoreCarta.cancelAll(i ^ Integer.MIN_VALUE, other ^ Integer.MIN_VALUE);
    }

    public final boolean equals(Object obj) {
        int i = this.INotificationSideChannel$Default;
        if (!(obj instanceof setLoyaltyCard)) {
            return false;
        }
        return i == ((setLoyaltyCard) obj).INotificationSideChannel$Default;
    }

    public final int hashCode() {
        // Returning the raw bits keeps hashCode consistent with equals.
        return this.INotificationSideChannel$Default;
    }

    public final String toString() {
        // Widening to long and masking the low 32 bits gives the unsigned value: -1 prints as
        // 4294967295.
        return String.valueOf(this.INotificationSideChannel$Default & 4294967295L);
    }

    public static String INotificationSideChannel$Default(int i) {
        return String.valueOf(i & 4294967295L);
    }

    public static final class INotificationSideChannel {
        private INotificationSideChannel() {
        }

        public INotificationSideChannel(byte b) {
            this();
        }
    }
}
