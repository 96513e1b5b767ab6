package monitor;

import android.hardware.camera2.CameraCaptureSession;

/** A capture callback that does nothing with what it is told. */
public class DefaultCaptureCallback extends CameraCaptureSession.CaptureCallback {
}
