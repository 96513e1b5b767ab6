package g5

/** Pending API results. */
object h_2 {
    /** Stands for the failing of pending results, which this build does not keep. */
    @JvmStatic
    fun d() {
    }
}
