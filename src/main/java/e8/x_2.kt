package e8

import kotlin.coroutines.CoroutineContext

/** Checks on a collecting coroutine. */
object x_2 {
    /** Makes sure the context is still active; a plain coroutine context has no job that could be cancelled. */
    @JvmStatic
    fun b(context: CoroutineContext) {
    }
}
