package o6

/** The callback a platform view resize reports to. */
class l_2 {
    companion object {
        /** Fails an argument check. */
        @JvmStatic
        fun h(message: String): Nothing = throw IllegalArgumentException(message)
    }
}
