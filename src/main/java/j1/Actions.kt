package j1

import kotlinx.coroutines.flow.FlowCollector

/** An action run with a collector. */
fun interface n {
    suspend fun f(collector: FlowCollector<Any?>)
}

/** Tells whether a value may pass. */
fun interface o_2 {
    /**
     * Returning false keeps the value from passing. The check may suspend before it decides.
     */
    suspend fun a(value: Any?): Boolean
}
