package j1

/** An action run with a collector. */
fun interface n {
    suspend fun f(collector: h8.e_2)
}

/** Tells whether a value may pass. */
fun interface o_2 {
    suspend fun a(value: Any?): Boolean
}
