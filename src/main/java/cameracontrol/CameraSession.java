package cameracontrol;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import settings.CaptureSettings;

/**
 * The project's control of one camera: its characteristics and zoom, the settings of its repeating
 * request, the requests submitted to it and the callbacks its capture results go to.
 */
public class CameraSession {
    public final CameraCharacteristics characteristics;
    public final Zoom zoom;
    /**
     * One callback object serves the whole session; focus callbacks join its set through
     * addCaptureCallback.
     */
    public final ResultCallback resultCallback = new ResultCallback();
    /**
     * Requests are only collected here, in the order submitted.
     */
    public final List<Object> submitted = new ArrayList<>();
    public CaptureSettings settings;
    private long updateId;

    public CameraSession(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
        // A device that does not report the active array size gives a null crop region.
        this.zoom = new Zoom(new ZoomState(characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)));
    }

    public void applySettings(CaptureSettings captureSettings) {
        // Every new settings object starts a rebuild of the repeating request.
        settings = captureSettings;
        refreshSession();
    }

    /** Rebuilds the repeating request; the returned id is the sequence id its results carry. */
    public synchronized long refreshSession() {
        // Synchronized so concurrent callers get distinct ids; ids start at 1 and rise by one,
        // which FocusCaptureCallback compares against result sequence ids.
        return ++updateId;
    }

    public void submitCaptureRequests(List<?> requests) {
        submitted.addAll(requests);
    }

    /** The AF mode when the camera has it, else 0 (off). */
    public int getSupportedAfMode(int mode) {
        return supportedMode(characteristics, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, mode);
    }

    /** The AE mode when the camera has it, else 0 (off). */
    public static Integer getSupportedAeMode(CameraCharacteristics characteristics, int mode) {
        return supportedMode(characteristics, CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, mode);
    }

    private static int supportedMode(CameraCharacteristics characteristics, CameraCharacteristics.Key<int[]> key, int mode) {
        // A null array, when the key is not reported, counts as having no modes.
        int[] modes = characteristics.get(key);
        if (modes != null) {
            for (int available : modes) {
                if (available == mode) {
                    return mode;
                }
            }
        }
        return 0;
    }

    public void addCaptureCallback(FocusCaptureCallback callback) {
        // A HashSet, so adding the same callback twice keeps one entry.
        resultCallback.callbacks.add(callback);
    }

    public static final class Zoom {
        public final ZoomState state;

        Zoom(ZoomState state) {
            this.state = state;
        }
    }

    /** At zoom 1 the crop region is the sensor's whole active array. */
    public static final class ZoomState {
        private final Rect cropRegion;

        ZoomState(Rect cropRegion) {
            this.cropRegion = cropRegion;
        }

        /**
         * Returns the rectangle itself, not a copy, so changing it changes the crop region.
         */
        public Rect getCropRegion() {
            return cropRegion;
        }
    }

    /** Hands each capture result to the callbacks; a callback that is done is removed. */
    public static final class ResultCallback extends CameraCaptureSession.CaptureCallback {
        public final HashSet<FocusCaptureCallback> callbacks = new HashSet<>();

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Every callback sees each result, and those returning true are removed in the same
            // pass.
            callbacks.removeIf(callback -> callback.onCaptureResult(result));
        }
    }
}
