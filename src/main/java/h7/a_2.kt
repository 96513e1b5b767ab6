package h7

/** Provides a value on each get(). */
interface a_2 {
    /**
     * The result may be null, so callers must handle a null value.
     */
    fun get(): Any?
}
