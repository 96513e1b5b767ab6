/*
 * Runs DispatchTask, whose trailing number picks what it does, and checks each effect. The
 * scheduler form hands an event to EventScheduler, which stores the payload with the backend's
 * metadata, or logs and reports a failure. The numbered kinds complete a callback, detach an
 * observer, report to a plugin sink, save a map entry into a view, forward a surface-prepared
 * call, or drop a finished request listener.
 */
package app.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import androidx.lifecycle.b0_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.u0_2
import backends.TransportBackendFactory
import cameracontrol.CaptureRequestInfo
import cameracore.ObservableEntry
import cameracore.ResultDispatcher
import capture.ViewEntry
import channel.EventSink
import listeners.RequestListener
import monitor.RequestTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import plugin.PluginHandler
import plugin.RequestArgs
import session.StateCallbackForwarder
import transport.EventPayload
import transport.TransportEvent
import java.util.AbstractMap
import java.util.concurrent.ExecutionException
import java.util.logging.Handler
import java.util.logging.LogRecord

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * Runnable::run makes scheduling synchronous, so stored and outcomes are filled when run()
     * returns.
     */
    private val scheduler = EventScheduler(Runnable::run)
    private val event = TransportEvent("cct")
    private val payload = EventPayload("data", mapOf("a" to "1"))

    private val outcomes = ArrayList<Exception?>()

    /**
     * Each scheduling reports null on success or the failure it met.
     */
    private fun schedule() = DispatchTask(scheduler, event, { outcomes.add(it) }, payload).run()

    @Test
    fun kind0StoresTheDecoratedPayload() {
        scheduler.backendRegistry["cct"] = TransportBackendFactory(mapOf("b" to "2"))
        schedule()
        val stored = scheduler.stored[event]!!
        assertEquals("data", stored.data)
        // The payload's metadata {a=1} merged with the factory's {b=2} gives both entries.
        assertEquals(mapOf("a" to "1", "b" to "2"), stored.metadata)
        assertEquals(listOf(null), outcomes)
    }

    @Test
    fun kind0DropsEventsOfUnknownOrFailingBackends() {
        val logged = ArrayList<String>()
        EventScheduler.LOGGER.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged.add(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        // With no backend under "cct", this first attempt fails with IllegalArgumentException.
        schedule()
        // A backend that is not a TransportBackendFactory makes the second attempt fail with
        // ClassCastException.
        scheduler.backendRegistry["cct"] = object : backend.TransportBackend {}
        schedule()
        assertTrue(scheduler.stored.isEmpty())
        assertEquals("Transport backend 'cct' is not registered", logged[0])
        assertTrue(logged[1].startsWith("Error scheduling event "))
        assertEquals(listOf(IllegalArgumentException::class, ClassCastException::class), outcomes.map { it!!::class })
    }

    @Test
    fun kind1DeliversFailureBeforeList() {
        val failed = ResultDispatcher.Callback()
        // Given both a failure and a list, the failure wins: get() throws ExecutionException.
        DispatchTask(IllegalStateException("x"), ResultDispatcher(failed), listOf(1), 1).run()
        assertTrue(runCatching { failed.get() }.exceptionOrNull() is ExecutionException)
        val succeeded = ResultDispatcher.Callback()
        // With no failure and no list, the callback completes with null.
        DispatchTask(null, ResultDispatcher(succeeded), null, 1).run()
        assertTrue(succeeded.isDone)
        assertEquals(null, succeeded.get())
    }

    @Test
    fun kind2DetachesFromTheFirstMatchingEntryOnly() {
        val observer = object : c0_2 {}
        // Entry ids run cam, other, cam, and each observable holds the same observer.
        val entries = ArrayList((1..3).map { ObservableEntry(if (it == 2) "other" else "cam", b0_2().apply { observers.add(observer) }) })
        DispatchTask(entries, observer, "cam", 2).run()
        // Only the first cam entry loses the observer; the third keeps it.
        assertEquals(listOf(false, true, true), entries.map { observer in it.observable.observers })
    }

    @Test
    fun kinds3And4ReportToTheSink() {
        val sent = ArrayList<Any?>()
        val handler = PluginHandler("scan")
        // With no sink set yet, this report is dropped and nothing is recorded.
        DispatchTask(handler, "lost", 7, 3).run()
        handler.eventSink = object : EventSink {
            override fun success(event: Any?) { sent.add(event) }
            override fun error(code: String, message: String?, details: Any?) { sent.add(listOf(code, message, details)) }
        }
        DispatchTask(handler, "boom", 7, 3).run()
        DispatchTask(handler, "r1", RequestArgs(mapOf("service.name" to "s", "x" to 1)), 4).run()
        DispatchTask(handler, "r2", null, 4).run()
        // The error code is the prefix plus Error, so scan gives scanError. For r1, service.name
        // is grouped as service {name=s} and the undotted x is not sent; r2, with no arguments,
        // sends only its id.
        assertEquals(listOf(listOf("scanError", "boom", 7), mapOf("id" to "r1", "service" to mapOf("name" to "s")), mapOf("id" to "r2")), sent)
    }

    @Test
    fun kind7SavesTheEntryIntoTheView() {
        val view = ViewEntry()
        DispatchTask(u0_2(), view, AbstractMap.SimpleEntry("k", "v"), 7).run()
        assertEquals(mapOf("k" to "v"), view.values)
    }

    @Test
    fun kind12ForwardsSurfacePrepared() {
        val prepared = ArrayList<Any>()
        val delegate = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {}
            override fun onConfigureFailed(session: CameraCaptureSession) {}
            override fun onSurfacePrepared(session: CameraCaptureSession, surface: Surface) { prepared.addAll(listOf(session, surface)) }
        }
        val surface = Surface(android.graphics.SurfaceTexture(1))
        // CameraCaptureSession is abstract, so Robolectric builds an instance of the platform
        // implementation class.
        val session = Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl")
        DispatchTask(StateCallbackForwarder(delegate), session, surface, 12).run()
        // The delegate gets the session and the surface, in that order.
        assertEquals(listOf(session, surface), prepared)
    }

    @Test
    fun defaultKindRemovesTheListener() {
        val tracker = RequestTracker()
        val done = object : RequestListener {}
        val other = object : RequestListener {}
        tracker.listeners.addAll(listOf(done, other))
        // 13 matches none of the kinds above, so the default branch runs and removes only the
        // given listener.
        DispatchTask(tracker, CaptureRequestInfo(), done, 13).run()
        assertEquals(listOf(other), tracker.listeners)
        // The removal is logged under RequestMonitor, naming the listener as done.
        assertTrue(ShadowLog.getLogsForTag("RequestMonitor").any { it.msg.startsWith("RequestListener ") && " done " in it.msg })
    }
}
