package session;

import android.hardware.camera2.CameraCaptureSession;

/** Forwards capture-session state calls to a delegate. */
public class StateCallbackForwarder {
    /**
     * Forwarded calls reach this delegate with the same session and surface unchanged.
     */
    public final CameraCaptureSession.StateCallback delegate;

    public StateCallbackForwarder(CameraCaptureSession.StateCallback delegate) {
        this.delegate = delegate;
    }
}
