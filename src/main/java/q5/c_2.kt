package q5

/** A camera callback of kind a for owner b; M() keeps the id of the camera last reset, c. */
class c_2(@JvmField val a: Int, @JvmField val b: Any?) {
    @JvmField
    var c: String? = null

    /**
     * This overwrites c, so only the latest camera id is kept, null included.
     */
    fun M(cameraId: String?) {
        c = cameraId
    }
}
