package h8

/** A flow of values, collected by w(). */
interface d_2 {
    suspend fun w(collector: e_2)
}

/** Takes each value of a flow. */
fun interface e_2 {
    suspend fun emit(value: Any?)
}
