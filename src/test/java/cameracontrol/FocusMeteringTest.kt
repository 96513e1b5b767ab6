/*
 * Tests MeteringController's focus and metering, started through DispatchTask kind 11, on a
 * 4000x3000 sensor that allows one AF and one AE region and sets no AWB region count. start()
 * hands a completion to the controller. deliver() feeds capture results carrying an AF state and a
 * sequence id into the session's result callback, which is how a started request learns it is
 * done. Other tests cover applying settings to a session and choosing a runnable by a controller's
 * active flag.
 */
package cameracontrol

import android.graphics.PointF
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchTask
import cameracore.CameraOperationException
import cameracore.CaptureConfigBuilder
import cameracore.OptionPriority
import capture.ImageCaptureController
import completion.CompletionCallback
import io.flutter.view.x_2
import options.CaptureRequestOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.TotalCaptureResultBuilder
import scheduling.CameraScheduler
import settings.CaptureSettings
import surface.SurfaceController
import java.time.Duration
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class FocusMeteringTest {
    private val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        val shadow = Shadow.extract<ShadowCameraCharacteristics>(it)
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1)
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1)
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0, 1))
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, intArrayOf(0, 1))
    }
    private val session = CameraSession(characteristics)
    private val controller = MeteringController(session, CameraScheduler(Handler(Looper.getMainLooper()))).apply { active = true }
    /**
     * There are two points per kind, but with one AF region allowed, only one AF rectangle comes
     * out.
     */
    private val center = listOf(PointF(0.5f, 0.5f), PointF(0.1f, 0.1f))

    private fun start(action: x_2 = x_2(0, center, center, center)) = CompletionCallback().also { DispatchTask(controller, it, action, 11).run() }

    /**
     * Unwraps the cause a failed completion was completed with; a normal completion fails the
     * cast.
     */
    private fun failure(completion: CompletionCallback) = (runCatching { completion.get() }.exceptionOrNull() as ExecutionException).cause!!

    private fun deliver(sequenceId: Int, afState: Int) = session.resultCallback.onCaptureCompleted(
        Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl") as CameraCaptureSession, Shadow.newInstanceOf(CaptureRequest::class.java),
        TotalCaptureResultBuilder.newBuilder().set(CaptureResult.CONTROL_AF_STATE, afState).setSequenceId(sequenceId).build(),
    )

    @Test
    fun kinds5And8ApplySettingsOrFail() {
        val settings = CaptureSettings(mapOf())
        val applied = CompletionCallback()
        // Through an ImageCaptureController, the settings reach the session and the completion
        // gets null.
        DispatchTask(ImageCaptureController(session), settings, applied).run()
        assertEquals(null, applied.get())
        assertEquals(settings, session.settings)
        val closed = object : CameraSession(characteristics) {
            override fun applySettings(captureSettings: CaptureSettings?) = throw IllegalStateException("closed")
        }
        val failed = CompletionCallback()
        // When applySettings throws, the completion fails with that same exception.
        DispatchTask(SurfaceController(closed), settings, failed).run()
        assertEquals("closed", failure(failed).message)
    }

    @Test
    fun kinds6And9ChooseByStateAtRunTime() {
        val ran = ArrayList<String>()
        val image = ImageCaptureController(session)
        val surface = SurfaceController(session).apply { active = true }
        val tasks = listOf(DispatchTask(image, Runnable { ran.add("image on") }, Runnable { ran.add("image off") }, 6),
            DispatchTask(surface, Runnable { ran.add("surface on") }, Runnable { ran.add("surface off") }, 9))
        image.active = true
        surface.active = false
        tasks.forEach(Runnable::run)
        // The flags are set after the tasks are built, yet each task follows its flag as it stands
        // at run time: image on, surface off.
        assertEquals(listOf("image on", "surface off"), ran)
    }

    @Test
    fun kind11FailsWhenInactiveOrNothingIsSupported() {
        controller.active = false
        val inactive = failure(start())
        assertTrue(inactive is CameraOperationException)
        assertEquals("Camera is not active.", inactive.message)
        controller.active = true
        // The only AF point lies outside 0..1, there are no AE points, and the camera sets no AWB
        // region count, so no point is usable.
        val unsupported = failure(start(x_2(0, listOf(PointF(2f, 2f)), listOf(), center)))
        assertTrue(unsupported is IllegalArgumentException)
        assertEquals("None of the specified AF/AE/AWB MeteringPoints is supported on this camera.", unsupported.message)
    }

    @Test
    fun kind11TriggersFocusAndCompletesOnLockedResult() {
        val completion = start()
        assertEquals(1, controller.afRectangles.size)
        assertTrue(Rect(0, 0, 4000, 3000).contains(controller.afRectangles[0].rect))
        assertEquals(0, controller.awbRectangles.size)
        // A single request is submitted, carrying one options set.
        val request = session.submitted.single() as CaptureConfigBuilder.Config
        val options = request.options.single().options
        val aeMode = CaptureRequestOptions.optionFor(CaptureRequest.CONTROL_AE_MODE)
        // 1 is CONTROL_AF_TRIGGER_START, and for CONTROL_AE_MODE, 1 is ON; the AE mode is set at
        // required high priority.
        assertEquals(1, options.values[CaptureRequestOptions.optionFor(CaptureRequest.CONTROL_AF_TRIGGER)])
        assertEquals(1, options.values[aeMode])
        assertEquals(OptionPriority.HIGH_PRIORITY_REQUIRED, options.priorities[aeMode])
        // A locked state on sequence 0 and a scan on sequence 1 both leave the request pending;
        // only a locked state on sequence 1 completes it with true.
        deliver(0, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED)
        deliver(1, CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN)
        assertFalse(completion.isDone)
        deliver(1, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED)
        assertEquals(true, completion.get())
        // After completion, the session's result callback holds no callbacks.
        assertTrue(session.resultCallback.callbacks.isEmpty())
    }

    @Test
    fun laterRequestCancelsEarlierAndItsTimers() {
        val first = start(x_2(3000, center, center, center))
        val second = start()
        // Starting the second request fails the first with this message.
        assertEquals("Cancelled by another startFocusAndMetering()", failure(first).message)
        FocusTimeoutTask(controller, 1, 0).run()
        // A timeout task for 1, run by hand, leaves the second request pending.
        assertFalse(second.isDone)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        // After 5000 ms on the main looper, the second request completes with false.
        assertEquals(false, second.get())
        val third = start(x_2(100, center, center, center))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // With 100 as the action's first value, 100 ms of idle time cancels the third request.
        assertEquals("Cancelled by cancelFocusAndMetering()", failure(third).message)
    }
}
