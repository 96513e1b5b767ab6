package i8

import java.util.concurrent.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

/** Passes values on in the context it was made for, until it is released by l(). */
class h_2(collector: FlowCollector<Any?>, private val context: CoroutineContext) : FlowCollector<Any?> {
    private var collector: FlowCollector<Any?>? = collector

    override suspend fun emit(value: Any?) {
        // Only the dispatchers are compared, and other context elements may differ. Emitting from
        // another dispatcher fails here.
        check(coroutineContext[ContinuationInterceptor] == context[ContinuationInterceptor]) { "Flow invariant is violated: emission from another context" }
        checkNotNull(collector) { "Flow collector is released" }.emit(value)
    }

    /**
     * After this call, every emit throws IllegalStateException instead of reaching the old
     * collector.
     */
    fun l() {
        collector = null
    }
}

/** Ends a collection early; S is the collector that ended it. */
class a_2(@JvmField val S: Any) : CancellationException("Flow was aborted, no more elements needed")
