/*
 * A runnable finishes a tracked task: under its manager's lock it removes the task's holder from
 * the manager's pending and running collections, then passes the stored callback to the holder's
 * listener. Two static helpers sit beside it: one copies an input stream fully into memory, and
 * one asks the platform ConnectivityManager whether an active network is connected or connecting.
 * The connectivity check treats a missing service or any exception as available. Two nested
 * classes hold static int constants and int arrays with no behaviour attached. run needs holder,
 * and the manager and listener reached through it, set before it executes.
 */
package o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements Runnable so an instance can be given to a thread or executor, where run does the
 * hand-off. readAll and isNetworkAvailable are static and need no instance.
 */
public final class ReadTask implements Runnable {

    /**
     * The task being completed. run reads its manager and listener, so it must be non-null, with
     * both of those set, when run executes.
     */
    public TaskHolder holder;
    /**
     * Passed unchanged to holder.listener.deliver. run never inspects it, so a null here is
     * delivered as null.
     */
    public Callback callback;

    /**
     * Stores both references as given, with no copying or null checks. The same holder object
     * stays shared with whatever collections already contain it.
     */
    public ReadTask(TaskHolder holder, Callback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    /**
     * Leaves holder and callback null. Code using this constructor must assign holder, and
     * normally callback, before run is called, or run fails at holder.manager with a
     * NullPointerException.
     */
    ReadTask() {
    }

    /**
     * Reads until end of stream and returns everything read, held entirely in memory. The input
     * stream is not closed here, so the caller still owns in and must close it. An empty stream
     * yields an output of size zero. An IOException from read propagates, and the bytes collected
     * so far are not returned.
     */
    public static ByteArrayOutputStream readAll(InputStream in) throws IOException {
        // The 1024-byte chunk size need not divide the input length. For example, 2500 bytes may
        // arrive as reads of 1024, 1024 and 452, though read may also return fewer bytes per call.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len;
        // Under the InputStream contract, read on a non-empty buffer returns -1 only at end of
        // stream. Otherwise it blocks until at least one byte is read, so the loop never spins on
        // zero-length reads.
        while ((len = in.read(buffer)) != -1){
            // Writes only the len bytes just read, not the whole buffer. On a short final read,
            // such as 452 bytes after two full chunks, the stale tail left in the buffer from
            // earlier reads stays out of the output.
            out.write(buffer, 0, len);
        }
        // Returned still open. toByteArray or toString on it yields the collected bytes.
        return out;
    }

    @Override
    public void run() {
        // Read once, so the same manager object supplies both the lock and the two collections
        // touched under it.
        TaskManager manager = holder.manager;
        // Unregister the task before handing the result to its listener
        synchronized (manager.lock) {
            // Both removals happen inside one synchronized block. Other code that synchronizes on
            // manager.lock never sees the holder still present in one collection after it has left
            // the other.
            manager.pendingTasks.remove(holder);
            manager.runningTasks.remove(holder);
        }
        // Called after the synchronized block ends, so the listener runs without holding
        // manager.lock. Other threads waiting on that lock are not held up by the delivery, and
        // the manager no longer lists the task while the listener runs.
        holder.listener.deliver(callback);
    }

    /**
     * Outcomes: an active network that is connected or connecting gives true. No active network,
     * or one that is neither connected nor connecting, gives false. No ConnectivityManager gives
     * true. Any exception is logged and gives true, because isAvailable only becomes false in the
     * final statement of the try block, a plain assignment that cannot throw.
     */
    public static boolean isNetworkAvailable() {
        // Starts true, so both fallback paths, a null service and a caught exception, report the
        // network as available.
        boolean isAvailable = true;
        try {
            // Creates the shared ContextHolder on first use; later calls reuse the stored
            // instance.
            if (ContextHolder.instance == null) {
                ContextHolder.instance = new ContextHolder();
            }
            // If the holder's context is null, the next statement throws a NullPointerException,
            // which the catch logs and turns into a true result.
            Context context = ContextHolder.instance.context;

            // The system service is looked up through the application context rather than directly
            // through the stored context.
            Context context2 = context.getApplicationContext();

            // getSystemService may return null. Casting null succeeds, so the null case reaches
            // the check below instead of failing here.
            ConnectivityManager cm = (ConnectivityManager) context2
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Without a connectivity service the network is assumed to be available
            if (cm != null) {
                // Null means no default network is active at all, which falls through to a false
                // result.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // isConnectedOrConnecting also accepts a network that is still being brought up,
                // so a connection in progress already counts as available.
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    // isAvailable is still true at this point, so this returns true.
                    return isAvailable;
                }
                // Reached when there is no active network, or when it is neither connected nor
                // connecting. This is the only assignment that makes the result false.
                isAvailable = false;
            }
        } catch (Exception e) {
            // getMessage can be null, for example for an exception created without a message, and
            // it is passed to the logger as is.
            String message = e.getMessage();
            // Same first-use creation as ContextHolder: the logger instance is made on the first
            // failure and reused afterwards.
            if (ErrorLogger.instance == null) {
                ErrorLogger.instance = new ErrorLogger();
            }
            // Logs at ERROR and swallows the exception. Callers then get the same true result as
            // for a connected network.
            ErrorLogger.instance.log(LogLevel.ERROR, message);
        }
        // False only after the no-connected-network branch. Every other path that reaches this
        // return yields true.
        return isAvailable;
    }

    /**
     * Holds two int constants. The private constructor stops instances being created outside this
     * class, so only its static fields are used.
     */
    public static final class Default {
        /**
         * Shares the simple name cancel with notify.cancel, which is 0. Code outside either class
         * must qualify the name as Default.cancel or notify.cancel, and the two values are not
         * interchangeable.
         */
        public static final int cancel = 2131362690;
        /**
         * Both fields here are compile-time constants. Classes that use them get the values copied
         * in when they are compiled, so they must be recompiled if a value here changes.
         */
        public static final int cancelAll = 2131363336;
        private Default() {
        }
    }

    /**
     * Holds public static final int fields and int array fields whose names reuse identifiers seen
     * elsewhere; the numbers carry no behaviour in this class. Unlike Default it declares no
     * constructor, so Java gives it a public no-argument one and it can be instantiated, even
     * though every member is static.
     */
    public static final class notify {
        /**
         * Values are not unique across names. ActionBarContainer, AlertController$RecycleListView
         * and AudioAttributesImplBaseParcelizer are all 5, so a value cannot be traced back to a
         * single name.
         */
        public static final int ActionBarContainer = 5;
        public static final int ActionBarContextView = 9;
        public static final int ActionBarOverlayLayout = 4;
        /**
         * ActionMenuItemView and ActionMenuView both equal 1, so a comparison against one also
         * matches the other.
         */
        public static final int ActionMenuItemView = 1;
        public static final int ActionMenuView = 1;
        public static final int ActivityChooserView = 7;
        /**
         * The $ in names like this one is an ordinary Java identifier character. Each such name is
         * a separate field of notify, not a member of a nested class.
         */
        public static final int ActivityChooserView$InnerLayout = 12;
        /**
         * Zero is a real value in this table, held by this field and by others such as
         * AlertDialogLayout and IconCompatParcelizer, so 0 here does not mean unset.
         */
        public static final int ActivityResultRegistry$1 = 0;
        public static final int AlertController$RecycleListView = 5;
        public static final int AlertDialogLayout = 0;
        public static final int AppCompatActivity = 4;
        public static final int AppCompatAutoCompleteTextView = 14;
        public static final int AudioAttributesCompatParcelizer = 17;
        public static final int AudioAttributesImplApi21Parcelizer = 16;
        public static final int AudioAttributesImplApi26Parcelizer = 14;
        public static final int AudioAttributesImplBaseParcelizer = 5;
        /**
         * Values do not follow the alphabetical order of the names: ComponentActivity is 55, while
         * the next entry, ComponentActivity$3, is 19.
         */
        public static final int ComponentActivity = 55;
        public static final int ComponentActivity$3 = 19;
        public static final int ComponentActivity$4 = 1;
        /**
         * First of the array fields. final fixes only the reference, so every reader shares this
         * one array and a write to an element is seen by all of them. Arrays are not compile-time
         * constants and are read at run time rather than copied into other classes. Its six
         * elements run in ascending order.
         */
        public final static int[] ComponentActivity$5 = (new int[]{2130968637, 2130968876, 2130969137, 2130969318, 2130969329, 2130969479});
        public static final int ExpandedMenuView = 4;
        /**
         * 83 is also held by MediaBrowserCompat$MediaBrowserImplBase$5 and
         * MediaControllerCompat$Callback$StubCompat.
         */
        public static final int IMediaControllerCallback = 83;
        public static final int IMediaControllerCallback$Default = 105;
        /**
         * IMediaControllerCallback$Stub and MediaBrowserCompat$SearchCallback are both 101.
         */
        public static final int IMediaControllerCallback$Stub = 101;
        public static final int IMediaControllerCallback$Stub$Proxy = 103;
        public static final int IMediaSession = 104;
        public static final int IMediaSession$Default = 54;
        public static final int IMediaSession$Stub = 58;
        public static final int IMediaSession$Stub$Proxy = 62;
        public static final int INotificationSideChannel = 1;
        public static final int INotificationSideChannel$Default = 2;
        public static final int INotificationSideChannel$Stub = 8;
        public static final int IResultReceiver = 44;
        public static final int IResultReceiver$Default = 49;
        public static final int IResultReceiver$Stub = 51;
        public static final int IResultReceiver$Stub$Proxy = 53;
        public static final int IconCompatParcelizer = 0;
        public static final int ImmLeaksCleaner = 23;
        public static final int Keep = 2;
        public static final int ListMenuItemView = 8;
        /**
         * MediaBrowserCompat is 19, the same as ComponentActivity$3 and
         * MediaSessionCompat$MediaSessionImplApi28.
         */
        public static final int MediaBrowserCompat = 19;
        public static final int MediaBrowserCompat$Api21Impl = 38;
        public static final int MediaBrowserCompat$CallbackHandler = 34;
        public static final int MediaBrowserCompat$ConnectionCallback = 42;
        public static final int MediaBrowserCompat$ConnectionCallback$ConnectionCallbackApi21 = 46;
        public static final int MediaBrowserCompat$ConnectionCallback$ConnectionCallbackInternal = 48;
        public static final int MediaBrowserCompat$CustomActionCallback = 45;
        public static final int MediaBrowserCompat$CustomActionResultReceiver = 49;
        public static final int MediaBrowserCompat$ItemCallback = 52;
        public static final int MediaBrowserCompat$ItemCallback$ItemCallbackApi23 = 56;
        public static final int MediaBrowserCompat$ItemReceiver = 54;
        public static final int MediaBrowserCompat$MediaBrowserImpl = 58;
        public static final int MediaBrowserCompat$MediaBrowserImplApi21 = 57;
        public static final int MediaBrowserCompat$MediaBrowserImplApi21$1 = 60;
        public static final int MediaBrowserCompat$MediaBrowserImplApi21$2 = 62;
        public static final int MediaBrowserCompat$MediaBrowserImplApi21$3 = 64;
        public static final int MediaBrowserCompat$MediaBrowserImplApi21$4 = 68;
        public static final int MediaBrowserCompat$MediaBrowserImplApi21$5 = 65;
        public static final int MediaBrowserCompat$MediaBrowserImplApi21$6 = 67;
        public static final int MediaBrowserCompat$MediaBrowserImplApi21$7 = 66;
        public static final int MediaBrowserCompat$MediaBrowserImplApi23 = 72;
        public static final int MediaBrowserCompat$MediaBrowserImplApi26 = 69;
        public static final int MediaBrowserCompat$MediaBrowserImplBase = 70;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$1 = 74;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$2 = 76;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$3 = 78;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$4 = 81;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$5 = 83;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$6 = 80;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$MediaServiceConnection = 79;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$MediaServiceConnection$1 = 88;
        public static final int MediaBrowserCompat$MediaBrowserImplBase$MediaServiceConnection$2 = 85;
        public static final int MediaBrowserCompat$MediaBrowserServiceCallbackImpl = 84;
        public static final int MediaBrowserCompat$MediaItem = 87;
        public static final int MediaBrowserCompat$MediaItem$1 = 95;
        public static final int MediaBrowserCompat$SearchCallback = 101;
        public static final int MediaBrowserCompat$SearchResultReceiver = 103;
        public static final int MediaBrowserCompat$ServiceBinderWrapper = 102;
        public static final int MediaBrowserCompat$Subscription = 109;
        public static final int MediaBrowserCompat$SubscriptionCallback = 2;
        /**
         * Ascending array that starts with values below 16844000 and continues from 2130968630
         * upward. adjustVolume and getIComponentName begin with the same leading elements, but
         * each is its own array, so changing one leaves the others unchanged.
         */
        public final static int[] MediaBrowserCompat$SubscriptionCallback$SubscriptionCallbackApi21 = (new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968665, 2130968666, 2130968667, 2130968744, 2130968836, 2130968919, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969040, 2130969145, 2130969146, 2130969147, 2130969151, 2130969155, 2130969156, 2130969157, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969174, 2130969179, 2130969180, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969203, 2130969207, 2130969329, 2130969330, 2130969331, 2130969374, 2130969384, 2130969389, 2130969411, 2130969412, 2130969413, 2130969678, 2130969680, 2130969682, 2130969712});
        public static final int MediaBrowserCompat$SubscriptionCallback$SubscriptionCallbackApi26 = 0;
        public static final int MediaControllerCompat = 59;
        public static final int MediaControllerCompat$Callback = 73;
        public static final int MediaControllerCompat$Callback$MediaControllerCallbackApi21 = 80;
        public static final int MediaControllerCompat$Callback$MessageHandler = 79;
        public static final int MediaControllerCompat$Callback$StubCompat = 83;
        public static final int MediaControllerCompat$MediaControllerImpl = 82;
        public static final int MediaControllerCompat$MediaControllerImplApi21 = 81;
        public static final int MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver = 84;
        public static final int MediaControllerCompat$MediaControllerImplApi21$ExtraCallback = 87;
        public static final int MediaControllerCompat$MediaControllerImplApi29 = 85;
        public static final int MediaControllerCompat$MediaControllerImplBase = 90;
        public static final int MediaControllerCompat$PlaybackInfo = 93;
        public static final int MediaControllerCompat$TransportControls = 97;
        public static final int MediaControllerCompat$TransportControlsApi21 = 104;
        public static final int MediaControllerCompat$TransportControlsApi23 = 99;
        public static final int MediaControllerCompat$TransportControlsApi24 = 100;
        public static final int MediaControllerCompat$TransportControlsApi29 = 109;
        public static final int MediaControllerCompat$TransportControlsBase = 108;
        /**
         * Two ascending elements. Only indexes 0 and 1 are valid; any other index throws
         * ArrayIndexOutOfBoundsException.
         */
        public final static int[] MediaDescriptionCompat = (new int[]{2130968839, 2130969388});
        public static final int MediaDescriptionCompat$1 = 23;
        public static final int MediaDescriptionCompat$Api21Impl = 7;
        public static final int MediaDescriptionCompat$Api23Impl = 16;
        public static final int MediaDescriptionCompat$Builder = 15;
        public static final int MediaMetadataCompat = 2;
        public static final int MediaMetadataCompat$1 = 58;
        public static final int MediaMetadataCompat$Builder = 56;
        /**
         * MediaSessionCompat is 105, as are IMediaControllerCallback$Default and getMediaItem.
         */
        public static final int MediaSessionCompat = 105;
        public static final int MediaSessionCompat$1 = 4;
        public static final int MediaSessionCompat$Callback = 2;
        public static final int MediaSessionCompat$Callback$CallbackHandler = 0;
        public static final int MediaSessionCompat$MediaSessionImpl = 6;
        public static final int MediaSessionCompat$MediaSessionImplApi18 = 3;
        public static final int MediaSessionCompat$MediaSessionImplApi18$1 = 11;
        public static final int MediaSessionCompat$MediaSessionImplApi19 = 8;
        public static final int MediaSessionCompat$MediaSessionImplApi19$1 = 12;
        public static final int MediaSessionCompat$MediaSessionImplApi21 = 15;
        public static final int MediaSessionCompat$MediaSessionImplApi21$ExtraSession = 18;
        public static final int MediaSessionCompat$MediaSessionImplApi22 = 17;
        public static final int MediaSessionCompat$MediaSessionImplApi28 = 19;
        public static final int MediaSessionCompat$MediaSessionImplApi29 = 20;
        /**
         * Twelve ascending elements. 2130969034 and 2130969331 also appear as the first two
         * elements of MediaSessionCompat$RegistrationCallbackHandler.
         */
        public final static int[] MediaSessionCompat$MediaSessionImplBase = (new int[]{2130968877, 2130968919, 2130969034, 2130969124, 2130969331, 2130969374, 2130969377, 2130969378, 2130969379, 2130969380, 2130969488, 2130969680});
        public static final int MediaSessionCompat$MediaSessionImplBase$1 = 0;
        public static final int MediaSessionCompat$MediaSessionImplBase$Command = 7;
        public static final int MediaSessionCompat$MediaSessionImplBase$MediaSessionStub = 4;
        public static final int MediaSessionCompat$MediaSessionImplBase$MessageHandler = 6;
        public static final int MediaSessionCompat$OnActiveChangeListener = 5;
        public static final int MediaSessionCompat$QueueItem = 10;
        public static final int MediaSessionCompat$QueueItem$1 = 12;
        public static final int MediaSessionCompat$QueueItem$Api21Impl = 14;
        public static final int MediaSessionCompat$RegistrationCallback = 13;
        /**
         * Thirteen ascending elements, starting with the same two values noted for
         * MediaSessionCompat$MediaSessionImplBase.
         */
        public final static int[] MediaSessionCompat$RegistrationCallbackHandler = (new int[]{2130969034, 2130969331, 2130969332, 2130969333, 2130969347, 2130969349, 2130969350, 2130969684, 2130969685, 2130969686, 2130969709, 2130969710, 2130969711});
        public static final int MediaSessionCompat$ResultReceiverWrapper = 5;
        public static final int MediaSessionCompat$ResultReceiverWrapper$1 = 4;
        public static final int MediaSessionCompat$Token = 6;
        /**
         * MediaSessionCompat$Token and MediaSessionCompat$Token$1 both hold 6.
         */
        public static final int MediaSessionCompat$Token$1 = 6;
        public static final int OnBackPressedDispatcher$LifecycleOnBackPressedCancellable = 24;
        /**
         * Inside notify, where a name could mean either a variable or a type, such as
         * ParcelableVolumeInfo.something, Java picks this int field because a variable obscures a
         * type of the same name. Code in notify that needs the abstract class there must write
         * o.ParcelableVolumeInfo. Outside notify the field is reached as
         * notify.ParcelableVolumeInfo.
         */
        public static final int ParcelableVolumeInfo = 8;
        /**
         * Its first value, 16842948, matches the first value of adjustVolume and
         * getIComponentName, but its second is 16842996 where theirs is 16842960. Positions in
         * these arrays therefore do not line up.
         */
        public final static int[] ParcelableVolumeInfo$1 = (new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968665, 2130968666, 2130968667, 2130968744, 2130968836, 2130968837, 2130969040, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969203, 2130969207, 2130969286, 2130969290, 2130969306, 2130969310});
        public static final int PlaybackStateCompat = 5;
        public static final int PlaybackStateCompat$1 = 13;
        public static final int PlaybackStateCompat$Actions = 23;
        public static final int PlaybackStateCompat$Api21Impl = 24;
        public static final int PlaybackStateCompat$Api22Impl = 34;
        public static final int PlaybackStateCompat$Builder = 38;
        public static final int PlaybackStateCompat$CustomAction = 32;
        public static final int PlaybackStateCompat$CustomAction$1 = 39;
        public static final int PlaybackStateCompat$CustomAction$Builder = 42;
        public static final int PlaybackStateCompat$MediaKeyAction = 43;
        public static final int PlaybackStateCompat$RepeatMode = 45;
        public static final int PlaybackStateCompat$ShuffleMode = 47;
        public static final int PlaybackStateCompat$State = 46;
        public static final int RatingCompat = 71;
        public static final int RatingCompat$1 = 79;
        public static final int RatingCompat$Api19Impl = 78;
        public static final int RatingCompat$StarStyle = 82;
        public static final int RatingCompat$Style = 88;
        public static final int RemoteActionCompatParcelizer = 9;
        public static final int ResultReceiver = 50;
        public static final int ResultReceiver$1 = 52;
        public static final int ResultReceiver$MyResultReceiver = 61;
        public static final int ResultReceiver$MyRunnable = 56;
        /**
         * access$001, size, IMediaSession$Default and MediaBrowserCompat$ItemReceiver all hold 54.
         */
        public static final int access$001 = 54;
        public static final int addContentView = 64;
        public static final int addCustomAction = 25;
        public static final int addMenuProvider = 67;
        public static final int addOnActiveChangeListener = 114;
        public static final int addOnConfigurationChangedListener = 66;
        public static final int addOnContextAvailableListener = 65;
        public static final int addOnMultiWindowModeChangedListener = 62;
        public static final int addOnNewIntentListener = 68;
        public static final int addOnPictureInPictureModeChangedListener = 69;
        /**
         * Six consecutive values, 2130969311 through 2130969316, so element i equals 2130969311 +
         * i. For example, index 3 holds 2130969314.
         */
        public final static int[] addOnTrimMemoryListener = (new int[]{2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316});
        public static final int addQueueItem = 107;
        public static final int addQueueItemAt = 28;
        public static final int addSubscription = 106;
        /**
         * Ascending throughout. Compared with getIComponentName, it has 16843189 and 16843190
         * after 16843072, so from that point the two arrays hold different values at equal
         * indexes.
         */
        public final static int[] adjustVolume = (new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968665, 2130968666, 2130968667, 2130968744, 2130968832, 2130968836, 2130968837, 2130968901, 2130968919, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969040, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969187, 2130969188, 2130969189, 2130969190, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969203, 2130969207, 2130969329, 2130969330, 2130969374, 2130969384, 2130969389, 2130969413, 2130969680, 2130969682});
        public static final int applyOptions = 3;
        public static final int asBinder = 4;
        public static final int asInterface = 5;
        public static final int attachBaseContext = 1;
        public static final int binderDied = 72;
        public static final int build = 5;
        public static final int buildRccMetadata = 14;
        /**
         * 0 here against 2131362690 in Default.cancel. An unqualified cancel inside notify
         * resolves to this field, and inside Default to that one.
         */
        public static final int cancel = 0;
        public static final int clearCurrentControllerInfo = 18;
        /**
         * Three consecutive values, 2130969577 to 2130969579.
         */
        public final static int[] closeOptionsMenu = (new int[]{2130969577, 2130969578, 2130969579});
        public static final int connect = 4;
        public static final int containsKey = 28;
        public static final int createBuilder = 24;
        public static final int createCustomActionBuilder = 19;
        public static final int createFromParcel = 97;
        public static final int createFwkMediaSession = 13;
        public static final int createQueueItem = 15;
        public static final int describeContents = 93;
        public static final int disconnect = 2;
        public static final int dispatchKeyEvent = 0;
        public static final int dispatchMediaButtonEvent = 65;
        public static final int dump = 77;
        public static final int ensureClassLoader = 106;
        public static final int ensureViewModelStore = 71;
        /**
         * equals, hashCode (7) and toString (96) are int fields. Fields and methods live in
         * separate namespaces, so these neither override nor hide Object's methods, and calling
         * equals(...) on a notify instance still uses Object.equals.
         */
        public static final int equals = 9;
        public static final int fastForward = 15;
        public static final int findViewById = 0;
        public static final int forceCloseConnection = 75;
        public static final int fromBundle = 2;
        public static final int fromCustomAction = 40;
        public static final int fromMediaDescription = 1;
        public static final int fromMediaItem = 92;
        public static final int fromMediaItemList = 90;
        public static final int fromMediaMetadata = 17;
        public static final int fromMediaSession = 107;
        public static final int fromPlaybackState = 1;
        public static final int fromQueueItem = 2;
        public static final int fromQueueItemList = 8;
        public static final int fromRating = 68;
        public static final int fromToken = 3;
        public static final int getAction = 22;
        public static final int getActions = 3;
        public static final int getActiveQueueItemId = 7;
        public static final int getActivityResultRegistry = 0;
        public static final int getAudioAttributes = 92;
        public static final int getAudioStream = 91;
        public static final int getBitmap = 29;
        public static final int getBufferedPosition = 10;
        public static final int getBundle = 25;
        public static final int getCallback = 111;
        public static final int getCallbacks = 112;
        public static final int getCallingPackage = 113;
        /**
         * getCallback and getController both hold 111.
         */
        public static final int getController = 111;
        public static final int getCurrentControllerInfo = 118;
        public static final int getCurrentPosition = 0;
        public static final int getCurrentVolume = 89;
        public static final int getCustomAction = 41;
        public static final int getCustomActions = 12;
        /**
         * Ten consecutive values, 2130968733 to 2130968742. Index 9, the last, holds 2130968742.
         */
        public final static int[] getData = (new int[]{2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742});
        public static final int getDefaultImpl = 7;
        public static final int getDefaultViewModelCreationExtras = 4;
        public static final int getDefaultViewModelProviderFactory = 1;
        public static final int getDelegate = 1;
        public static final int getDescription = 37;
        public static final int getDrawerToggleDelegate = 3;
        public static final int getErrorCode = 11;
        public static final int getErrorMessage = 9;
        public static final int getExtraBinder = 10;
        public static final int getExtras = 18;
        public static final int getFlags = 35;
        /**
         * Close to MediaBrowserCompat$SubscriptionCallback$SubscriptionCallbackApi21 but includes
         * 2130968837 after 2130968836. From there on, equal indexes in the two arrays need not
         * hold equal values.
         */
        public final static int[] getIComponentName = (new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968665, 2130968666, 2130968667, 2130968744, 2130968836, 2130968837, 2130968919, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969040, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969203, 2130969207, 2130969329, 2130969330, 2130969374, 2130969384, 2130969389, 2130969411, 2130969412, 2130969413, 2130969678, 2130969680, 2130969682, 2130969712});
        /**
         * Unlike the neighbouring long arrays, it has the run 16842965 through 16842969 right
         * after its first element, 16842948.
         */
        public final static int[] getIComponentName$Stub = (new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968665, 2130968666, 2130968667, 2130968744, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968833, 2130968836, 2130968837, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969040, 2130969137, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969203, 2130969204, 2130969207});
        public static final int getIControllerCallback = 78;
        public static final int getIcon = 29;
        public static final int getIconBitmap = 8;
        public static final int getIconUri = 13;
        public static final int getInterfaceDescriptor = 15;
        public static final int getItem = 27;
        public static final int getLastCustomNonConfigurationInstance = 5;
        public static final int getLastPositionUpdateTime = 17;
        public static final int getLaunchPendingIntent = 106;
        public static final int getLifecycle = 3;
        public static final int getLong = 31;
        public static final int getMaxVolume = 98;
        public static final int getMediaController = 63;
        public static final int getMediaDescription = 1;
        public static final int getMediaId = 89;
        public static final int getMediaItem = 105;
        public static final int getMediaMetadata = 32;
        public static final int getMediaSession = 121;
        public static final int getMediaUri = 4;
        public static final int getMenuInflater = 2;
        public static final int getMetadata = 21;
        public static final int getName = 30;
        public static final int getNotifyChildrenChangedOptions = 25;
        public static final int getOnBackPressedDispatcher = 2;
        public static final int getOptionsList = 110;
        public static final int getPackageName = 20;
        public static final int getPackageNameForUid = 10;
        public static final int getPercentRating = 75;
        public static final int getPlaybackInfo = 66;
        public static final int getPlaybackSpeed = 15;
        public static final int getPlaybackState = 23;
        public static final int getPlaybackType = 94;
        public static final int getPosition = 18;
        public static final int getQueue = 22;
        public static final int getQueueId = 11;
        public static final int getQueueItem = 17;
        public static final int getQueueTitle = 24;
        public static final int getRating = 34;
        public static final int getRatingStyle = 74;
        public static final int getRatingType = 17;
        public static final int getRccStateFromState = 9;
        public static final int getRccTransportControlFlagsFromActions = 7;
        public static final int getRemoteControlClient = 119;
        public static final int getRepeatMode = 27;
        public static final int getResources = 2;
        public static final int getRoot = 26;
        public static final int getSavedStateRegistry = 1;
        public static final int getServiceComponent = 3;
        public static final int getSession2Token = 64;
        public static final int getSessionActivity = 67;
        public static final int getSessionImplIfCallbackIsSet = 9;
        public static final int getSessionInfo = 18;
        public static final int getSessionToken = 6;
        public static final int getShuffleMode = 19;
        public static final int getStarRating = 73;
        public static final int getState = 16;
        public static final int getStateLabel = 71;
        public static final int getStateWithUpdatedPosition = 112;
        public static final int getString = 33;
        public static final int getSubtitle = 26;
        public static final int getSupportActionBar = 0;
        public static final int getSupportParentActivityIntent = 5;
        public static final int getTag = 16;
        public static final int getText = 30;
        public static final int getTitle = 6;
        public static final int getToken = 8;
        public static final int getTransportControls = 68;
        public static final int getViewModelStore = 0;
        public static final int getVolumeAttributes = 13;
        public static final int getVolumeControl = 96;
        public static final int handleMediaPlayPauseIfPendingOnHandler = 3;
        public static final int handleMessage = 36;
        public static final int hasHeart = 81;
        public static final int hashCode = 7;
        /**
         * Two ascending elements; only indexes 0 and 1 exist.
         */
        public final static int[] initDelegate = (new int[]{2130968893, 2130969138});
        public static final int initViewTreeOwners = 60;
        /**
         * Ten ascending values, ending with 2130969680.
         */
        public final static int[] invalidateMenu = (new int[]{2130968630, 2130968631, 2130968919, 2130969328, 2130969330, 2130969374, 2130969411, 2130969412, 2130969413, 2130969680});
        public static final int invalidateOptionsMenu = 4;
        public static final int isActive = 120;
        public static final int isBrowsable = 91;
        public static final int isCaptioningEnabled = 4;
        public static final int isConnected = 31;
        public static final int isCurrent = 73;
        /**
         * An int field, not a method, so notify.isEmpty is simply the number 0.
         */
        public static final int isEmpty = 0;
        public static final int isPlayable = 94;
        public static final int isRated = 80;
        public static final int isSessionReady = 69;
        public static final int isShuffleModeEnabledRemoved = 26;
        public static final int isThumbUp = 77;
        public static final int isTransportControlEnabled = 1;
        public static final int keySet = 57;
        public static final int lambda$new$0$ComponentActivity = 2;
        /**
         * Eight consecutive values, 2130969319 to 2130969326.
         */
        public final static int[] lambda$new$1$ComponentActivity = (new int[]{2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326});
        public static final int newArray = 99;
        public static final int newHeartRating = 69;
        public static final int newPercentageRating = 70;
        public static final int newStarRating = 67;
        public static final int newThumbRating = 72;
        public static final int newUnratedRating = 76;
        public static final int next = 8;
        /**
         * A field named notify inside the class notify is legal Java and does not clash with
         * Object's notify method. Outside the class the value is written notify.notify, which is
         * the int 3.
         */
        public static final int notify = 3;
        public static final int onActiveChanged = 1;
        public static final int onActivityResult = 7;
        public static final int onAddQueueItem = 5;
        public static final int onAudioInfoChanged = 77;
        public static final int onBackPressed = 4;
        public static final int onCallbackRegistered = 1;
        public static final int onCallbackUnregistered = 20;
        public static final int onCaptioningEnabledChanged = 87;
        public static final int onChildrenLoaded = 114;
        public static final int onCommand = 0;
        public static final int onConfigurationChanged = 3;
        public static final int onConnected = 39;
        public static final int onConnectionFailed = 40;
        public static final int onConnectionSuspended = 41;
        public static final int onContentChanged = 6;
        public static final int onCreate = 5;
        public static final int onCreatePanelMenu = 6;
        public static final int onCreateSupportNavigateUpTaskStack = 7;
        public static final int onCustomAction = 6;
        public static final int onDestroy = 8;
        public static final int onError = 44;
        public static final int onEvent = 85;
        public static final int onExtrasChanged = 94;
        public static final int onFastForward = 8;
        public static final int onItemLoaded = 55;
        public final static int[] onKeyDown = (new int[]{2130968788, 2130969576});
        public static final int onLoadChildren = 59;
        public static final int onMediaButtonEvent = 10;
        public static final int onMenuItemSelected = 1;
        public static final int onMenuOpened = 1;
        public static final int onMetadataChanged = 91;
        public static final int onMetadataUpdate = 16;
        public static final int onMultiWindowModeChanged = 8;
        public final static int[] onNewIntent = (new int[]{2130969348, 2130969351});
        public static final int onNightModeChanged = 9;
        /**
         * Its first element, 16842901, is lower than the first element of any other array in
         * notify.
         */
        public final static int[] onPanelClosed = (new int[]{16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130968683, 2130968684, 2130969438, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969615, 2130969616, 2130969617, 2130969618, 2130969620, 2130969621, 2130969622, 2130969623});
        public static final int onPause = 7;
        public static final int onPictureInPictureModeChanged = 0;
        public static final int onPlay = 9;
        public static final int onPlayFromMediaId = 0;
        public static final int onPlayFromSearch = 11;
        public static final int onPlayFromUri = 13;
        public static final int onPlaybackPositionUpdate = 1;
        public static final int onPlaybackStateChanged = 92;
        public static final int onPostCreate = 0;
        public static final int onPrepare = 12;
        public static final int onPrepareFromSearch = 9;
        public static final int onPrepareFromUri = 8;
        public static final int onPreparePanel = 4;
        public static final int onPrepareSupportNavigateUpTaskStack = 4;
        public static final int onProgressUpdate = 50;
        public static final int onQueueChanged = 89;
        public static final int onQueueTitleChanged = 90;
        public static final int onReceiveResult = 53;
        public static final int onRemoveQueueItem = 11;
        public static final int onRemoveQueueItemAt = 5;
        public static final int onRepeatModeChanged = 97;
        public static final int onRequestPermissionsResult = 0;
        public static final int onResult = 51;
        public static final int onRetainCustomNonConfigurationInstance = 7;
        public static final int onRetainNonConfigurationInstance = 5;
        public static final int onRewind = 7;
        public static final int onSaveInstanceState = 3;
        public static final int onSearchResult = 100;
        public static final int onSeekTo = 6;
        public static final int onServiceConnected = 61;
        public static final int onServiceDisconnected = 86;
        public static final int onSessionDestroyed = 100;
        public static final int onSessionEvent = 74;
        public static final int onSessionReady = 96;
        public static final int onSetCaptioningEnabled = 1;
        public static final int onSetPlaybackSpeed = 2;
        public static final int onSetRating = 4;
        public static final int onSetRepeatMode = 3;
        public static final int onSetShuffleMode = 15;
        public static final int onShuffleModeChanged = 95;
        public static final int onShuffleModeChangedRemoved = 98;
        public static final int onSkipToNext = 14;
        public static final int onSkipToPrevious = 10;
        public static final int onSkipToQueueItem = 13;
        public static final int onStart = 1;
        public static final int onStop = 12;
        public static final int onSupportActionModeFinished = 0;
        public static final int onSupportActionModeStarted = 3;
        public static final int onSupportContentChanged = 2;
        public static final int onSupportNavigateUp = 5;
        public static final int onTitleChanged = 8;
        public static final int onTrimMemory = 9;
        public static final int onVolumeChanged = 3;
        public static final int onVolumeInfoChanged = 102;
        public static final int onWindowStartingSupportActionMode = 7;
        public static final int openOptionsMenu = 6;
        public static final int pause = 7;
        public static final int peekAvailableContext = 2;
        public static final int performMenuItemShortcut = 1;
        public static final int play = 5;
        public static final int playFromMediaId = 24;
        public static final int playFromSearch = 6;
        public static final int playFromUri = 23;
        public static final int postCallbackRegistered = 0;
        public static final int postCallbackUnregistered = 18;
        public static final int postOrRun = 82;
        public static final int postToHandler = 75;
        public static final int prepare = 21;
        public static final int prepareFromMediaId = 22;
        public static final int prepareFromSearch = 0;
        public static final int prepareFromUri = 3;
        public static final int previous = 20;
        public static final int processPendingCallbacksLocked = 88;
        public static final int putBitmap = 59;
        /**
         * Four consecutive values, 2130969423 to 2130969426.
         */
        public final static int[] putCallback = (new int[]{2130969423, 2130969424, 2130969425, 2130969426});
        public static final int putLong = 65;
        public static final int putRating = 60;
        public static final int putString = 64;
        public static final int putText = 66;
        /**
         * Eleven ascending values, with 2130968883 and 2130968885 absent from the run between
         * 2130968878 and 2130968888.
         */
        public final static int[] query = (new int[]{2130968641, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968884, 2130968886, 2130968887, 2130968888, 2130969304});
        public static final int rate = 14;
        public static final int rateWithExtras = 15;
        /**
         * read holds 22. read$Data and read$Params below are arrays: separate fields that only
         * share the prefix.
         */
        public static final int read = 22;
        public final static int[] read$Data = (new int[]{2130968627, 2130968682, 2130968702, 2130968855, 2130968875, 2130969076, 2130969077, 2130969078, 2130969079, 2130969357, 2130969435, 2130969436, 2130969437, 2130969721});
        /**
         * Twenty-one ascending values. The first sixteen equal those of sendVolumeInfoChanged;
         * this array then runs 2130969723 to 2130969727, while that one runs 2130969722 to
         * 2130969726.
         */
        public final static int[] read$Params = (new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968877, 2130969034, 2130969329, 2130969331, 2130969680, 2130969682, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727});
        public static final int registerCallback = 71;
        public static final int registerCallbackListener = 18;
        public static final int registerCallbackMessenger = 107;
        public static final int registerForActivityResult = 10;
        public static final int registerMediaButtonEventReceiver = 4;
        public static final int release = 117;
        public static final int removeMenuProvider = 11;
        /**
         * Nineteen ascending values, beginning with the unbroken run 16843551 to 16843560.
         */
        public final static int[] removeObserver = (new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968877, 2130969034, 2130969329, 2130969331, 2130969678, 2130969680, 2130969682});
        public static final int removeOnConfigurationChangedListener = 1;
        public static final int removeOnContextAvailableListener = 16;
        public static final int removeOnMultiWindowModeChangedListener = 12;
        public static final int removeOnNewIntentListener = 15;
        public static final int removeOnPictureInPictureModeChangedListener = 14;
        public static final int removeOnTrimMemoryListener = 13;
        public static final int removeQueueItem = 16;
        public static final int removeQueueItemAt = 19;
        public static final int removeSubscription = 104;
        public static final int reportFullyDrawn = 17;
        public static final int requestExtraBinder = 86;
        public static final int rewind = 25;
        public static final int run = 63;
        public static final int scaleBitmap = 55;
        public static final int search = 32;
        public static final int seekTo = 17;
        public static final int send = 48;
        public static final int sendCaptioningEnabled = 0;
        public static final int sendCommand = 28;
        public static final int sendCustomAction = 29;
        public static final int sendEvent = 1;
        public static final int sendExtras = 4;
        public static final int sendMediaButton = 2;
        public static final int sendMetadata = 3;
        public static final int sendQueue = 2;
        public static final int sendQueueTitle = 9;
        public static final int sendRepeatMode = 7;
        public static final int sendRequest = 108;
        public static final int sendSessionDestroyed = 8;
        public static final int sendSessionEvent = 123;
        public static final int sendShuffleMode = 6;
        public static final int sendState = 5;
        /**
         * Same length, twenty-one, as read$Params, and identical to it for the first sixteen
         * elements. Index 16 here holds 2130969722, while read$Params holds 2130969723 there.
         */
        public final static int[] sendVolumeInfoChanged = (new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968877, 2130969034, 2130969329, 2130969331, 2130969680, 2130969682, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726});
        public static final int setActionBarHideOffset = 5;
        public static final int setActionBarVisibilityCallback = 6;
        public static final int setActions = 28;
        public static final int setActive = 0;
        public static final int setActiveQueueItemId = 26;
        public static final int setActivityChooserModel = 4;
        /**
         * Two values, 16842960 and 2130968838; the second is also the first element of setMenu.
         */
        public final static int[] setBackgroundResource = (new int[]{16842960, 2130968838});
        public static final int setBufferedPosition = 27;
        public static final int setCallback = 122;
        public static final int setCallbacksMessenger = 43;
        public static final int setCaptioningEnabled = 29;
        public static final int setCheckable = 3;
        public static final int setChecked = 4;
        /**
         * Single element: the length is 1 and index 0 is the only valid index.
         */
        public final static int[] setCompoundDrawablesRelative = (new int[]{2130968833});
        public static final int setContentHeight = 10;
        public static final int setContentView = 20;
        public static final int setCurrentControllerInfo = 5;
        public static final int setCustomView = 0;
        public static final int setDefaultActionButtonContentDescription = 8;
        public static final int setDefaultImpl = 6;
        public static final int setDescription = 20;
        public static final int setErrorMessage = 31;
        public static final int setExpandActivityOverflowButtonContentDescription = 6;
        public static final int setExpandActivityOverflowButtonDrawable = 11;
        public static final int setExpandedActionViewsExclusive = 2;
        public static final int setExpandedFormat = 0;
        public static final int setExtraBinder = 11;
        public static final int setExtras = 0;
        public static final int setFlags = 1;
        public static final int setForceShowIcon = 7;
        public static final int setGroupDividerEnabled = 6;
        public static final int setHandler = 76;
        public static final int setHasDecor = 3;
        public static final int setHasNonEmbeddedTabs = 2;
        public static final int setHideOnContentScrollEnabled = 3;
        /**
         * Single element, 2130968895. Indexing past 0 throws ArrayIndexOutOfBoundsException.
         */
        public final static int[] setIcon = (new int[]{2130968895});
        public static final int setIconBitmap = 3;
        public static final int setIconUri = 21;
        public static final int setInitialActivityCount = 10;
        public static final int setInternalConnectionCallback = 47;
        /**
         * Twelve ascending values: 16843552 to 16843560, then 16843770, 16843840 and 2130969678.
         */
        public final static int[] setItemInvoker = (new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969678});
        public static final int setLogo = 8;
        public static final int setMediaButtonReceiver = 5;
        public static final int setMediaController = 61;
        public static final int setMediaId = 22;
        public static final int setMediaUri = 18;
        /**
         * Five ascending values: 2130968838, then 2130969428 to 2130969431 consecutively.
         */
        public final static int[] setMenu = (new int[]{2130968838, 2130969428, 2130969429, 2130969430, 2130969431});
        public static final int setMenuCallbacks = 1;
        public static final int setMenuPrepared = 7;
        public static final int setMetadata = 3;
        public static final int setOnDismissListener = 9;
        public static final int setOnMenuItemClickListener = 0;
        public static final int setOverflowIcon = 2;
        public static final int setOverflowReserved = 3;
        public static final int setOverlayMode = 9;
        public static final int setPadding = 1;
        public static final int setPlaybackSpeed = 32;
        public static final int setPlaybackState = 4;
        public static final int setPlaybackToLocal = 6;
        public static final int setPlaybackToRemote = 2;
        public static final int setPopupCallback = 0;
        /**
         * Fifteen ascending values starting at 16842960, the same first element as
         * setBackgroundResource and setTransitioning.
         */
        public final static int[] setPopupTheme = (new int[]{16842960, 2130968576, 2130968577, 2130968787, 2130968933, 2130969071, 2130969072, 2130969327, 2130969331, 2130969352, 2130969374, 2130969464, 2130969679, 2130969697, 2130969708});
        public static final int setPresenter = 5;
        public static final int setPrimaryBackground = 3;
        public static final int setProvider = 13;
        public static final int setQueue = 10;
        public static final int setQueueTitle = 9;
        public static final int setRating = 95;
        public static final int setRatingType = 8;
        public static final int setRccState = 10;
        public static final int setRegistrationCallback = 7;
        public static final int setRepeatMode = 33;
        public static final int setSession2Token = 12;
        public static final int setSessionImpl = 17;
        public static final int setShortcut = 0;
        public static final int setShowingForActionMode = 10;
        public static final int setShuffleMode = 35;
        public static final int setShuffleModeEnabledRemoved = 31;
        public static final int setSplitBackground = 2;
        public static final int setStackedBackground = 1;
        public static final int setState = 33;
        public static final int setSubscription = 1;
        public static final int setSubtitle = 14;
        public static final int setSupportActionBar = 9;
        public static final int setSupportProgress = 14;
        public static final int setSupportProgressBarIndeterminate = 12;
        public static final int setSupportProgressBarIndeterminateVisibility = 11;
        public static final int setSupportProgressBarVisibility = 13;
        public static final int setTabContainer = 11;
        public static final int setTheme = 10;
        public static final int setTitle = 19;
        public static final int setTitleOptional = 1;
        /**
         * Eleven ascending values; 2130968834 and 2130968835 are its only adjacent pair.
         */
        public final static int[] setTransitioning = (new int[]{16842960, 2130968649, 2130968834, 2130968835, 2130968933, 2130969138, 2130969327, 2130969374, 2130969511, 2130969679, 2130969681});
        public static final int setUiOptions = 3;
        public static final int setVisibility = 0;
        public static final int setVolumeTo = 30;
        public static final int setWindowCallback = 4;
        public static final int setWindowTitle = 0;
        public static final int size = 54;
        public static final int skipToNext = 101;
        public static final int skipToPrevious = 102;
        public static final int skipToQueueItem = 56;
        public static final int startActivityForResult = 18;
        public static final int startIntentSenderForResult = 22;
        public static final int startSupportActionMode = 16;
        /**
         * stop holds 55, as do ComponentActivity, onItemLoaded and scaleBitmap.
         */
        public static final int stop = 55;
        public static final int subscribe = 33;
        /**
         * Nineteen ascending values, including the consecutive run 2130969504 to 2130969508.
         */
        public final static int[] subscribe$Data = (new int[]{2130968642, 2130968916, 2130968917, 2130968918, 2130969211, 2130969282, 2130969289, 2130969334, 2130969342, 2130969353, 2130969434, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969664, 2130969665, 2130969668});
        /**
         * Five ascending values. subscribe, the int above, is 33 and is a separate field.
         */
        public final static int[] subscribe$Params = (new int[]{16842972, 16843551, 2130969179, 2130969329, 2130969712});
        public static final int supportNavigateUpTo = 15;
        public static final int supportRequestWindowFeature = 17;
        public static final int supportShouldUpRecreateTask = 18;
        public static final int toBundle = 2;
        public static final int toKeyCode = 4;
        public static final int toString = 96;
        public static final int unparcelWithClassLoader = 116;
        public static final int unregisterCallback = 70;
        public static final int unregisterCallbackListener = 57;
        public static final int unregisterCallbackMessenger = 113;
        public static final int unregisterMediaButtonEventReceiver = 2;
        public static final int unsubscribe = 30;
        public static final int updateMbrAndRcc = 11;
        public static final int validateCustomAction = 60;
        public static final int write = 1;
        /**
         * writeToParcel holds 98, as do onShuffleModeChangedRemoved and getMaxVolume. Like every
         * plain int here it is a compile-time constant, copied into the classes that use it when
         * they are compiled.
         */
        public static final int writeToParcel = 98;
    }
}
