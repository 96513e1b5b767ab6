/*
 * Robolectric tests of MultiRoleHandler as Flutter plugin glue. They cover a scanner event channel
 * that posts events to the main thread, a share method handler that starts an Android chooser, and
 * a platform-view handler that forwards engine calls to two controllers. Events and method results
 * are gathered in one received list, through a sink object and a Result class, and the tests
 * compare that list with the expected order. Work posted to the main looper runs only when a test
 * idles the shadow looper.
 */
package y6

import android.content.Intent
import android.os.Looper
import app.core.MultiRoleHandler
import app.core.e2_2
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.k_2
import io.flutter.plugin.platform.l_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterHandlersTest {
    private val received = ArrayList<Any?>()
    /**
     * Event sink that records each event in received.
     */
    private val sink = object : h_2 {
        override fun b(event: Map<*, *>?) { received.add(event) }
    }

    /**
     * Records notImplemented as a string, an error by its code and a success by its value.
     */
    private inner class Result : b6.d_2 {
        override fun a() { received.add("not implemented") }
        override fun b(code: String, message: String?, details: Any?) { received.add(code) }
        override fun c(value: Any?) { received.add(value) }
    }

    @Test
    fun scannerEventsReachTheListeningSink() {
        val channels = HashMap<String, i?>()
        // Constructing the handler registers it for the scanner event channel through g.a.
        val handler = MultiRoleHandler(object : g {
            override fun a(channel: String, handler: i?) { channels[channel] = handler }
        })
        assertSame(handler, channels["dev.steenbakker.mobile_scanner/scanner/event"])
        // Starts listening, so events posted from now on reach the sink once the looper runs.
        handler.a(sink)
        handler.postToMainThread(mapOf("code" to 1))
        shadowOf(Looper.getMainLooper()).idle()
        // After cancel, the second event is dropped.
        handler.onCancel()
        handler.postToMainThread(mapOf("code" to 2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(mapOf("code" to 1)), received)
    }

    @Test
    fun kind6ReplaysEarlierResultsToTheFirstSink() {
        val handler = MultiRoleHandler(6)
        // Kind 6 has no sink yet, so both events are kept in primary.
        handler.postToMainThread(mapOf("code" to 1))
        handler.postToMainThread(mapOf("code" to 2))
        shadowOf(Looper.getMainLooper()).idle()
        // Attaching the first sink replays the kept events in order and empties primary.
        handler.a(sink)
        assertEquals(listOf(mapOf("code" to 1), mapOf("code" to 2)), received)
        assertTrue((handler.primary as List<*>).isEmpty())
    }

    private fun sharedIntent(): Intent {
        // Takes the next activity the app started, checks that it is a chooser and returns the
        // intent it wraps.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun shareCallsStartTheChooser() {
        // The state is shared between calls, so each share call sees what the earlier one left.
        val state = f6.c_2()
        val handler = MultiRoleHandler(e2_2(RuntimeEnvironment.getApplication()), state)
        handler.onMethodCall(n("share", mapOf("text" to "hi", "subject" to "sub")), Result())
        sharedIntent().let {
            assertEquals(listOf("hi", "sub"), listOf(it.getStringExtra(Intent.EXTRA_TEXT), it.getStringExtra(Intent.EXTRA_SUBJECT)))
        }
        handler.onMethodCall(n("shareUri", mapOf("uri" to "https://x")), Result())
        assertEquals("https://x", sharedIntent().getStringExtra(Intent.EXTRA_TEXT))
        // Two files give ACTION_SEND_MULTIPLE with two stream URIs and their common MIME type.
        handler.onMethodCall(n("shareFiles", mapOf("paths" to listOf("/a.png", "/b.png"), "mimeTypes" to listOf("image/png", "image/png"))), Result())
        sharedIntent().let {
            assertEquals(Intent.ACTION_SEND_MULTIPLE, it.action)
            assertEquals("image/png", it.type)
            assertEquals(2, it.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
        }
        // Unknown methods are answered as not implemented.
        handler.onMethodCall(n("other", mapOf<String, Any>()), Result())
        // Each call found the earlier one pending.
        assertEquals(List(3) { "dev.fluttercommunity.plus/share/unavailable" } + "not implemented", received)
    }

    @Test
    fun shareFailuresAreReported() {
        val state = f6.c_2()
        val handler = MultiRoleHandler(e2_2(null), state)
        // Arguments that are not a map throw instead of being reported as an error to Result.
        val wrongArguments = runCatching { handler.onMethodCall(n("share", "text"), Result()) }.exceptionOrNull()
        assertEquals("Map arguments expected", wrongArguments!!.message)
        // With no context the share fails and the state is reset: S is cleared and T is set.
        handler.onMethodCall(n("share", mapOf("text" to "hi")), Result())
        assertEquals(listOf("Share failed"), received)
        assertNull(state.S)
        assertTrue(state.T.get())
    }

    @Test
    fun platformViewCallsReachTheControllers() {
        val views = l_2()
        val engine = k_2(FlutterJNI(true))
        val handler = MultiRoleHandler(views, 0, engine)
        val bridge = io.flutter.view.k_2()
        // The bridge is handed to both controllers.
        handler.d(bridge)
        handler.f(1, 2.0, 3.0)
        handler.g(1, 1)
        handler.h(2)
        handler.i(3)
        handler.j()
        // Each call reaches the views controller with its arguments, and the engine controller's i
        // gets the view id. j goes to j on both controllers.
        handler.m(x6.l_2(4), null)
        handler.n(5)
        handler.t(6)
        handler.u(x6.k_2(7))
        // true is stored in views.i0, and D() reports it.
        handler.b(true)
        assertSame(bridge, views.Z.a)
        assertSame(bridge, engine.X.a)
        assertTrue(views.i0 && handler.D())
        assertEquals(listOf("f 1 2.0 3.0", "g 1 1", "h 2", "i 3", "j", "m 4", "n 5", "t 6", "u 7"), views.calls)
        assertEquals(listOf("i 1", "i 1", "i 2", "i 3", "j", "i 4", "i 5", "i 6", "i 7"), engine.calls)
        // The engine's S.a map holds no factories, so every type is unregistered.
        val unregistered = runCatching { handler.p(p2.e_2("web")) }.exceptionOrNull()
        assertEquals("Trying to create a platform view of unregistered type: web", unregistered!!.message)
    }
}
