package e7

import kotlinx.coroutines.flow.FlowCollector

/** Tells whether two values are the same. */
class h_2 {
    fun a(old: Any?, new: Any?): Boolean = old == new
}

/** Passes a value on only when it differs from the previous one, kept in ref. */
class p_2(private val ref: v7.l_2, private val collector: FlowCollector<Any?>, private val equivalence: h_2) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // UNSET marks that nothing has passed yet, so the first value always passes, even null.
        if (ref.a === v7.l_2.UNSET || !equivalence.a(ref.a, value)) {
            ref.a = value
            collector.emit(value)
        }
    }
}

/** Passes values on while the predicate holds, then aborts the collection. */
class l_2(private val predicate: j1.o_2, private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (!predicate.a(value)) {
            // Throwing ends the collection, and the value that failed is not emitted.
            throw i8.a_2(this)
        }
        collector.emit(value)
    }
}
