package o;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class SessionSnapshotRunnable implements Runnable {

    public CaptureSessionRegistryStateCallback stateCallback;

    @Override // java.lang.Runnable
    public final void run() {
        CaptureSessionRegistryStateCallback stateCallback = this.stateCallback;
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        synchronized (stateCallback.outer.lock) {
            linkedHashSet.addAll(new LinkedHashSet(stateCallback.outer.openSessions));
            linkedHashSet.addAll(new LinkedHashSet(stateCallback.outer.pendingSessions));
        }
        CaptureSessionRegistry.dispatchAll(linkedHashSet);
    }

    SessionSnapshotRunnable() {
    }

    public SessionSnapshotRunnable(CaptureSessionRegistryStateCallback transportCallback) {
        this.stateCallback = transportCallback;
    }

    public static String decodeJwtPayload(String str) {
        if (str == null) {
            return null;
        }
        try {
            return decodePayload(str.split("\\.")[1]);
        } catch (Exception e) {
            String message = e.getMessage();
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(GetAwardsResponse.WARN, message);
            return null;
        }
    }

    private static String decodePayload(String str) {
        try {
            return new String(Base64.decode(str, 8), "UTF-8");
        } catch (Exception e) {
            String message = e.getMessage();
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(GetAwardsResponse.WARN, message);
            return null;
        }
    }

    public static final class AttrIndex {

        public static final int[] ATTRS = {16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968847, 2130968848, 2130968850, 2130968851, 2130968853};

        public static final int INDEX_0 = 0;

        public static final int INDEX_1 = 1;

        public static final int INDEX_10 = 10;

        public static final int INDEX_11 = 11;

        public static final int INDEX_12 = 12;

        public static final int INDEX_2 = 2;

        public static final int INDEX_3 = 3;

        public static final int INDEX_4 = 4;

        public static final int INDEX_5 = 5;

        public static final int INDEX_6 = 6;

        public static final int INDEX_7 = 7;

        public static final int INDEX_8 = 8;

        public static final int INDEX_9 = 9;
    }

    public static final class CountUpRunnable implements Runnable {
        public FocusController target;
        public long timeout;

        public CountUpRunnable(FocusController bundle, long timeout) {
            this.target = bundle;
            this.timeout = timeout;
        }

        @Override // java.lang.Runnable
        public final void run() {
            this.target.executor.execute(new ExpiryRunnable(this.target, this.timeout));
        }

        CountUpRunnable() {
        }

        /**
         * Returns whether the stored OS version differs from the running one.
         */
        public static boolean isOsVersionChanged() {
            if (PreferenceStore.instance == null || PreferenceStore.preferences == null) {
                PreferenceStore.instance = new PreferenceStore<>();
            }
            return !PreferenceStore.getString(PreferenceStore.Key.LAST_OS_VERSION, "").equals(Build.VERSION.RELEASE);
        }

        /**
         * Returns whether the stored SDK version differs from the bundled one.
         */
        public static boolean isSdkVersionChanged() {
            if (PreferenceStore.instance == null || PreferenceStore.preferences == null) {
                PreferenceStore.instance = new PreferenceStore<>();
            }
            return !PreferenceStore.getString(PreferenceStore.Key.LAST_SDK_VERSION, "").equals("3.9.0-pre-ac98bae-1619943373577");
        }
    }

    public static final class ExpiryRunnable implements Runnable {
        public FocusController target;
        public long expectedId;

        public ExpiryRunnable(FocusController bundle, long expectedId) {
            this.target = bundle;
            this.expectedId = expectedId;
        }

        @Override // java.lang.Runnable
        public final void run() {
            FocusController bundle = this.target;
            if (this.expectedId == bundle.currentFocusId) {
                bundle.completeFocus(null);
            }
        }

        ExpiryRunnable() {
        }

        public static String escapeUnicode(String str) {
            int length = str.length();
            StringBuilder sb = new StringBuilder(length << 1);
            for (int i = 0; i < length; i++) {
                char charAt = str.charAt(i);
                if (charAt > 4095) {
                    sb.append("\\u");
                } else if (charAt > 255) {
                    sb.append("\\u0");
                } else if (charAt > 127) {
                    sb.append("\\u00");
                } else if (charAt < ' ') {
                    switch (charAt) {
                        case '\b':
                            sb.append('\\');
                            sb.append('b');
                            continue;
                        case '\t':
                            sb.append('\\');
                            sb.append('t');
                            continue;
                        case '\n':
                            sb.append('\\');
                            sb.append('n');
                            continue;
                        case 11:
                        default:
                            if (charAt > 15) {
                                sb.append("\\u00");
                                break;
                            } else {
                                sb.append("\\u000");
                                break;
                            }
                        case '\f':
                            sb.append('\\');
                            sb.append('f');
                            continue;
                        case '\r':
                            sb.append('\\');
                            sb.append('r');
                            continue;
                    }
                } else if (charAt == '\"') {
                    sb.append('\\');
                    sb.append('\"');
                    continue;
                } else if (charAt == '\'') {
                    sb.append('\\');
                    sb.append('\'');
                    continue;
                } else if (charAt == '\\') {
                    sb.append('\\');
                    sb.append('\\');
                    continue;
                } else {
                    sb.append(charAt);
                    continue;
                }
                sb.append(Integer.toHexString(charAt));
            }
            return sb.toString();
        }

        public static String swapQuotes(String str, boolean z) {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            return str.replace(z ? "'" : "%27", z ? "%27" : "'");
        }

        public static String quoteEscapingNewlines(String str) {
            if (str != null) {
                str = str.replace("\n", "\\n");
            }
            if (str == null) {
                return "null";
            }
            return "\"" + str + "\"";
        }

        public static String quoteEscaped(String str) {
            if (str != null) {
                str = escapeUnicode(str);
            }
            if (str == null) {
                return "null";
            }
            return "\"" + str + "\"";
        }

        public static String stripBackslashes(String str) {
            if (str == null) {
                return null;
            }
            int length = str.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if (str.charAt(i) != '\\') {
                    sb.append(str.charAt(i));
                }
            }
            return sb.toString();
        }
    }

    public static final class AfModeListener implements CaptureResultDispatcher.Listener {
        public FocusController camera;
        public int targetAfMode;

        public AfModeListener(FocusController bundle, int targetAfMode) {
            this.camera = bundle;
            this.targetAfMode = targetAfMode;
        }

        @Override // o.CaptureResultDispatcher.Listener
        public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
            FocusController bundle = this.camera;
            int targetMode = this.targetAfMode;
            Integer afMode = (Integer) totalCaptureResult.get(CaptureResult.CONTROL_AF_MODE);
            CaptureRequest request = totalCaptureResult.getRequest();
            MeteringRectangle[] requestAfRegions = (MeteringRectangle[]) request.get(CaptureRequest.CONTROL_AF_REGIONS);
            MeteringRectangle[] requestAeRegions = (MeteringRectangle[]) request.get(CaptureRequest.CONTROL_AE_REGIONS);
            MeteringRectangle[] requestAwbRegions = (MeteringRectangle[]) request.get(CaptureRequest.CONTROL_AWB_REGIONS);
            if (afMode.intValue() != targetMode || !FocusController.regionsEqual(requestAfRegions, bundle.afRegions) || !FocusController.regionsEqual(requestAeRegions, bundle.aeRegions) || !FocusController.regionsEqual(requestAwbRegions, bundle.awbRegions)) {
                return false;
            }
            FutureResult.Setter<Void> channel = bundle.afModeResultSetter;
            if (channel == null) {
                return true;
            }
            channel.set((Void) null);
            bundle.afModeResultSetter = null;
            return true;
        }

        AfModeListener() {
        }
    }

    public static final class AfStateListener implements CaptureResultDispatcher.Listener {
        public FocusController camera;
        public MeteringRectangle[] afRegions;
        public MeteringRectangle[] aeRegions;
        public MeteringRectangle[] awbRegions;
        public boolean lockRequested;

        public AfStateListener(FocusController bundle, boolean lockRequested, MeteringRectangle[] afRegions, MeteringRectangle[] aeRegions, MeteringRectangle[] awbRegions) {
            this.camera = bundle;
            this.lockRequested = lockRequested;
            this.afRegions = afRegions;
            this.aeRegions = aeRegions;
            this.awbRegions = awbRegions;
        }

        @Override // o.CaptureResultDispatcher.Listener
        public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
            MeteringRectangle[] expectedAfRegions;
            MeteringRectangle[] expectedAeRegions;
            MeteringRectangle[] expectedAwbRegions;
            FocusController bundle = this.camera;
            boolean lockRequested = this.lockRequested;
            MeteringRectangle[] listenerAfRegions = this.afRegions;
            MeteringRectangle[] listenerAeRegions = this.aeRegions;
            MeteringRectangle[] listenerAwbRegions = this.awbRegions;
            Integer afState = (Integer) totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE);
            if (bundle.focusRegions.length > 0) {
                if (!lockRequested || afState == null) {
                    bundle.focusSuccessful = true;
                    bundle.focusCompleted = true;
                } else if (bundle.currentAfState.intValue() == 3) {
                    if (afState.intValue() == 4) {
                        bundle.focusSuccessful = true;
                        bundle.focusCompleted = true;
                    } else if (afState.intValue() == 5) {
                        bundle.focusSuccessful = false;
                        bundle.focusCompleted = true;
                    }
                }
            }
            if (bundle.focusCompleted && totalCaptureResult.getRequest() != null) {
                if (listenerAfRegions.length == 0) {
                    expectedAfRegions = bundle.afRegions;
                } else {
                    expectedAfRegions = listenerAfRegions;
                }
                if (listenerAeRegions.length == 0) {
                    expectedAeRegions = bundle.aeRegions;
                } else {
                    expectedAeRegions = listenerAeRegions;
                }
                if (listenerAwbRegions.length == 0) {
                    expectedAwbRegions = bundle.awbRegions;
                } else {
                    expectedAwbRegions = listenerAwbRegions;
                }
                CaptureRequest request = totalCaptureResult.getRequest();
                MeteringRectangle[] requestAfRegions = (MeteringRectangle[]) request.get(CaptureRequest.CONTROL_AF_REGIONS);
                MeteringRectangle[] requestAeRegions = (MeteringRectangle[]) request.get(CaptureRequest.CONTROL_AE_REGIONS);
                MeteringRectangle[] requestAwbRegions = (MeteringRectangle[]) request.get(CaptureRequest.CONTROL_AWB_REGIONS);
                if (FocusController.regionsEqual(requestAfRegions, expectedAfRegions) && FocusController.regionsEqual(requestAeRegions, expectedAeRegions) && FocusController.regionsEqual(requestAwbRegions, expectedAwbRegions)) {
                    FutureResult.Setter<FocusResult> channel = bundle.focusResultSetter;
                    if (channel != null) {
                        channel.set(new FocusResult());
                        bundle.focusResultSetter = null;
                    }
                    return true;
                }
            }
            if (!bundle.currentAfState.equals(afState) && afState != null) {
                bundle.currentAfState = afState;
            }
            return false;
        }

        AfStateListener() {
        }

        /**
         * Formats a byte count as megabytes.
         */
        public static String formatMegabytes(double bytes) {
            NumberFormat format = new DecimalFormat("#0.00");
            if (bytes > 0.0) {
                return String.format(Locale.US, "%s MB", format.format(bytes == 0.0 ? 0.0 : bytes / 1.048576E06));
            }
            return String.format(Locale.US, "%d MB", Integer.valueOf(0));
        }
    }
}
