/*
 * Drives three jobs and prints their output. A share call goes to MultiRoleHandler with a result
 * that prints each of its outcomes. A scanner handler registers on a recording messenger and is
 * then given a printing sink. A transport event is dispatched through an EventScheduler, and its
 * stored payload is read back.
 */
package app

import android.content.Intent
import android.os.Looper
import app.core.MultiRoleHandler
import app.core.e2_2
import app.dispatch.DispatchTask
import app.dispatch.EventScheduler
import backends.TransportBackendFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transport.EventPayload
import transport.TransportEvent

/** Plays the host (Flutter engine and device, under Robolectric) for a few jobs and prints what comes back. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val share = MultiRoleHandler(e2_2(app), f6.c_2())
        share.onMethodCall(y6.n("share", mapOf("text" to "Hello", "subject" to "Greeting")), object : b6.d_2 {
            override fun a() = println("share: not implemented")
            override fun b(code: String, message: String?, details: Any?) = println("share: error $code $message")
            override fun c(value: Any?) = println("share: $value")
        })
        // The started activity wraps the share intent under EXTRA_INTENT; the !! fails the run if
        // no activity started or nothing is wrapped.
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        println("share intent: ${shared.action} text=${shared.getStringExtra(Intent.EXTRA_TEXT)} subject=${shared.getStringExtra(Intent.EXTRA_SUBJECT)}")

        val listeners = HashMap<String, y6.i?>()
        val scanner = MultiRoleHandler(object : y6.g {
            override fun a(channel: String, handler: y6.i?) { listeners[channel] = handler }
        })
        // single() needs construction to have registered exactly one channel; calling a() on its
        // handler stands for the engine's listen.
        listeners.values.single()!!.a(object : y6.h_2 {
            override fun b(event: Map<*, *>?) = println("scan sink received: $event")
        })
        scanner.postToMainThread(mapOf("name" to "barcode", "data" to listOf("4006381333931")))
        // The posted event reaches the sink only once the main looper idles.
        shadowOf(Looper.getMainLooper()).idle()

        // Runnable::run executes each task on the calling thread, so the event is stored by the
        // time run() returns.
        val scheduler = EventScheduler(Runnable::run)
        scheduler.backendRegistry["cct"] = TransportBackendFactory(mapOf("backend" to "cct"))
        val event = TransportEvent("cct")
        DispatchTask(scheduler, event, { println("scheduled, error: $it") }, EventPayload("page_view", mapOf("user" to "7"))).run()
        val stored = scheduler.stored[event]!!
        println("stored for event: ${stored.data} ${stored.metadata}")
    }
}
