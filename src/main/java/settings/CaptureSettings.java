package settings;

import android.hardware.camera2.CaptureRequest;
import java.util.Map;

/** Capture request values to apply to a camera session. */
public class CaptureSettings {
    /**
     * The caller's map is kept as given, not copied, so the caller's later changes show through.
     */
    public final Map<CaptureRequest.Key<?>, Object> values;

    public CaptureSettings(Map<CaptureRequest.Key<?>, Object> values) {
        this.values = values;
    }
}
