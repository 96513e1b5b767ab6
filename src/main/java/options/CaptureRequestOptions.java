package options;

import android.hardware.camera2.CaptureRequest;
import cameracore.OptionsCompiler;

/** Capture request options of one kind, with the option names they are stored under. */
public class CaptureRequestOptions {
    public final int kind;
    public final OptionsCompiler options;

    public CaptureRequestOptions(int kind, OptionsCompiler options) {
        this.kind = kind;
        this.options = options;
    }

    /** The option name a capture request key is stored under. */
    public static String optionFor(CaptureRequest.Key<?> key) {
        // For example, CONTROL_AF_TRIGGER is stored under
        // "camera2.captureRequest.option.android.control.afTrigger".
        return "camera2.captureRequest.option." + key.getName();
    }
}
