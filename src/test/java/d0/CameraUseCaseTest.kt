/*
 * Robolectric tests that pin down how MultiRoleHandler, built through its different constructors,
 * tracks camera use cases and related camera state. The first test fills the handler's use-case
 * map by hand and checks which entries count as attached and whose session configs each query
 * returns. Three tests drive stream-spec resolution through a resolver fixture. The rest check how
 * processor nodes hand frames on or close them, how node failures are logged, which device quirks
 * load, and what a camera reset does. JUnit builds a new instance of the class for each test, so
 * the class-level fixtures never carry state from one test to the next.
 */
package d0

import android.graphics.Rect
import android.util.Log
import android.util.Range
import android.util.Size
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.lifecycle.u0_2
import app.core.MultiRoleHandler
import app.core.e2_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CameraUseCaseTest {
    @Test
    fun attachStateFollowsTheFlags() {
        val handler = MultiRoleHandler("cam0")
        @Suppress("UNCHECKED_CAST")
        val useCases = handler.secondary as LinkedHashMap<Any?, Any?>
        val sessions = List(4) { d2_2() }
        useCases["both"] = q2(sessions[0], null, null, null).apply { e = true; f = true }
        useCases["attached"] = q2(sessions[1], null, null, null).apply { e = true }
        useCases["idle"] = q2(sessions[2], null, null, null)
        // Replaces the session of the "attached" entry with sessions[3] and gives it a config
        // whose r() is 35, which the check on the last attached config expects.
        handler.updateUseCase("attached", sessions[3], t2_2(35), null, null)
        // An unknown name adds no entry, so the size check below stays at 3.
        handler.updateUseCase("never", sessions[3], null, null, null)
        // Only e decides attachment here: "attached" has e alone and counts, "idle" has neither
        // flag, and the unknown name gives false.
        assertEquals(listOf(false, true, false), listOf("never", "attached", "idle").map(handler::isAttached))
        assertEquals(3, useCases.size)
        // Attached sessions come in map insertion order: "both" first, then "attached" with its
        // replaced session.
        assertEquals(listOf(sessions[0], sessions[3]), handler.attachedSessionConfigs().toList())
        assertEquals(35, (handler.attachedUseCaseConfigs().last() as t2_2).r())
        // This state takes only the entry with both e and f set, so the sessions[3] of "attached"
        // is left out.
        assertEquals(listOf(sessions[0]), handler.collectAttachedUseCaseState().configs)
        // The expected list equals that of attachedSessionConfigs, so the session of the idle
        // entry is not among them.
        assertEquals(listOf(sessions[0], sessions[3]), handler.collectAllUseCases().configs)
    }

    private val info = b0_2("0", Rect(0, 0, 4000, 3000), mapOf(35 to listOf(Size(4000, 3000), Size(1920, 1080), Size(640, 480))))
    private val resolver = MultiRoleHandler(q.j0_2()).apply {
        // Camera "0" supports only 1920x1080 and 640x480 for format 35, fewer sizes than info
        // lists. The 30 here comes back as the result's b when a use case is added.
        secondary = q.g0_2(mapOf("0" to q.j1_2(mapOf(35 to listOf(Size(1920, 1080), Size(640, 480))), 30)))
    }
    /**
     * An already attached use case that carries its stream spec; resolution must keep that spec as
     * it is.
     */
    private val attached = x.s1_2(t2_2(35), k_2(Size(640, 480)))

    /**
     * Passes copies of both lists and asserts that the result is not null. The camera defaults to
     * info.
     */
    private fun resolve(newUseCases: List<x.s1_2>, attachedUseCases: List<x.s1_2>, camera: b0_2 = info) =
        resolver.buildCombinedConfig(0, camera, ArrayList(newUseCases), ArrayList(attachedUseCases), v_2(), Range(30, 30), false)!!

    @Test
    fun streamSpecsKeepAttachedAndSuggestNew() {
        val added = x.s1_2(t2_2(35))
        val result = resolve(listOf(added), listOf(attached))
        // The new use case gets 1920x1080, the larger of the two supported sizes, and not the
        // 4000x3000 that info also lists. The attached one keeps 640x480.
        assertEquals(mapOf(attached to k_2(Size(640, 480)), added to k_2(Size(1920, 1080))), result.a)
        assertEquals(30, result.b)
        // With nothing new to add, b is Int.MAX_VALUE instead of 30.
        assertEquals(Int.MAX_VALUE, resolve(listOf(), listOf(attached)).b)
    }

    @Test
    fun streamSpecsFailForUnknownCameraOrMissingSpec() {
        // Camera "9" is absent from the supported map, so resolution throws instead of returning
        // null.
        val unknown = runCatching { resolve(listOf(), listOf(attached), b0_2("9", null, mapOf())) }.exceptionOrNull()
        assertEquals("No such camera id in supported combination list: 9", unknown!!.message)
        // An attached use case without a stream spec is rejected.
        val unspecified = runCatching { resolve(listOf(), listOf(x.s1_2(t2_2(35)))) }.exceptionOrNull()
        assertEquals("Attached stream spec cannot be null for already attached use cases.", unspecified!!.message)
    }

    @Test
    fun nodesHandOnLiveFramesAndCloseTheRest() {
        val processed = ArrayList<l0.m_2>()
        // Runnable::run makes the node run each task at once on the test thread, so processed is
        // filled before the asserts.
        val node = l0.d_2(Runnable::run, processed::add)
        val single = MultiRoleHandler(null, 21, u0_2().apply { T = node })
        // The executor is shut down before use, so any task handed to it is rejected. The dual
        // handler is then expected to close its frame.
        val shutDown = Executors.newSingleThreadExecutor().apply { shutdown() }
        val dual = MultiRoleHandler(null, 0, e2_2(null).apply { S = m0.e_2(shutDown, processed::add) })
        val frames = List(3) { l0.m_2() }
        single.c(frames[0])
        dual.c(frames[1])
        // Once node.e is set, the single handler closes frames instead of handing them on.
        node.e.set(true)
        single.c(frames[2])
        assertEquals(listOf(frames[0]), processed)
        // frames[0] went on and stays open. frames[1] (rejected executor) and frames[2] (sent
        // after e was set) were closed.
        assertEquals(listOf(false, true, true), frames.map { it.closed })
    }

    @Test
    fun nodeFailuresAreLogged() {
        MultiRoleHandler(l0.l_2(2), 21, null).s(CancellationException())
        MultiRoleHandler(l0.l_2(4), 0, null).s(IllegalStateException("x"))
        // single() requires exactly one log line per tag, so each failure call must log once.
        val debug = ShadowLog.getLogsForTag("SurfaceProcessorNode").single()
        assertEquals(Log.DEBUG to "Downstream VideoCapture failed to provide Surface.", debug.type to debug.msg)
        val warning = ShadowLog.getLogsForTag("DualSurfaceProcessorNode").single()
        assertEquals(Log.WARN to "Downstream node failed to provide Surface. Target: IMAGE_CAPTURE", warning.type to warning.msg)
        // The warning carries the thrown exception itself.
        assertEquals("x", warning.throwable.message)
    }

    @Test
    fun quirksAreTheDevicesOwn() {
        // Robolectric's default model matches no quirk model, so both fields stay null.
        assertEquals(listOf(null, null), MultiRoleHandler(20).let { listOf(it.primary, it.secondary) })
        // The model is lowercased before it is matched against the quirk's model list.
        ShadowBuild.setModel("Pixel 5")
        val pixel = MultiRoleHandler(20)
        assertTrue(pixel.primary is ImageCaptureFailedForSpecificCombinationQuirk)
        assertNull(pixel.secondary)
    }

    @Test
    fun resetCameraClearsStateAndTellsTheCallback() {
        val state = c0.h_2().apply { a = true; b = "0" }
        val callback = q5.c_2(2, null)
        // Resetting camera "0" clears a and b of the shared state and passes the id to the
        // callback's c.
        MultiRoleHandler(state, 0, callback).resetCamera("0")
        assertEquals(listOf(false, null, "0"), listOf(state.a, state.b, callback.c))
        val target = r3.e_2()
        // Constructing the handler with the target registers the handler in target.T.b.
        val handler = MultiRoleHandler(a7.b_2(), target)
        assertSame(handler, target.T!!.b)
    }
}
