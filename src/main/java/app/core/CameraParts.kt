package app.core

import android.util.Log
import android.util.Size

/** Camera logging. */
object ef {
    @JvmStatic
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * th may be null; the warning is then logged without a stack trace.
     */
    @JvmStatic
    fun j(tag: String, message: String, th: Throwable?) {
        Log.w(tag, message, th)
    }
}

/** Names of use-case targets. */
object gd {
    /**
     * Insertion order fixes the order of the names: target 5 gives "PREVIEW|IMAGE_CAPTURE", and
     * target 0 gives an empty string.
     */
    private val names = linkedMapOf(1 to "PREVIEW", 2 to "VIDEO_CAPTURE", 4 to "IMAGE_CAPTURE")

    /** The names of the target's bits, joined by "|". */
    @JvmStatic
    fun a(target: Int): String = names.filterKeys { target and it != 0 }.values.joinToString("|")
}

/** Surface configs. */
object pb {
    /** The surface config of a format at a resolution. */
    @JvmStatic
    fun b(format: Int, resolution: Size, supported: List<Size>, cameraMode: Int, tableType: d0.j2_2, dynamicRange: Any?): Any =
        Pair(format, resolution)
}

/** Argument checks. */
object rb {
    @JvmStatic
    fun a(message: String, condition: Boolean) {
        // The message comes before the condition; a false condition throws
        // IllegalArgumentException with that message.
        require(condition) { message }
    }
}
