/*
 * QR scanner screen that reads a from-widget argument and, when its view is created, builds a
 * single-thread executor, finds its views and starts a looping scanner-line animation. Its buttons
 * pick an image from storage, toggle the torch or pop the back stack. With camera permission it
 * calls startCamera, which runs CameraBindTask on the main thread once the ProcessCameraProvider
 * future completes. Without permission it hides the torch icon and line and requests access with
 * code 50. onDestroyView shuts the executor down and unbinds the camera provider when one is set.
 */
package o;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QrCodeReaderFragment extends BaseFragment {
    /**
     * Read in onCreate and handed to MainActivity whenever the load-image button is pressed.
     */
    boolean fromWidget;
    private ObjectAnimator scannerLineAnimator;
    private androidx.constraintlayout.widget.ConstraintLayout scannerLineContainer;
    private TextView loadImageButton;
    private ImageView closeButton;
    androidx.camera.view.PreviewView previewView;
    ImageView flashIcon;
    /**
     * Package-private. Created anew in each onViewCreated and shut down in onDestroyView.
     */
    ExecutorService executor = null;
    /**
     * Null until assigned. The torch handler returns early while it is null.
     */
    androidx.camera.core.Camera presenter = null;

    com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> cameraProviderFuture;
    /**
     * Null until assigned. onDestroyView skips unbinding while it is null.
     */
    androidx.camera.lifecycle.ProcessCameraProvider cameraTask = null;

    @Override
    public final int getScreenId() {
        return 70;
    }

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final boolean hidesBottomBar() {
        return true;
    }

    public final void onToolbarAction() {
    }

    @Override
    public final boolean showsMenu() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requires arguments to be set; a missing key defaults to false.
        this.fromWidget = getArguments().getBoolean("bundle_is_from_widget", false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parentGroup, Bundle bundle) {
        return inflater.inflate(2131558535, parentGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.executor = Executors.newSingleThreadExecutor();
        this.previewView = view.findViewById(R.id.activity_main_previewView);
        this.loadImageButton = view.findViewById(R.id.qrcodeReaderLoadImageBtn);
        this.flashIcon = view.findViewById(R.id.qrcodeReaderFlashIcon);
        this.closeButton = view.findViewById(R.id.qrcodeReaderClose);
        this.scannerLineContainer = view.findViewById(R.id.qrcodeReaderScannerLineContainer);
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        Point point = new Point(widthPixels, heightPixels);
        int y = point.y;
        float startY = getResources().getDimension(2131165404);
        float height = getResources().getDimension(2131165734);
        float endY = getResources().getDimension(2131165735);
        // Cancels any animator left from an earlier view before replacing it, so two animations
        // never drive the line.
        ObjectAnimator objectAnimator = this.scannerLineAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // Scanner line moves up and down across the visible screen height
        this.scannerLineContainer.setY(startY);
        // Animates translationY from its current value to y minus startY, height and endY. For
        // example, 2000 − 100 − 20 − 80 = 1800 px.
        this.scannerLineAnimator = ObjectAnimator.ofFloat(this.scannerLineContainer, "translationY", y - startY - height - endY);
        // -1 equals ObjectAnimator.INFINITE. With REVERSE the line travels out and back, each leg
        // taking 1000 ms.
        this.scannerLineAnimator.setRepeatCount(-1);
        this.scannerLineAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        this.scannerLineAnimator.setDuration(1000L);
        this.scannerLineAnimator.start();
        this.loadImageButton.setOnClickListener(v -> {
            // With storage permission the picker opens at once; otherwise permission is requested
            // with code 51. Both paths pass fromWidget to MainActivity.
            if (androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                ((MainActivity) getActivity()).openImagePicker();
                ((MainActivity) getActivity()).setFromWidget(fromWidget);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 51);
                ((MainActivity) getActivity()).setFromWidget(fromWidget);
            }

            // Lazily creates the shared tracker on first use.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();

            NullChecks.checkNotNull(tracker);


            tracker.trackSimple(getActivity(), listener, false, "", "", "green pass>aggiungi>carica file", "green pass", "Carica Green Pass", "selection");
        });
        this.flashIcon.setOnClickListener(v -> {
            // Devices without a flash open section 24 with two string resources instead.
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (presenter == null) {
                    return;
                }
                // Torch state 0 means the torch is off
                if(((Integer) presenter.getCameraInfo().getTorchState().getValue()).intValue() == 0) {
                    // With the torch off, the icon switches to ic_icon_no_flash and the torch
                    // turns on. Otherwise the icon and torch state are reversed.
                    this.flashIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_no_flash));
                    presenter.getCameraControl().enableTorch(true);
                } else {
                    this.flashIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_flash));
                    presenter.getCameraControl().enableTorch(false);
                }
            } else {
                listener.showSection(24, false, getString(2131821403), getString(2131820892));
            }
        });

        // Pops the activity's framework fragment manager back stack.
        this.closeButton.setOnClickListener(v -> getActivity().getFragmentManager().popBackStack());
        // Obtained before the permission check, so startCamera always finds the future set once
        // the view has been created.
        this.cameraProviderFuture = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(this.getActivity());
        if (androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            // The icon and line stay hidden until startCamera makes them visible.
            this.flashIcon.setVisibility(View.GONE);
            this.scannerLineContainer.setVisibility(View.GONE);
            androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 50);
        }

        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackSimple(getActivity(), getListener(), false, "", "", "green pass>aggiungi>scannerizza", "green pass", "Scanerizza QR code", "static");

    }

    public final void startCamera() {
        // Must run after onViewCreated, because the views and the provider future it uses are set
        // there.
        this.flashIcon.setVisibility(View.VISIBLE);
        this.scannerLineContainer.setVisibility(View.VISIBLE);
        // CameraBindTask runs on the main executor once the provider is ready, and receives this
        // fragment.
        this.cameraProviderFuture.addListener(new CameraBindTask(this), androidx.core.content.ContextCompat.getMainExecutor(this.getActivity()));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // shutdown stops new tasks but does not wait for running ones.
        this.executor.shutdown();

        if (this.cameraTask != null) {
            // Releases every use case bound to the provider, freeing the camera when the view
            // goes.
            this.cameraTask.unbindAll();
        }
    }

    @Override
    public final String getTitle() {
        // The title comes from a string resource, unlike ConsentFragment's empty title.
        return this.getResources().getString(2131821260);
    }

}
