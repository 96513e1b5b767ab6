package cameracontrol;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/** Waits for the focus of one startFocusAndMetering() request to finish. */
public class FocusCaptureCallback {
    private final MeteringController controller;
    private final boolean autoFocusSupported;
    private final long sessionUpdateId;

    public FocusCaptureCallback(MeteringController controller, boolean autoFocusSupported, long sessionUpdateId) {
        this.controller = controller;
        this.autoFocusSupported = autoFocusSupported;
        this.sessionUpdateId = sessionUpdateId;
    }

    /**
     * Results from before the session update are ignored. Once focus is locked (or AF is not
     * supported) the request completes with whether focus succeeded; returns true to stop listening.
     */
    public boolean onCaptureResult(TotalCaptureResult result) {
        // With sessionUpdateId 5, results with sequence ids 3 or 4 are skipped, while 5 and later
        // count.
        if (result.getSequenceId() < sessionUpdateId) {
            return false;
        }
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        // A missing AF state counts as neither focused nor locked.
        boolean focused = afState != null && afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED;
        boolean locked = focused || afState != null && afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED;
        // Without AF support the first current result completes the request as focused.
        if (autoFocusSupported && !locked) {
            return false;
        }
        controller.focusing = false;
        controller.focusDone = true;
        // Cleared after use so a timeout or cancel task finds nothing left to complete.
        if (controller.focusCompleter != null) {
            controller.focusCompleter.complete(focused || !autoFocusSupported);
            controller.focusCompleter = null;
        }
        return true;
    }
}
