package a2

/**
 * v() returns Nothing, so a call can stand wherever a value is expected.
 */
object a_2 {
    /** Fails a state check. */
    @JvmStatic
    fun v(message: String): Nothing = throw IllegalStateException(message)
}
