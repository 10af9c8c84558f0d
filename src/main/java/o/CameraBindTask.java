package o;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import app.BarcodeAnalyzer;

/**
 * Runs once the camera provider is ready (main thread): the back camera's preview goes to the
 * reader's PreviewView and its frames to the QR reader, for as long as the activity lives. A
 * device with no usable camera leaves the screen without a picture.
 */
final class CameraBindTask implements Runnable {
    private final QrCodeReaderFragment fragment;

    CameraBindTask(QrCodeReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            ProcessCameraProvider provider = fragment.cameraProviderFuture.get();
            fragment.cameraTask = provider;
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(fragment.previewView.getSurfaceProvider());
            ImageAnalysis analysis = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
            analysis.setAnalyzer(fragment.executor, new BarcodeAnalyzer(new ScanResultListener(fragment)));
            provider.unbindAll();
            fragment.presenter = provider.bindToLifecycle((LifecycleOwner) fragment.getActivity(),
                    CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
        } catch (Exception e) {
            // no camera to bind
        }
    }
}
