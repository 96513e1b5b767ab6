package i0

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk

/** The quirks of the device in hand. */
class a_2(private val quirks: List<Any>) {
    /** The device's quirk of that class, or null. */
    fun b(quirkClass: Class<*>): Any? = quirks.firstOrNull { quirkClass.isInstance(it) }

    /**
     * Each read of a builds a new a_2 and checks both quirks again. Keep one instance when making
     * several lookups.
     */
    companion object {
        /** Read anew on each use, from the device's build. */
        val a: a_2
            get() = a_2(listOfNotNull(
                if (ImageCaptureFailedForSpecificCombinationQuirk.load()) ImageCaptureFailedForSpecificCombinationQuirk() else null,
                if (PreviewGreenTintQuirk.load()) PreviewGreenTintQuirk() else null,
            ))
    }
}
