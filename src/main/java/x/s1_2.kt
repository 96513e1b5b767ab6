package x

/** A use case: its config g_2 and, once attached, its stream spec h. */
open class s1_2(@JvmField var g_2: d0.t2_2, @JvmField var h: d0.k_2? = null) {
    /** Its config on the camera: its own options over the extended ones a, over the defaults b. */
    fun m(cameraInfo: d0.b0_2, a: d0.t2_2?, b: d0.t2_2?): d0.t2_2 =
        d0.t2_2(g_2.r(), (b?.options ?: emptyMap()) + (a?.options ?: emptyMap()) + g_2.options, g_2.j(), g_2.u())
}
