package e8

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/** Checks on a collecting coroutine. */
object x_2 {
    /** Throws CancellationException when the context's job is cancelled. */
    @JvmStatic
    fun b(context: CoroutineContext) = context.ensureActive()
}
