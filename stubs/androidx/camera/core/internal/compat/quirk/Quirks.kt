// Stand-ins for two CameraX device quirks (CameraX is not available here): each applies on the device models named.
package androidx.camera.core.internal.compat.quirk

import android.os.Build

class ImageCaptureFailedForSpecificCombinationQuirk {
    companion object {
        @JvmStatic
        fun load() = Build.MODEL.lowercase() in setOf("pixel 4a", "pixel 4a (5g)", "pixel 5", "pixel 5a")
    }
}

class PreviewGreenTintQuirk {
    companion object {
        @JvmStatic
        fun load() = Build.MODEL.lowercase() == "moto e20"
    }
}
