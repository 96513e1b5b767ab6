/*
 * Robolectric tests of MultiRoleHandler in roles tied to Play services tasks and Kotlin flows.
 * They cover failing pending tasks with a Status, dropping a completed task from a pending map,
 * and building a transport from providers. They also cover composing flows that emit a start
 * value, drop repeats or stop at a predicate, and printing a handler's collected values. The flow
 * tests collect synchronously through a bare coroutine, so every flow used must finish without
 * suspending.
 */
package h8

import app.core.MultiRoleHandler
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@RunWith(RobolectricTestRunner::class)
class ServicesFlowsTest {
    @Test
    fun failPendingFailsFlaggedTasksOrAll() {
        val handler = MultiRoleHandler(25)
        val flagged = f4.g()
        val unflagged = f4.g()
        @Suppress("UNCHECKED_CAST")
        (handler.secondary as MutableMap<Any, Any>).putAll(mapOf(flagged to true, unflagged to false))
        val status = Status(8, "internal")
        // false fails only the flagged tasks; true then fails the rest with the same Status.
        handler.failPending(false, status)
        assertSame(status, (flagged.task.exception as l3.d_2).status)
        assertNull(unflagged.task.exception)
        handler.failPending(true, status)
        assertSame(status, (unflagged.task.exception as l3.d_2).status)
    }

    @Test
    fun completedTaskLeavesThePendingMap() {
        val source = i2.b_2()
        val handler = MultiRoleHandler(source)
        @Suppress("UNCHECKED_CAST")
        val pending = (handler.secondary as MultiRoleHandler).secondary as MutableMap<Any, Any>
        pending.putAll(mapOf(source to 1, "other" to 2))
        // Completing removes only the source's entry.
        handler.k(null)
        assertEquals(setOf("other"), pending.keys)
    }

    @Test
    fun getBuildsTransportFromProviders() {
        val config = e3.h_2()
        val provider = object : h7.a_2 {
            override fun get() = config
        }
        // Both provider slots get the same provider, and each of the transport's two parts reports
        // kind 4.
        val transport = MultiRoleHandler(provider, 0, provider).get() as e3.f_2
        assertEquals(listOf(config, provider, e3.a_2.f, 4, 4), listOf(transport.d, transport.e, transport.c, transport.a.kind, transport.b.kind))
    }

    /**
     * Kind 16 runs the j1.n block first, so "start" comes before the given values.
     */
    private fun upstream(vararg values: Any?) = MultiRoleHandler(j1.n { it.emit("start") }, 16, flowOf(*values))

    private fun collect(flow: Flow<Any?>): Result<List<Any?>> {
        val values = ArrayList<Any?>()
        var result: Result<Unit>? = null
        // No dispatcher is involved. If the flow suspended, result would still be null here and !!
        // would throw.
        suspend { flow.collect { values.add(it) } }.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        return result!!.map { values }
    }

    @Test
    fun flowKindsStartDistinctAndTakeWhile() {
        assertEquals(listOf("start", 1, 2), collect(upstream(1, 2)).getOrThrow())
        // Kind 17 drops consecutive repeats, so 1, 1, 2, 1 gives 1, 2, 1.
        assertEquals(listOf("start", 1, 2, 1), collect(MultiRoleHandler(upstream(1, 1, 2, 1), 17, e7.h_2())).getOrThrow())
        // The flow stops at the first value that fails the predicate. 2 ends it, so only "start"
        // and 1 arrive.
        assertEquals(listOf("start", 1), collect(MultiRoleHandler(upstream(1, 2, 3), 0, j1.o_2 { it != 2 })).getOrThrow())
    }

    @Test
    fun takeWhileLetsOtherAbortsThrough() {
        val foreign = i8.a_2(Any())
        val throwing = MultiRoleHandler(j1.n { throw foreign }, 16, flowOf<Any?>())
        // An i8.a_2 thrown upstream passes through the take-while as the same object.
        assertSame(foreign, collect(MultiRoleHandler(throwing, 0, j1.o_2 { true })).exceptionOrNull())
    }

    class Foo

    @Test
    fun kind28PrintsItsValues() {
        // Kind 28 prints the class's simple name and then the values in the order they were added.
        val handler = MultiRoleHandler(Foo())
        handler.addValue(1, "a")
        handler.addValue(2, "b")
        assertEquals("Foo{a=1, b=2}", handler.toString())
        assertTrue(MultiRoleHandler(11).toString().startsWith("app.core.MultiRoleHandler@"))
    }
}
