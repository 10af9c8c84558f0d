/*
 * Shows an image chosen by URI, lets the user drag and pinch-zoom it, and on confirmation reads a
 * QR code from the same image file with ZXing. newInstance puts the URI and widget flag into the
 * arguments, and onCreate reads them back. onViewCreated turns the URI into a file path through
 * the media store, loads the bitmap, rotates it to match its EXIF orientation, and wires the
 * buttons and touch handling. decodeQr reads the file at imagePath again, so it depends on
 * onViewCreated having set that path first.
 */
package o;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;

import java.io.IOException;
import java.util.Hashtable;

public final class QrCodeImageFragment extends BaseFragment {
    /**
     * Filesystem path read from the media store's DATA column. It is null when the query returns
     * no row or lacks the column, and both the displayed bitmap and decodeQr read from it.
     */
    private String imagePath;
    private Uri imageUri;

    /**
     * Display copy of the image. It is replaced by a rotated copy when the EXIF orientation asks
     * for one.
     */
    private Bitmap bitmap;
    ImageView imageView;

    boolean fromWidget;

    /**
     * imageUri must be non-null because toString is called on it. It is stored as a string, and
     * onCreate parses it back into a Uri.
     */
    public static QrCodeImageFragment newInstance(Uri imageUri, boolean isFromWidget) {
        final Bundle arguments = new Bundle();
        arguments.putString("bundle_image_uri", imageUri.toString());
        arguments.putBoolean("bundle_is_from_widget", isFromWidget);

        final QrCodeImageFragment fragment = new QrCodeImageFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUri = Uri.parse(getArguments().getString("bundle_image_uri"));
        fromWidget = getArguments().getBoolean("bundle_is_from_widget", false);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        final View view;
        view = inflater.inflate(2131558536, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.qrcodeSelectedImageImageView);

        TextView abortButton = view.findViewById(R.id.qrcodeSelectedImageAbortBtn);
        TextView chooseButton = view.findViewById(R.id.qrcodeSelectedImageChooseBtn);

        // Asking only for DATA turns a content URI into a path that BitmapFactory and
        // ExifInterface can open.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Get the cursor
        if (imageUri != null) {
            Cursor cursor = getActivity().getContentResolver().query(imageUri, filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                // Move to first row
                boolean hasRow = cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // Both guards are needed: moveToFirst is false for an empty result, and
                // getColumnIndex returns -1 when the provider has no DATA column.
                imagePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;

                bitmap = BitmapFactory.decodeFile(imagePath);
                // When decoding fails, bitmap is null and the rotation step is skipped entirely.
                if (bitmap != null) {
                try {
                    // The orientation tag is read from the file itself. An IOException is only
                    // logged, and the bitmap stays unrotated.
                    ExifInterface exif = new ExifInterface(imagePath);
                    int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

                    Matrix matrix = new Matrix();
                    // A rotation builds a new bitmap with filtering on, and 90 or 270 degrees swap
                    // the sides. For example, a 400x300 image tagged ROTATE_90 becomes 300x400.
                    switch (exifOrientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), matrix, true);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), matrix, true);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), matrix, true);
                            break;
                        // NORMAL, UNDEFINED and every other value leave the bitmap exactly as
                        // decoded.
                        case ExifInterface.ORIENTATION_NORMAL:
                            break;
                        default:

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                }

                // set image on the imageview
                imageView.setImageBitmap(bitmap);

                } finally {
                // The finally block closes the cursor even if decoding or EXIF reading throws an
                // unchecked exception.
                cursor.close();
                }
            }
        }


        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Decoding works on a fresh, downsampled read of the file, not on the displayed
                // bitmap, so zooming and dragging have no effect on the result.
                com.google.zxing.Result result = decodeQr();
                if (result != null) {
                    // The decoded QR text, not a path, is what gets saved. fromWidget is passed on
                    // to the next section.
                    SessionPrefs.setWidgetImagePath(getActivity(), result.getText());
                    listener.showSection(71, true, fromWidget);
                } else {
                    listener.showSection(24, true, 2131821404, true);
                }


                // The tracker singleton is created on first use. The tracking call then runs after
                // both successful and failed decodes.
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }

                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(tracker);

                tracker.trackSimple(getActivity(), listener, true, "conferma qr code",
                        "green pass",
                        "green pass>aggiungi>conferma qr code",
                        "green pass",
                        "Conferma QR code",
                        "static");
            }
        });

        abortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling simply pops the activity's fragment back stack and returns to the
                // previous screen.
                getActivity().getFragmentManager().popBackStack();
            }
        });


        scaleDetector = new ScaleGestureDetector(getActivity(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale accumulates across gestures. For example, a factor of 1.5 applied twice
                // takes it from 1 to 2.25, and it can never pass 10 or drop below 0.1 because of
                // the clamp.
                scale *= detector.getScaleFactor();

                // scale between 10% to 1000%
                scale = Math.max(0.1f, Math.min(scale, 10.0f));

                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }
        });


        // On each MOVE event the image is centred under the finger's raw screen position. For
        // example, a finger at (500, 800) with a 200x100 image gives x=400 and y=750. The scale
        // detector is fed only MOVE events, and returning true consumes every touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    imageView.setX(event.getRawX() - imageView.getWidth() / 2.0f);
                    imageView.setY(event.getRawY() - imageView.getHeight() / 2.0f);
                    scaleDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    @Override
    public final String getTitle() {
        final Resources res = getResources();
        return res.getString(2131821259);
    }

    /**
     * State shared by the scale listener. It starts at 1, which means the image is unscaled.
     */
    ScaleGestureDetector scaleDetector = null;
    float scale = 1f;

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final boolean isBackEnabled() {
        return true;
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    public final boolean isAnimated() {
        return false;
    }

    @Override
    public final int getScreenId() {
        return 72;
    }

    public final void onPageStart() {

    }

    /**
     * Returns null when the file cannot be decoded or no QR code is found.
     */
    final com.google.zxing.Result decodeQr() {
        Hashtable<com.google.zxing.DecodeHintType, String> hints = new Hashtable<>();
        hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "utf-8"); // Set character encoding

        // First decode the dimensions of the image
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        BitmapFactory.decodeFile(imagePath, options);


        // The sample size is derived from the image bounds and the screen's pixel size, so large
        // photos are read at reduced resolution.
        options.inSampleSize = ImageSizes.calculateInSampleSize(options, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap qrCode = BitmapFactory.decodeFile(imagePath, options);
        if (qrCode == null) {
            return null;
        }

        int width = qrCode.getWidth();
        int height = qrCode.getHeight();
        // Holds one ARGB int per pixel, laid out row by row with a stride equal to the width.
        int[] intArray = new int[width * height];

        // Copy pixels into array
        qrCode.getPixels(intArray, 0, width, 0, 0, width, height);

        // Only the pixel array is needed from here on, so the bitmap's memory is released straight
        // away.
        qrCode.recycle();

        // Wrap the pixels for decoding
        com.google.zxing.RGBLuminanceSource source = new com.google.zxing.RGBLuminanceSource(width, height, intArray);
        // HybridBinarizer turns luminance into black and white using local thresholds, which copes
        // with uneven lighting in photos.
        com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));

        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        try {
            // Any decode failure, such as no code found or a checksum error, is caught, logged,
            // and turned into a null return.
            return reader.decode(bitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
