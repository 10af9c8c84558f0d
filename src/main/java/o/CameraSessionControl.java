/*
 * Declares the operations of a camera capture session: preparing, submitting single or burst
 * capture requests with a callback, flushing, closing, reaching the CameraDevice, creating a
 * SessionStub and looking up an asynchronous result by key. The nested DefaultImpl gives empty
 * hooks that each take the session, so a subclass overrides only the ones it needs.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.List;

public interface CameraSessionControl {
   abstract class DefaultImpl {
      void prepare(CameraSessionControl session) {
      }
      public void defaultSession(CameraSessionControl session) {
      }
      void onSessionStateChanged(CameraSessionControl session) {
      }
      void close(CameraSessionControl session) {
      }
      void getDevice(CameraSessionControl session) {
      }
      void getDevice(CameraSessionControl session, Surface surface) {
      }
      void captureBurst(CameraSessionControl session) {
      }
   }
   void prepare() throws CameraAccessException;
   DefaultImpl defaultSession();
   /**
    * Capture, burst capture, prepare and flush declare CameraAccessException, so callers must
    * handle camera access failures.
    */
   int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException;
   SessionStub createStub();
   void close();
   CameraDevice getDevice();
   void flush() throws CameraAccessException;
   int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException;
   AsyncResult<Void> lookup(String key);
}
