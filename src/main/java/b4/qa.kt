package b4

/** Shared client state. */
object qa {
    /**
     * Returns the single instance, so every caller shares one state.
     */
    @JvmStatic
    fun b(): qa = this
}
