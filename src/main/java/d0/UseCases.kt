package d0

import android.graphics.Rect
import android.util.Range
import android.util.Size

/** A use case's state on a camera: its configs a and b, stream spec c, capture types d, attached e and active f. */
class q2(@JvmField val a: d2_2?, @JvmField val b: t2_2?, @JvmField val c: k_2?, @JvmField val d: List<*>?) {
    @JvmField
    var e = false

    @JvmField
    var f = false
}

/** A use case's session config. */
class d2_2

/** Collects session configs. */
class c2_2 {
    /**
     * Keeps configs in the order added, null ones included.
     */
    @JvmField
    val configs = ArrayList<d2_2?>()

    fun a(config: d2_2?) {
        configs.add(config)
    }
}

/** A config: options by key, g() reading one with a default. */
open class v_2(@JvmField val options: Map<String, Any?> = emptyMap()) {
    /**
     * A key mapped to null also gives the default, never null.
     */
    fun g(key: String, default: Any?): Any? = options[key] ?: default

    companion object {
        /** The camera's use-case config factory. */
        const val a = "camera.useCaseConfigFactory"
    }
}

/** A use case's config: its format r(), dynamic range j(), capture type u() and options. */
class t2_2(private val format: Int, options: Map<String, Any?> = emptyMap(), private val dynamicRange: Any? = null, private val type: Int = 0) : v_2(options) {
    fun r() = format

    fun j() = dynamicRange

    fun u() = type

    companion object {
        /**
         * Read from options through g(), so a missing key gives the caller's default.
         */
        const val x = "useCase.frameRateSetting"
        const val y = "useCase.targetFrameRate"
        const val z = "useCase.strictFrameRate"
    }
}

/** Makes the config of each kind of use case; a makes none. */
class w2_2 {
    companion object {
        /**
         * One shared instance is enough, since w2_2 holds no state.
         */
        @JvmField
        val a = w2_2()
    }
}

/** A stream spec: resolution a, dynamic range c, implementation options f. */
data class k_2(@JvmField val a: Size?, @JvmField val c: Any? = null, @JvmField val f: Any? = null) {
    /**
     * h lives in the companion and takes no part in equality; specs compare by a, c and f.
     */
    companion object {
        /** The frame rate left to the camera. */
        @JvmField
        val h = Range(0, 0)
    }
}

/** A camera's info: its id, sensor rectangle and output sizes by format, largest first. */
class b0_2(private val id: String, private val sensor: Rect?, @JvmField val sizes: Map<Int, List<Size>>) {
    fun c() = id

    /** Throws NullPointerException when the device does not report the sensor rectangle. */
    fun k(): Rect = sensor!!
}

/** An attached surface: its surface config, format, resolution, dynamic range, capture types, options and frame rate. */
class e_2(
    @JvmField val a: Any?,
    @JvmField val b: Int,
    @JvmField val c: Size,
    @JvmField val d: Any?,
    @JvmField val e: List<*>?,
    @JvmField val f: Any?,
    @JvmField val g: Int,
    @JvmField val h: Range<*>?,
    @JvmField val i: Boolean,
)

/** Kinds of surface combination tables. */
enum class j2_2 { CAPTURE_SESSION_TABLES }

/** Sources of surface sizes; e is the default. */
enum class m2_2 { e }

/** Stream specs chosen: a for new configs, b for attached surfaces, and the max frame rate c. */
class n2(@JvmField val a: Map<*, *>, @JvmField val b: Map<*, *>, @JvmField val c: Int)
