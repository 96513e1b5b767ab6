/*
 * Collects a capture request's template type, repeating-surface flag, options and callbacks
 * through public fields and the add methods. build() then fixes them into an immutable Config. The
 * builder can keep changing afterward and be built again.
 */
package cameracore;

import android.hardware.camera2.CameraCaptureSession;
import java.util.ArrayList;
import java.util.List;
import options.CaptureRequestOptions;

/** Builds a capture request to submit to a camera session. */
public final class CaptureConfigBuilder {
    /**
     * Stays 0 unless it is set before build().
     */
    public int templateType;
    public boolean useRepeatingSurface;
    private final List<CaptureRequestOptions> options = new ArrayList<>();
    private final List<CameraCaptureSession.CaptureCallback> callbacks = new ArrayList<>();

    public void addOptions(CaptureRequestOptions requestOptions) {
        options.add(requestOptions);
    }

    public void addCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
        callbacks.add(callback);
    }

    public Config build() {
        // List.copyOf takes unmodifiable snapshots, so later adds never reach a Config already
        // built. A null option or callback added earlier makes this throw NullPointerException.
        return new Config(templateType, useRepeatingSurface, List.copyOf(options), List.copyOf(callbacks));
    }

    /** A built capture request. */
    public static final class Config {
        public final int templateType;
        public final boolean useRepeatingSurface;
        public final List<CaptureRequestOptions> options;
        public final List<CameraCaptureSession.CaptureCallback> callbacks;

        Config(int templateType, boolean useRepeatingSurface, List<CaptureRequestOptions> options, List<CameraCaptureSession.CaptureCallback> callbacks) {
            this.templateType = templateType;
            this.useRepeatingSurface = useRepeatingSurface;
            this.options = options;
            this.callbacks = callbacks;
        }
    }
}
