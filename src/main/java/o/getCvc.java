/*
 * Runnables and a completer callback that manage the lifetime of a Surface used with an onRewind
 * target. The outer run detaches the target's listener and cancels its surface outputs. The nested
 * cancel runnable does the same cleanup, releases the Surface, and clears the target's fields only
 * if they still hold the objects captured at construction. The nested cancelAll forwards
 * attachCompleter to the target together with its Surface, and ResourceIds pairs an int array with
 * position constants.
 */
package o;

import android.view.Surface;

public final class getCvc implements Runnable {
    public final onRewind target;
    public final registerCallbackListener listener;

    public getCvc(onRewind target1, registerCallbackListener listener1) {
        target = target1;
        listener = listener1;
    }

    @Override
    public final void run() {
        onRewind target1 = target;
        registerCallbackListener listener1 = listener;
        final registerCallbackListener currentListener = target1.getDefaultImpl;
        // The check is by reference, so both fields are cleared only while the target still holds
        // this exact listener; if another listener has replaced it, neither field is touched.
        if (currentListener != null && currentListener == listener1) {
            target1.getDefaultImpl = null;
            target1.setDefaultImpl = null;
        }

        // Runs whether or not the listener matched. Nulling the field after cancelAll makes a
        // second run find null and skip the cancel.
        onPlayFromMediaId.cancelAll surfaceOutputs = target1.cancel;
        if (surfaceOutputs != null) {
            surfaceOutputs.cancelAll();
            target1.cancel = null;
        }
    }

    public static final class cancel implements Runnable {
        public final onRewind target;
        public final Surface surface;
        public final GsonSerializerFactory$CommandDeserializer expected;
        public final registerCallbackListener listener;

        public cancel(onRewind target1, Surface surface1, GsonSerializerFactory$CommandDeserializer expected1, registerCallbackListener listener1) {
            target = target1;
            surface = surface1;
            expected = expected1;
            listener = listener1;
        }

        @Override
        public final void run() {
            onRewind target1 = target;
            Surface surface1 = surface;
            GsonSerializerFactory$CommandDeserializer expected1 = expected;
            registerCallbackListener listener1 = listener;
            INotificationSideChannel$Default.cancelAll("TextureViewImpl", "Safe to release surface.");
            // Surface outputs are cancelled before the Surface is released on the next lines.
            onPlayFromMediaId.cancelAll surfaceOutputs = target1.cancel;
            if (surfaceOutputs != null) {
                surfaceOutputs.cancelAll();
                target1.cancel = null;
            }
            surface1.release();
            // Both fields are compared by reference, so a value installed after this runnable was
            // created survives and is not cleared.
            if (target1.setDefaultImpl == expected1) {
                target1.setDefaultImpl = null;
            }
            if (target1.getDefaultImpl == listener1) {
                target1.getDefaultImpl = null;
            }
        }
    }

    public static final class cancelAll implements getSessionImplIfCallbackIsSet.Default {
        public final onRewind target;
        public final Surface surface;

        public cancelAll(onRewind target1, Surface surface1) {
            target = target1;
            surface = surface1;
        }

        @Override
        public final Object attachCompleter(getSessionImplIfCallbackIsSet.INotificationSideChannel channel) throws Exception {
            // Returns whatever the target produces for this Surface and channel; any exception it
            // throws propagates to the caller.
            return target.INotificationSideChannel$Default(surface, channel);
        }
    }

    public static final class ResourceIds {
        public static final int ID_1;
        public static final int ID_3;
        public static final int ID_8;
        public static final int ID_9;
        public static final int ID_13;
        public static final int ID_5;
        public static final int ID_7;
        public static final int ID_2;
        public static final int ID_0;
        public static final int ID_6;
        public static final int ID_11;
        public static final int ID_12;
        public static final int ID_10;
        public static final int ID_4;
        public static final int[] RESOURCE_IDS;

        static {
            ID_1 = 1;
            ID_3 = 3;
            ID_8 = 8;
            ID_9 = 9;
            ID_13 = 13;
            ID_5 = 5;
            ID_7 = 7;
            ID_2 = 2;
            ID_0 = 0;
            ID_6 = 6;
            ID_11 = 11;
            ID_12 = 12;
            ID_10 = 10;
            ID_4 = 4;
            // The fourteen ID_ constants take the values 0 to 13, one for each position in this
            // fourteen-element array; for example, ID_3 selects the fourth entry.
            RESOURCE_IDS = new int[]{2130968679, 2130968680, 2130968681, 2130968981, 2130968983, 2130969317, 2130969461,
                    2130969462, 2130969465, 2130969466, 2130969666, 2130969667, 2130969705, 2130969706};
        }
    }
}
