/*
 * Keeps a registry of cameras that it loads from a lookup and releases together on deinit. It also
 * wraps an image reader so that each image it hands out is counted and reports its closing, and it
 * provides small runnable and completer-receiver helpers that drive futures. The deinit future
 * comes from passing DeinitResolver to FutureCompleterAdapter.getFuture. Receivers such as
 * DeinitResolver, TerminationResolver and SurfaceListResolver get their completer through
 * attachCompleter and either store it or wire it to other futures. CameraRegistry's fields are
 * guarded by its lock, and the CameraReleasedTask instances it schedules take that same lock to
 * finish the deinit once the last camera is released.
 */
package o;

import android.util.Rational;
import android.view.Surface;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Final holder class: every member is a static nested class, so the enclosing type carries no
 * state of its own.
 */
public final class CameraComponents {
    /**
     * Holds the cameras found by init and runs one shared deinit that releases all of them. Every
     * read and write of the map, the releasing set, the completer and the future happens under
     * lock, including from CameraReleasedTask.
     */
    public static final class CameraRegistry {
        // Styleable attribute sets
        public static final int[] APP_BAR_LAYOUT = {android.R.attr.background,
                android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster,
                com.melrerel.sdk.R.attr.elevation, com.karumi.dexter.R.attr.expanded, 2130969209, 2130969210, 2130969524};
        public static final int[] APP_BAR_LAYOUT_LAYOUT = {com.karumi.dexter.R.attr.layout_scrollFlags,
                com.karumi.dexter.R.attr.layout_scrollInterpolator};
        public static final int[] BASE_PROGRESS_INDICATOR = {android.R.attr.indeterminate, 2130969049, 2130969083, 2130969307,
                2130969474, 2130969476, 2130969670, 2130969673, 2130969675};
        public static final int[] BOTTOM_APP_BAR = {com.melrerel.sdk.R.attr.backgroundTint, com.melrerel.sdk.R.attr.elevation,
                2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130969052, 2130969359, 2130969361,
                2130969362};
        public static final int[] BOTTOM_NAVIGATION_VIEW = {com.melrerel.sdk.R.attr.backgroundTint, com.melrerel.sdk.R.attr.elevation,
                com.karumi.dexter.R.attr.itemBackground, 2130969099, 2130969101, com.karumi.dexter.R.attr.itemIconTint,
                2130969106, 2130969118, 2130969119, com.karumi.dexter.R.attr.itemTextColor, 2130969130,
                com.melrerel.sdk.R.attr.menu};
        public static final int[] BOTTOM_SHEET_BEHAVIOR_LAYOUT = {android.R.attr.elevation, com.melrerel.sdk.R.attr.backgroundTint,
                2130968670, 2130968671, 2130968672, 2130968673, com.karumi.dexter.R.attr.behavior_hideable,
                com.karumi.dexter.R.attr.behavior_peekHeight, 2130968677,
                com.karumi.dexter.R.attr.behavior_skipCollapsed, 2130969037, 2130969467, 2130969470};
        public static final int[] CARD_VIEW = {android.R.attr.minWidth, android.R.attr.minHeight, 2130968725,
                2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968847, 2130968848, 2130968850,
                2130968851, 2130968853};
        public static final int[] CHIP = {android.R.attr.textAppearance,
                android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth,
                android.R.attr.text, android.R.attr.checkable, 2130968752, 2130968753, 2130968756, 2130968757,
                2130968759, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767,
                2130968768, 2130968769, 2130968774, 2130968775, 2130968776, 2130968778,
                com.melrerel.sdk.R.attr.closeIcon, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799,
                2130968800, 2130968952, 2130969050, 2130969062, 2130969067, com.karumi.dexter.R.attr.rippleColor,
                2130969467, 2130969470, 2130969478, 2130969610, 2130969619};
        public static final int[] CHIP_GROUP = {2130968751, 2130968770, 2130968771, 2130968772, 2130969460,
                2130969485, 2130969487};
        public static final int[] CIRCULAR_PROGRESS_INDICATOR = {2130969084, 2130969086, 2130969087};
        public static final int[] CLOCK_FACE_VIEW = {2130968790, 2130968793};
        public static final int[] CLOCK_HAND_VIEW = {2130968791, 2130969277, 2130969463};
        public static final int[] COLLAPSING_TOOLBAR_LAYOUT = {com.karumi.dexter.R.attr.collapsedTitleGravity,
                com.karumi.dexter.R.attr.collapsedTitleTextAppearance, com.karumi.dexter.R.attr.contentScrim,
                com.karumi.dexter.R.attr.expandedTitleGravity, com.karumi.dexter.R.attr.expandedTitleMargin,
                com.karumi.dexter.R.attr.expandedTitleMarginBottom, com.karumi.dexter.R.attr.expandedTitleMarginEnd,
                com.karumi.dexter.R.attr.expandedTitleMarginStart, com.karumi.dexter.R.attr.expandedTitleMarginTop,
                com.karumi.dexter.R.attr.expandedTitleTextAppearance, 2130969288,
                com.karumi.dexter.R.attr.scrimAnimationDuration, com.karumi.dexter.R.attr.scrimVisibleHeightTrigger,
                com.karumi.dexter.R.attr.statusBarScrim, com.melrerel.sdk.R.attr.title,
                com.karumi.dexter.R.attr.titleEnabled, com.karumi.dexter.R.attr.toolbarId};
        public static final int[] COLLAPSING_TOOLBAR_LAYOUT_LAYOUT = {com.karumi.dexter.R.attr.layout_collapseMode,
                com.karumi.dexter.R.attr.layout_collapseParallaxMultiplier};
        public static final int[] EXTENDED_FLOATING_ACTION_BUTTON = {2130968804, com.melrerel.sdk.R.attr.elevation, 2130968972,
                2130969050, 2130969478, 2130969483};
        public static final int[] EXTENDED_FLOATING_ACTION_BUTTON_BEHAVIOR_LAYOUT = {com.karumi.dexter.R.attr.behavior_autoHide, 2130968669};
        public static final int[] FLOATING_ACTION_BUTTON = {android.R.attr.enabled, com.melrerel.sdk.R.attr.backgroundTint,
                com.melrerel.sdk.R.attr.backgroundTintMode, com.karumi.dexter.R.attr.borderWidth,
                com.melrerel.sdk.R.attr.elevation, 2130968952, 2130968979, com.karumi.dexter.R.attr.fabSize, 2130969050,
                2130969060, 2130969287, com.karumi.dexter.R.attr.pressedTranslationZ,
                com.karumi.dexter.R.attr.rippleColor, 2130969467, 2130969470, 2130969478,
                com.karumi.dexter.R.attr.useCompatPadding};
        public static final int[] FLOATING_ACTION_BUTTON_BEHAVIOR_LAYOUT = {com.karumi.dexter.R.attr.behavior_autoHide};
        public static final int[] FLOW_LAYOUT = {2130969114, 2130969214};
        public static final int[] FOREGROUND_LINEAR_LAYOUT = {android.R.attr.foreground,
                android.R.attr.foregroundGravity, com.karumi.dexter.R.attr.foregroundInsidePadding};
        public static final int[] INSETS = {2130969359, 2130969361, 2130969362};
        public static final int[] LINEAR_PROGRESS_INDICATOR = {2130969081, 2130969085};
        public static final int[] MATERIAL_AUTO_COMPLETE_TEXT_VIEW = {android.R.attr.inputType};
        public static final int[] MATERIAL_BUTTON = {android.R.attr.background, android.R.attr.insetLeft,
                android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom,
                android.R.attr.checkable, com.melrerel.sdk.R.attr.backgroundTint,
                com.melrerel.sdk.R.attr.backgroundTintMode, 2130968863, com.melrerel.sdk.R.attr.elevation,
                com.melrerel.sdk.R.attr.icon, 2130969063, 2130969064, 2130969065, com.melrerel.sdk.R.attr.iconTint,
                com.melrerel.sdk.R.attr.iconTintMode, com.karumi.dexter.R.attr.rippleColor, 2130969467, 2130969470,
                2130969526, 2130969527};
        public static final int[] MATERIAL_BUTTON_TOGGLE_GROUP = {2130968750, 2130969460, 2130969487};
        public static final int[] MATERIAL_CALENDAR = {android.R.attr.windowFullscreen, 2130968889, 2130968890,
                2130968891, 2130968892, 2130969344, 2130969419, 2130969739, 2130969740, 2130969741};
        public static final int[] MATERIAL_CALENDAR_ITEM = {android.R.attr.insetLeft,
                android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, 2130969097, 2130969107,
                2130969108, 2130969115, 2130969116, com.karumi.dexter.R.attr.itemTextColor};
        public static final int[] MATERIAL_CARD_VIEW = {android.R.attr.checkable, 2130968728, 2130968752, 2130968754, 2130968755,
                2130968756, com.karumi.dexter.R.attr.rippleColor, 2130969467, 2130969470, 2130969520, 2130969526,
                2130969527};
        /**
         * MATERIAL_CHECK_BOX and MATERIAL_RADIO_BUTTON hold the same two ids in the same order, so
         * index 0 and index 1 mean the same attribute in both.
         */
        public static final int[] MATERIAL_CHECK_BOX = {com.melrerel.sdk.R.attr.buttonTint, 2130969700};
        public static final int[] MATERIAL_RADIO_BUTTON = {com.melrerel.sdk.R.attr.buttonTint, 2130969700};
        public static final int[] MATERIAL_SHAPE = {2130969467, 2130969470};
        public static final int[] MATERIAL_TEXT_APPEARANCE = {android.R.attr.letterSpacing, android.R.attr.lineHeight,
                com.melrerel.sdk.R.attr.lineHeight};
        public static final int[] MATERIAL_TEXT_VIEW = {android.R.attr.textAppearance, android.R.attr.lineHeight,
                com.melrerel.sdk.R.attr.lineHeight};
        public static final int[] MATERIAL_TIME_PICKER = {2130968792, 2130969125};
        public static final int[] MATERIAL_TOOLBAR = {2130969338};
        public static final int[] NAVIGATION_VIEW = {android.R.attr.background,
                android.R.attr.fitsSystemWindows, android.R.attr.maxWidth, com.melrerel.sdk.R.attr.elevation,
                com.karumi.dexter.R.attr.headerLayout, com.karumi.dexter.R.attr.itemBackground, 2130969098, 2130969100,
                2130969101, com.karumi.dexter.R.attr.itemIconTint, 2130969103, 2130969107, 2130969108, 2130969109,
                2130969110, 2130969111, 2130969112, 2130969113, com.karumi.dexter.R.attr.itemTextAppearance,
                com.karumi.dexter.R.attr.itemTextColor, com.melrerel.sdk.R.attr.menu, 2130969467, 2130969470};
        public static final int[] RADIAL_VIEW_GROUP = {2130969277};
        public static final int[] RANGE_SLIDER = {2130969308, 2130969703};
        public static final int[] SCRIM_INSETS_FRAME_LAYOUT = {com.karumi.dexter.R.attr.insetForeground};
        public static final int[] SCROLLING_VIEW_BEHAVIOR_LAYOUT = {com.karumi.dexter.R.attr.behavior_overlapTop};
        public static final int[] SHAPE_APPEARANCE = {2130968858, 2130968859, 2130968860, 2130968861, 2130968862,
                2130968864, 2130968865, 2130968866, 2130968867, 2130968868};
        public static final int[] SHAPEABLE_IMAGE_VIEW = {2130968847, 2130968848, 2130968849, 2130968850, 2130968851,
                2130968852, 2130968853, 2130969467, 2130969470, 2130969526, 2130969527};
        public static final int[] SLIDER = {android.R.attr.enabled, android.R.attr.value, android.R.attr.stepSize,
                android.R.attr.valueFrom, android.R.attr.valueTo, 2130969041, 2130969042, 2130969128, 2130969129,
                2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969635, 2130969636, 2130969637,
                2130969641, 2130969670, 2130969671, 2130969672, 2130969674};
        public static final int[] SNACKBAR_LAYOUT = {android.R.attr.maxWidth, 2130968613,
                2130968632, 2130968656, com.melrerel.sdk.R.attr.backgroundTint,
                com.melrerel.sdk.R.attr.backgroundTintMode, com.melrerel.sdk.R.attr.elevation,
                com.karumi.dexter.R.attr.maxActionInlineWidth};
        public static final int[] SWITCH_MATERIAL = {2130969700};
        public static final int[] TAB_ITEM = {android.R.attr.icon, android.R.attr.layout,
                android.R.attr.text};
        public static final int[] TAB_LAYOUT = {com.karumi.dexter.R.attr.tabBackground,
                com.karumi.dexter.R.attr.tabContentStart, com.karumi.dexter.R.attr.tabGravity, 2130969552, 2130969553,
                2130969554, 2130969555, 2130969556, com.karumi.dexter.R.attr.tabIndicatorColor, 2130969558, 2130969559,
                com.karumi.dexter.R.attr.tabIndicatorHeight, 2130969561, com.karumi.dexter.R.attr.tabMaxWidth,
                com.karumi.dexter.R.attr.tabMinWidth, com.karumi.dexter.R.attr.tabMode,
                com.karumi.dexter.R.attr.tabPadding, com.karumi.dexter.R.attr.tabPaddingBottom,
                com.karumi.dexter.R.attr.tabPaddingEnd, com.karumi.dexter.R.attr.tabPaddingStart,
                com.karumi.dexter.R.attr.tabPaddingTop, 2130969570, com.karumi.dexter.R.attr.tabSelectedTextColor,
                com.karumi.dexter.R.attr.tabTextAppearance, com.karumi.dexter.R.attr.tabTextColor, 2130969575};
        public static final int[] TEXT_APPEARANCE = {android.R.attr.textSize,
                android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
                android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor,
                android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
                android.R.attr.fontFamily, android.R.attr.textFontWeight, com.melrerel.sdk.R.attr.fontFamily,
                com.melrerel.sdk.R.attr.fontVariationSettings, com.melrerel.sdk.R.attr.textAllCaps,
                com.melrerel.sdk.R.attr.textLocale};
        public static final int[] TEXT_INPUT_EDIT_TEXT = {2130969612};
        public static final int[] TEXT_INPUT_LAYOUT = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.hint,
                2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698,
                2130968699, 2130968700, 2130968701, com.karumi.dexter.R.attr.counterEnabled,
                com.karumi.dexter.R.attr.counterMaxLength, com.karumi.dexter.R.attr.counterOverflowTextAppearance,
                2130968872, com.karumi.dexter.R.attr.counterTextAppearance, 2130968874, 2130968944, 2130968945,
                2130968946, 2130968947, 2130968948, 2130968949, 2130968955, com.karumi.dexter.R.attr.errorEnabled,
                2130968957, 2130968958, 2130968959, com.karumi.dexter.R.attr.errorTextAppearance, 2130968961,
                2130968964, 2130969045, 2130969046, 2130969047, 2130969048,
                com.karumi.dexter.R.attr.hintAnimationEnabled, com.karumi.dexter.R.attr.hintEnabled,
                com.karumi.dexter.R.attr.hintTextAppearance, 2130969056,
                com.karumi.dexter.R.attr.passwordToggleContentDescription,
                com.karumi.dexter.R.attr.passwordToggleDrawable, com.karumi.dexter.R.attr.passwordToggleEnabled,
                com.karumi.dexter.R.attr.passwordToggleTint, com.karumi.dexter.R.attr.passwordToggleTintMode,
                2130969385, 2130969386, 2130969387, 2130969404, 2130969405, 2130969406, 2130969467, 2130969470,
                2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969534, 2130969535, 2130969536};
        public static final int[] THEME_ENFORCEMENT = {android.R.attr.textAppearance, 2130968950, 2130968951};
        public static final int[] TOOLTIP = {android.R.attr.textAppearance, android.R.attr.padding,
                android.R.attr.layout_margin, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.text,
                com.melrerel.sdk.R.attr.backgroundTint};

        /**
         * Single monitor for the registry. CameraReleasedTask synchronizes on this same object, so
         * release callbacks and deinit calls never interleave their updates.
         */
        final Object lock;
        /**
         * Set only through attachDeinitCompleter while a deinit future is being created. It is
         * completed and set back to null by the CameraReleasedTask that empties releasingCameras.
         */
        FutureCompleterAdapter.ResultCompleter<Void> deinitCompleter;
        /**
         * Non-null only while a deinit is outstanding. Repeated deinit calls return this same
         * future instead of creating a second one.
         */
        ObservableFuture<Void> deinitFuture;
        /**
         * Keyed by camera id. LinkedHashMap keeps the order in which init added the ids, and
         * getCameras returns the cameras in that order.
         */
        private final Map<String, InternalCamera> cameras = new LinkedHashMap<String, InternalCamera>();
        /**
         * Cameras whose release has started but not yet finished. The deinit completes when this
         * set becomes empty.
         */
        final Set<InternalCamera> releasingCameras = new HashSet<InternalCamera>();

        public CameraRegistry() {
            lock = new Object();
        }

        public final ObservableFuture<Void> deinit() {
            synchronized (lock) {
                // An empty map means either init added nothing or an earlier deinit already moved
                // every camera into releasingCameras. In the second case the pending future is
                // returned, so the caller waits for the same release. Otherwise the caller gets an
                // already completed future.
                if (cameras.isEmpty()) {
                    ObservableFuture<Void> currentFuture = deinitFuture;
                    if (currentFuture == null) {
                        currentFuture = FutureUtils.immediateFuture((Void) null);
                    }
                    return currentFuture;
                }
                ObservableFuture<Void> future = deinitFuture;
                // If a deinit is already pending but new cameras were added since, they join the
                // existing future rather than starting another one.
                if (future == null) {
                    // DeinitResolver forwards the completer to attachDeinitCompleter, which stores
                    // it in deinitCompleter for CameraReleasedTask to complete later.
                    future = FutureCompleterAdapter.getFuture(new DeinitResolver(this));
                    deinitFuture = future;
                }
                // Every camera is put into the releasing set before any release starts. A release
                // listener that runs early therefore cannot find the set empty and complete the
                // deinit while other cameras are still pending.
                releasingCameras.addAll(cameras.values());
                final Iterator<InternalCamera> iterator = cameras.values().iterator();
                while (iterator.hasNext()) {
                    final InternalCamera camera = iterator.next();
                    // Example: with cameras A and B, releasing is {A, B}. A finishing leaves {B},
                    // so nothing completes. B finishing leaves {}, so the completer is set and
                    // both deinit fields are reset.
                    camera.release().addListener(new CameraReleasedTask(this, camera), CameraExecutors.listenerExecutor());
                }
                // Clearing the map makes a later deinit call take the empty-map branch and return
                // the pending future, and it makes getCameras return an empty set.
                cameras.clear();
                return future;
            }
        }

        /**
         * Returns a copy made under the lock, in insertion order. Callers can iterate it while
         * init or deinit changes the registry.
         */
        public final LinkedHashSet<InternalCamera> getCameras() {
            synchronized (lock) {
                return new LinkedHashSet<InternalCamera>(cameras.values());
            }
        }

        /**
         * Adds one camera per id reported by the lookup. It never removes entries, so calling init
         * again adds to the cameras already registered.
         */
        public final void init(final CameraLookup cameraLookup) throws CameraInitFailure {
            synchronized (lock) {
                try {
                    for (final String cameraId : cameraLookup.getAvailableCameraIds()) {
                        CameraLog.debug("CameraRepository", new StringBuilder().append("Added camera: ").append(cameraId).toString());
                        // A duplicate id replaces the earlier camera for that key and keeps the
                        // key's original position in the iteration order.
                        cameras.put(cameraId, cameraLookup.getCamera(cameraId));
                    }
                }
                catch (CameraAccessFailure failure) {
                    // Cameras added before the failure stay in the map. The failure is rethrown
                    // wrapped, with the original as its cause.
                    throw new CameraInitFailure(failure);
                }
            }
        }

        /**
         * Called through DeinitResolver while the deinit future is created. It records the
         * completer under the lock, and the returned string is the label handed back to the
         * adapter.
         */
        public final Object attachDeinitCompleter(final FutureCompleterAdapter.ResultCompleter completer) throws Exception {
            synchronized (lock) {
                deinitCompleter = completer;
            }
            return "CameraRepository-deinit";
        }
    }

    /**
     * Plain mutable holder for a spot position, a size and an aspect ratio. No range checks are
     * made on the floats, and aspectRatio may be any Rational, including null.
     */
    public static final class MeteringSpot
    {
        public Rational aspectRatio;
        public float x;
        public float y;
        public float size;

        public MeteringSpot(final float x, final float y, final float size, final Rational aspectRatio) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.aspectRatio = aspectRatio;
        }
    }
    
    /**
     * Decorates an ImageReaderHandle: every call runs under lock and is forwarded to the wrapped
     * reader. Acquired images are wrapped so that their closing reaches closeListener, and
     * image-available listeners are wrapped in GuardedAvailableListener bound to this reader.
     */
    public static final class SafeCloseReader implements ImageReaderHandle
    {
        public final ImageReaderHandle reader;
        private final Surface surface;
        /**
         * Incremented under lock for each non-null image handed out by wrapImage.
         */
        public volatile int openImageCount;
        public final Object lock;
        public volatile boolean closed;
        /**
         * A single shared listener, built once in the constructor around this reader, and attached
         * to every wrapped image.
         */
        private ForwardingCapturedImage.CloseListener closeListener;

        public SafeCloseReader(final ImageReaderHandle reader) {
            lock = new Object();
            closed = false;
            openImageCount = 0;
            closeListener = new GuardedAvailableListener.CloseHandler(this);
            this.reader = reader;
            // The surface is captured once here, and close releases this captured instance.
            surface = reader.getSurface();
        }

        // Wraps the image so that its closing is reported back to this reader.
        private CapturedImage wrapImage(final CapturedImage capturedImage) {
            // Both acquire methods already hold lock when they call this, and Java monitors are
            // re-entrant, so synchronizing again here does not block.
            synchronized (lock) {
                // When the wrapped reader has no image, null is passed through and the count is
                // left unchanged.
                if (capturedImage == null) {
                    return null;
                }
                ++openImageCount;
                final SingleCloseCapturedImage image = new SingleCloseCapturedImage(capturedImage);
                final ForwardingCapturedImage.CloseListener listener = closeListener;
                // The listener list belongs to the image and is guarded by the image's own
                // monitor, so the image lock is taken here in addition to the reader lock.
                synchronized (image) {
                    image.closeListeners.add(listener);
                }
                return image;
            }
        }

        /**
         * Acquiring and wrapping happen under one lock hold. No other thread can change the reader
         * between the two steps.
         */
        @Override
        public final CapturedImage acquireLatestImage() {
            synchronized (lock) {
                return wrapImage(reader.acquireLatestImage());
            }
        }

        @Override
        public final CapturedImage acquireNextImage() {
            synchronized (lock) {
                return wrapImage(reader.acquireNextImage());
            }
        }

        @Override
        public final void clearOnImageAvailableListener() {
            synchronized (lock) {
                reader.clearOnImageAvailableListener();
            }
        }

        /**
         * The surface captured at construction is released before the wrapped reader is closed.
         * The null check covers a reader that returned no surface.
         */
        @Override
        public final void close() {
            synchronized (lock) {
                if (surface != null) {
                    surface.release();
                }
                reader.close();
            }
        }

        @Override
        public final int getHeight() {
            synchronized (lock) {
                return reader.getHeight();
            }
        }

        @Override
        public final int getWidth() {
            synchronized (lock) {
                return reader.getWidth();
            }
        }

        /**
         * Asks the wrapped reader each time rather than returning the surface field captured at
         * construction.
         */
        @Override
        public final Surface getSurface() {
            synchronized (lock) {
                return reader.getSurface();
            }
        }

        @Override
        public final int getMaxImages() {
            synchronized (lock) {
                return reader.getMaxImages();
            }
        }

        /**
         * The caller's listener is not installed directly. It is wrapped together with this reader
         * before it is handed to the inner reader, and executor is passed through unchanged.
         */
        @Override
        public final void setOnImageAvailableListener(final ImageReaderHandle.AvailableListener listener, final Executor executor) {
            synchronized (lock) {
                reader.setOnImageAvailableListener(new GuardedAvailableListener(this, listener), executor);
            }
        }
    }
    
    /**
     * Receiver passed to FutureCompleterAdapter.getFuture by CameraRegistry.deinit. It only
     * forwards the completer to the registry, which returns the label string.
     */
    public static final class DeinitResolver implements FutureCompleterAdapter.CompleterReceiver
    {
        public final CameraRegistry registry;
        
        public DeinitResolver(final CameraRegistry registry) {
            this.registry = registry;
        }
        
        @Override
        public final Object attachCompleter(final FutureCompleterAdapter.ResultCompleter completer) throws Exception {
            return registry.attachDeinitCompleter(completer);
        }
    }
    
    /**
     * Listener added to each camera's release future. It runs on the listener executor and takes
     * the registry lock before it touches the shared set and fields.
     */
    public static final class CameraReleasedTask implements Runnable
    {
        public final CameraRegistry registry;
        public final InternalCamera camera;
        
        public CameraReleasedTask(final CameraRegistry registry, final InternalCamera camera) {
            this.registry = registry;
            this.camera = camera;
        }
        
        @Override
        public final void run() {
            final CameraRegistry registry = this.registry;
            // Removing the camera and checking for emptiness happen under one lock hold, so
            // exactly one task sees the set become empty.
            synchronized (registry.lock) {
                registry.releasingCameras.remove(camera);
                if (registry.releasingCameras.isEmpty()) {
                    // deinitCompleter is expected to be set by then through DeinitResolver. If it
                    // is null, a NullPointerException is thrown here instead of a silent skip.
                    Objects.requireNonNull(registry.deinitCompleter);
                    registry.deinitCompleter.set((Void)null);
                    registry.deinitCompleter = null;
                    // Resetting both fields lets the next deinit call create a fresh future rather
                    // than return the completed one.
                    registry.deinitFuture = null;
                }
            }
        }
    }
    
    /**
     * Waits for a surface's termination future and then logs the updated usage counts. If that
     * future fails, it logs the stack trace captured when the task was created and rethrows.
     */
    public static final class TerminationCheck implements Runnable
    {
        public final ManagedSurface surface;
        /**
         * Stack trace text captured by the creator of this task and used only in the error log.
         */
        public final String stackTrace;
        
        public TerminationCheck(final ManagedSurface surface, final String stackTrace) {
            this.surface = surface;
            this.stackTrace = stackTrace;
        }
        
        @Override
        public final void run() {
            final ManagedSurface surface = this.surface;
            final String stackTrace = this.stackTrace;
            try {
                // Blocks the thread running this task until termination completes or fails.
                surface.terminationFuture.get();
                // decrementAndGet logs the count after this surface is removed. For example, a
                // used count of 3 is logged as 2, next to the unchanged total.
                surface.logCounts("Surface terminated", ManagedSurface.usedCount.decrementAndGet(), ManagedSurface.totalCount.get());
            }
            catch (Exception ex) {
                // Any exception from the wait, including interruption or a failed termination, is
                // logged with the stack trace captured at creation.
                CameraLog.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                // closed and useCount are read under the surface's lock so that the message shows
                // a consistent pair of values.
                synchronized (surface.lock) {
                    throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), ex);
                }
            }
        }
    }
    
    /**
     * Forwards the completer for a surface's termination future to attachTerminationCompleter and
     * returns whatever that method returns.
     */
    public static final class TerminationResolver implements FutureCompleterAdapter.CompleterReceiver
    {
        public final ManagedSurface surface;
        
        public TerminationResolver(final ManagedSurface surface) {
            this.surface = surface;
        }
        
        @Override
        public final Object attachCompleter(final FutureCompleterAdapter.ResultCompleter completer) throws Exception {
            return surface.attachTerminationCompleter(completer);
        }
    }
    
    /**
     * Cancels the given future when run. It is used as a listener so that cancelling one future
     * also cancels another.
     */
    public static final class CancelFutureTask implements Runnable
    {
        public final ObservableFuture future;
        
        public CancelFutureTask(final ObservableFuture future) {
            this.future = future;
        }
        
        @Override
        public final void run() {
            // The true argument allows interrupting the running work, not only preventing it from
            // starting.
            future.cancel(true);
        }
    }
    
    /**
     * Fails the surface-list completer with a timeout if the combined future has not finished. It
     * runs on the executor chosen by TimeoutDispatch.
     */
    public static final class TimeoutTask implements Runnable
    {
        public final ObservableFuture future;
        public final FutureCompleterAdapter.ResultCompleter completer;
        public final long timeoutMillis;
        
        public TimeoutTask(final ObservableFuture future, final FutureCompleterAdapter.ResultCompleter completer, final long timeoutMillis) {
            this.future = future;
            this.completer = completer;
            this.timeoutMillis = timeoutMillis;
        }
        
        @Override
        public final void run() {
            final ObservableFuture future = this.future;
            final FutureCompleterAdapter.ResultCompleter completer = this.completer;
            final long timeoutMillis = this.timeoutMillis;
            // If the combined future already finished, its callback owns the outcome, and the
            // timeout does nothing.
            if (future.isDone()) {
                return;
            }
            // The exception is set before the combined future is cancelled, so the completer
            // already holds the timeout by the time the cancellation reaches any callback on that
            // future. With timeoutMillis 5000 the message reads "Cannot complete surfaceList
            // within 5000".
            completer.setException(new TimeoutException("Cannot complete surfaceList within " + timeoutMillis));
            // Cancelling with interruption stops waiting on the remaining surfaces once the
            // timeout has been reported.
            future.cancel(true);
        }
    }
    
    /**
     * Builds the surface-list result: all surface futures are combined, and the result races a
     * scheduled timeout. A cancellation of the outer future is passed on to the combined future,
     * and the combined outcome goes to SurfaceListCallback.
     */
    public static final class SurfaceListResolver implements FutureCompleterAdapter.CompleterReceiver
    {
        public final List surfaces;
        public final ScheduledExecutorService scheduler;
        public final Executor executor;
        public final long timeoutMillis;
        /**
         * Passed to SurfaceListCallback together with the completer and the timeout handle.
         */
        public final boolean removeNullSurfaces;
        
        public SurfaceListResolver(final List list, final ScheduledExecutorService scheduler, final Executor executor, final long timeoutMillis, final boolean removeNullSurfaces) {
            surfaces = list;
            this.scheduler = scheduler;
            this.executor = executor;
            this.timeoutMillis = timeoutMillis;
            this.removeNullSurfaces = removeNullSurfaces;
        }
        
        @Override
        public final Object attachCompleter(final FutureCompleterAdapter.ResultCompleter completer) {
            final List surfaces = this.surfaces;
            final ScheduledExecutorService scheduler = this.scheduler;
            final Executor executor = this.executor;
            final long timeoutMillis = this.timeoutMillis;
            final boolean removeNullSurfaces = this.removeNullSurfaces;
            // One future for the whole list, so the timeout, the cancellation and the result
            // callback each attach to a single future.
            final ObservableFuture combined = FutureUtils.combineAll(surfaces);
            // The scheduler only fires the timer. TimeoutDispatch then moves the actual timeout
            // check onto executor, the same executor used by the result callback.
            final ScheduledFuture<?> timeout = scheduler.schedule(new TimeoutDispatch(executor, combined, completer, timeoutMillis), timeoutMillis, TimeUnit.MILLISECONDS);
            final CancelFutureTask cancelTask = new CancelFutureTask(combined);
            // The completer's cancellation future exists only if the adapter supplied one. The
            // cancellation is wired only in that case.
            final ObservableFuture cancellation = completer.cancellationFuture;
            if (cancellation != null) {
                cancellation.addListener(cancelTask, executor);
            }
            // The callback also receives the scheduled timeout handle along with the completer.
            FutureUtils.addCallback(combined, new SurfaceListCallback(removeNullSurfaces, completer, timeout), executor);
            // Label string returned to the adapter for the future built from this receiver.
            return "surfaceList";
        }
    }
    
    /**
     * Runs on the scheduler thread when the timeout expires. It only queues a TimeoutTask on
     * executor, so the timeout check and the result callback use the same executor.
     */
    public static final class TimeoutDispatch implements Runnable
    {
        public final Executor executor;
        public final ObservableFuture future;
        public final FutureCompleterAdapter.ResultCompleter completer;
        public final long timeoutMillis;
        
        public TimeoutDispatch(final Executor executor, final ObservableFuture future, final FutureCompleterAdapter.ResultCompleter completer, final long timeoutMillis) {
            this.executor = executor;
            this.future = future;
            this.completer = completer;
            this.timeoutMillis = timeoutMillis;
        }
        
        @Override
        public final void run() {
            // A new TimeoutTask is created for each firing and captures the same combined future,
            // completer and timeout value.
            executor.execute(new TimeoutTask(future, completer, timeoutMillis));
        }
    }
    
    /**
     * Adapts a DeferredWork.Step to Runnable, so it can be posted to an executor and runs perform
     * when executed.
     */
    public static final class DeferredStepRunner implements Runnable
    {
        public final DeferredWork.Step step;
        
        public DeferredStepRunner(final DeferredWork.Step step) {
            this.step = step;
        }
        
        @Override
        public final void run() {
            step.perform();
        }
    }
}
