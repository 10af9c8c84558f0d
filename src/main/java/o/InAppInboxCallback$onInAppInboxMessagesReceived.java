/*
 * Decodes a bit-flag long into the set of options whose bits are set.
 */
package o;

import java.util.EnumSet;

public enum InAppInboxCallback$onInAppInboxMessagesReceived {
    None(0L),
    Enabled(1L),
    RequireConfirm(2L);

    private static EnumSet<InAppInboxCallback$onInAppInboxMessagesReceived> allOptions = EnumSet.allOf(InAppInboxCallback$onInAppInboxMessagesReceived.class);
    private final long value;

    private InAppInboxCallback$onInAppInboxMessagesReceived(long j) {
        this.value = j;
    }

    public static EnumSet<InAppInboxCallback$onInAppInboxMessagesReceived> parseOptions(long j) {
        EnumSet<InAppInboxCallback$onInAppInboxMessagesReceived> noneOf = EnumSet.noneOf(InAppInboxCallback$onInAppInboxMessagesReceived.class);
        for (InAppInboxCallback$onInAppInboxMessagesReceived option : allOptions) {
            // Each option whose bit is set in j is added, so j = 3 gives {Enabled,
            // RequireConfirm}; None has value 0, so it is never included and j = 0 yields an empty
            // set.
            if ((option.value & j) != 0) {
                noneOf.add(option);
            }
        }
        return noneOf;
    }
}
