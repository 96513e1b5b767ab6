package q

import android.util.Size

/** Camera settings. */
class j0_2

/** The supported surface combinations, by camera id. */
class g0_2(@JvmField val b: Map<String, j1_2>)

/** A camera's surface combination: the sizes it supports per format and its max frame rate. */
class j1_2(private val sizes: Map<Int, List<Size>>, private val maxFrameRate: Int) {
    fun l(format: Int): List<Size> = sizes[format] ?: emptyList()

    /** Gives each new config the first of its candidate sizes that the combination supports; attached surfaces keep theirs. */
    fun j(cameraMode: Int, attached: List<*>, configSizes: Map<*, *>, hasType2: Boolean, hasMatching: Boolean, highSpeed: Boolean): d0.n2 {
        val newSpecs = LinkedHashMap<Any?, Any?>()
        for ((config, candidates) in configSizes) {
            config as d0.t2_2
            // Candidates are tried in order, and the first size listed for the format wins. If
            // none is listed, IllegalArgumentException is thrown.
            val size = (candidates as List<*>).firstOrNull { it in l(config.r()) }
                ?: throw IllegalArgumentException("No supported surface combination for format " + config.r())
            newSpecs[config] = d0.k_2(size as Size, config.j())
        }
        // Attached surfaces keep their own size and settings without being checked against l().
        val attachedSpecs = attached.associateWith { (it as d0.e_2).let { surface -> d0.k_2(surface.c, surface.d, surface.f) } }
        return d0.n2(newSpecs, attachedSpecs, maxFrameRate)
    }
}
