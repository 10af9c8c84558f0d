/*
 * Drives MainActivity through the Green Pass screens: the reader (70), the chosen image (72) and
 * the stored pass (71). A QR symbol is read either from a gallery image or from a camera frame.
 * Images are drawn with ZXing's QRCodeWriter and written to temporary PNG files. The Gallery
 * provider hands a file's path to the app's MediaStore query through a static field that
 * pickAndConfirm sets. After a successful read, the decoded text is what SessionPrefs returns as
 * the widget image path. The tests also check the home-screen widget: adding it, removing it, and
 * its tap opening the stored pass from Home (17).
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.mobiletr.greenpasswidget.GreenPassWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The Green Pass: a gallery image read (72), stored and shown (71), the home-screen widget added. */
@RunWith(RobolectricTestRunner.class)
public class GreenPassTest extends LoggedInHost {

    /**
     * The text encoded into every generated symbol; the tests assert that the stored value equals
     * it exactly.
     */
    private static final String CODE = "HC1:6BFOXN%TS3DH0YOJ58S S-W5HDC *M0II5XHC9B5G2+$N";

    /** The gallery: each image's file path, as MediaStore gives it. */
    public static final class Gallery extends ContentProvider {
        /**
         * Set by pickAndConfirm after the provider is registered, and returned by every query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Exactly one row, whatever the URI, projection or selection; if path is null, the row
            // holds null.
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: the reader only queries the gallery.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A PNG of the code's QR symbol, or a blank one. */
    private static String image(String code) throws Exception {
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        // A null code gives an empty 400x400 matrix whose bits are all unset, which produces an
        // all-white image with nothing to decode. Otherwise ZXing scales the symbol to fill
        // 400x400.
        BitMatrix matrix = code == null ? new BitMatrix(400) : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                // Set bits become black and unset bits white, so the decoder sees dark modules on
                // a light background.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // The file's absolute path is returned and later placed in Gallery.path for the provider
        // to report.
        File file = File.createTempFile("greenpass", ".png");
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** Home's Green Pass button with no pass stored opens the reader (70). */
    private static void readerFromHome(MainActivity activity) throws Exception {
        // The logged-in flag is set before Home is shown so that Home offers the Green Pass
        // button.
        SessionPrefs.setLoggedIn(activity, true);
        activity.showSection(17, true);
        LoggedInHost.await("Home", () -> LoggedInHost.shown(activity, R.id.greenpassButtonContainer));
        activity.findViewById(R.id.greenpassButtonContainer).performClick();
        LoggedInHost.await("the reader", () -> LoggedInHost.shown(activity, R.id.qrcodeReaderLoadImageBtn));
    }

    /** The reader's (70) "load image": the user picks the image in the gallery, and the chosen image's screen (72) confirms it. */
    private static void pickAndConfirm(MainActivity activity, String path) throws Exception {
        // The reader is opened only after the dialog fragment with this tag is gone, so the clicks
        // land on the screens and not behind the splash.
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        // Registers Gallery under the authority "media", which is the authority of MediaStore
        // URIs, so the app's query on the picked URI reaches it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = path;
        readerFromHome(activity);
        // Storage read permission is granted before "load image" is clicked.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.qrcodeReaderLoadImageBtn).performClick();
        // The click must have started an activity for a result, and that request has to be a pick.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Returns RESULT_OK with a MediaStore content URI ending in "7". Gallery ignores the id
        // and returns the path set above.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        LoggedInHost.await("the chosen image", () -> LoggedInHost.shown(activity, R.id.qrcodeSelectedImageChooseBtn));
        activity.findViewById(R.id.qrcodeSelectedImageChooseBtn).performClick();
    }

    @Test
    public void aGalleryImageIsStoredShownAndGoesOnTheWidget() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // pickAndConfirm leaves the flow at the chosen image's confirmation; storing and showing
        // the pass happen afterwards.
        pickAndConfirm(activity, image(CODE));
        // The wait checks for a drawable as well as a visible view, because the image view can
        // appear before its bitmap is set.
        LoggedInHost.await("the Green Pass", () -> LoggedInHost.shown(activity, R.id.qrcodeGreenPassQrcodeImage)
                && ((ImageView) activity.findViewById(R.id.qrcodeGreenPassQrcodeImage)).getDrawable() != null);
        assertEquals(CODE, SessionPrefs.getWidgetImagePath(activity));
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrcodeGreenPassQrcodeImage)).getDrawable()).getBitmap());

        AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
        // Pinning is marked as supported, so the add-widget button can request a pinned widget.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        activity.findViewById(R.id.qrcodeGreenPassAggiungiWidgetBtn).performClick();
        LoggedInHost.await("the widget", () -> SessionPrefs.isWidgetUpToDate(activity));
        // Exactly one widget instance must exist for the provider after pinning.
        int[] ids = widgets.getAppWidgetIds(new ComponentName(activity, GreenPassWidget.class));
        assertEquals(1, ids.length);
        assertEquals(android.view.View.VISIBLE, shadowOf(widgets).getViewFor(ids[0]).findViewById(R.id.appwidget_image).getVisibility());

        // removed: the widget's text offers the reader again
        activity.findViewById(R.id.qrcodeGreenPassEliminaBtn).performClick();
        LoggedInHost.await("the widget's text", () -> shadowOf(widgets).getViewFor(ids[0]).findViewById(R.id.appwidget_text).getVisibility() == android.view.View.VISIBLE);
        assertFalse(SessionPrefs.hasGreenPass(activity));
        // Removing the pass clears both the stored pass and the widget's up-to-date flag.
        assertFalse(SessionPrefs.isWidgetUpToDate(activity));
    }

    /** One camera frame (YUV, format 35) whose luminance plane is the code's QR symbol. */
    private static androidx.camera.core.ImageProxy frame(String code) throws Exception {
        // A 320x320 symbol, matching the width and height the frame reports.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 320, 320);
        // One byte per pixel: 320 * 320 = 102,400 bytes of luminance.
        java.nio.ByteBuffer luminance = java.nio.ByteBuffer.allocate(320 * 320);
        // The rows go in the outer loop, so pixel (x, y) lands at index y * 320 + x, the row-major
        // layout of a luminance plane.
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 320; x++) {
                luminance.put((byte) (matrix.get(x, y) ? 0 : 255));
            }
        }
        // Rewinds the buffer to position 0 after filling, so the analyzer reads the plane from its
        // start.
        luminance.rewind();
        Object plane = java.lang.reflect.Proxy.newProxyInstance(GreenPassTest.class.getClassLoader(),
                new Class<?>[]{androidx.camera.core.ImageProxy.PlaneProxy.class},
                (proxy, method, args) -> method.getName().equals("getBuffer") ? luminance : 0);
        return (androidx.camera.core.ImageProxy) java.lang.reflect.Proxy.newProxyInstance(GreenPassTest.class.getClassLoader(),
                new Class<?>[]{androidx.camera.core.ImageProxy.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFormat":
                            // 35 is the value of ImageFormat.YUV_420_888.
                            return 35;
                        case "getWidth":
                        case "getHeight":
                            return 320;
                        case "getPlanes":
                            // The array is created as a real PlaneProxy[], because a plain
                            // Object[] would fail the cast to the interface's return type.
                            Object[] planes = (Object[]) java.lang.reflect.Array.newInstance(androidx.camera.core.ImageProxy.PlaneProxy.class, 1);
                            planes[0] = plane;
                            return planes;
                        default:
                            // Any other call answers null.
                            return null;
                    }
                });
    }

    @Test
    public void aFrameOfTheCameraWithACodeOpensThePassWhoseCloseReturnsHome() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.await("the splash to leave", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        readerFromHome(activity);
        // The reader fragment is found by its type among the manager's fragments. The test fails
        // here if no such fragment is present.
        QrCodeReaderFragment reader = (QrCodeReaderFragment) activity.getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof QrCodeReaderFragment).findFirst().get();
        // the camera is a device: its analyzer gets the frame the reader's camera would deliver
        new app.BarcodeAnalyzer(new ScanResultListener(reader)).analyze(frame(CODE));
        LoggedInHost.await("the Green Pass", () -> LoggedInHost.shown(activity, R.id.qrcodeGreenPassQrcodeImage));
        // The camera path stores the same decoded text as the gallery path.
        assertEquals(CODE, SessionPrefs.getWidgetImagePath(activity));
        activity.findViewById(R.id.qrcodeGreenPassClose).performClick();
        // Closing the pass returns to Home, screen 17.
        LoggedInHost.await("Home", () -> LoggedInHost.screenId(activity) == 17);
    }

    @Test
    public void theWidgetsTapOpensTheStoredPassFromHome() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // Stores the pass before the widget is refreshed, so the widget has a code to show.
        SessionPrefs.setWidgetImagePath(activity, CODE);
        SessionPrefs.setLoggedIn(activity, true);
        // the widget shows the code (state 1): its tap starts the app with "71"
        int id = shadowOf(AppWidgetManager.getInstance(activity)).createWidget(GreenPassWidget.class, R.layout.widget);
        GreenPassWidget.refreshWidget(activity, 1);
        // Runs the widget update posted to the main looper, so the widget's views are current
        // before the click.
        ShadowLooper.idleMainLooper();
        shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(id).findViewById(R.id.appwidget_layout).performClick();
        // The tap fires the widget's PendingIntent, so the started activity is read from the
        // application rather than the activity.
        Intent tap = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("71", tap.getAction());
        // Home reads the activity's intent when it shows, so the "71" action opens the stored
        // pass.
        activity.setIntent(tap);
        activity.showSection(17, true);
        LoggedInHost.await("the Green Pass", () -> LoggedInHost.shown(activity, R.id.qrcodeGreenPassQrcodeImage));
    }

    @Test
    public void anImageWithNoCodeStoresNothing() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        // A blank image, with nothing for the decoder to find.
        pickAndConfirm(activity, image(null));
        LoggedInHost.await("the message", () -> activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof MessageDialogFragment);
        assertFalse(SessionPrefs.hasGreenPass(activity));
        // The user stays on the chosen image's screen, with its confirm button still shown.
        assertTrue(LoggedInHost.shown(activity, R.id.qrcodeSelectedImageChooseBtn));
    }
}
