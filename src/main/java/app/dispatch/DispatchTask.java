/*
 * Packs one of fourteen unrelated deferred actions into a single Runnable. run() switches on kind
 * and casts the untyped slots first, second and third to the types that branch needs. Kind 0 hands
 * a transport event to a named backend and reports whether it was scheduled. Kinds 1, 3, 4, 5 and
 * 8 deliver results or errors to callbacks and event sinks, and kinds 6 and 9 pick one of two
 * runnables by a controller's active flag. Kind 10 starts an emoji font load, kind 11 starts focus
 * and metering on a camera session, and the rest forward session or listener events. Callers must
 * store exactly the types the chosen kind casts to, or run() throws ClassCastException.
 */
package app.dispatch;

import app.core.FontProviderResolver;
import app.core.FontLoadCallback;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;
import android.util.Rational;
import android.view.Surface;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.u0_2;

import cameracore.ObservableEntry;
import cameracore.MutableCaptureOptions;
import cameracore.OptionsCompiler;
import cameracore.CaptureConfigBuilder;
import cameracore.OptionPriority;
import cameracore.CameraOperationException;
import cameracore.ResultDispatcher;

import io.flutter.view.x_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import capture.ImageCaptureController;
import capture.ViewEntry;

import surface.SurfaceController;

import emoji.FontResultCallbackAdapter;
import emoji.EmojiConfig;
import emoji.FontProviderState;
import emoji.FontProviderHolder;

import cameracontrol.CameraSession;
import cameracontrol.CaptureRequestInfo;
import cameracontrol.FocusCaptureCallback;
import cameracontrol.FocusTimeoutTask;
import cameracontrol.MeteringController;

import completion.CompletionCallback;

import util.Strings;

import settings.CaptureSettings;

import transport.EventPayload;
import transport.TransportEvent;

import backend.TransportBackend;

import backends.TransportBackendFactory;

import plugin.PluginHandler;
import plugin.RequestArgs;

import channel.EventSink;

import events.EventTarget;

import options.CaptureRequestOptions;

import monitor.DefaultCaptureCallback;
import monitor.RequestTracker;

import scheduling.CameraScheduler;

import session.StateCallbackForwarder;

import listeners.RequestListener;

public final class DispatchTask implements Runnable {

    // Selects which task run() performs.
    public final int kind;
    /**
     * Arguments for the chosen kind; their type and meaning depend entirely on kind, as the casts
     * in run() show.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    // Told the outcome of a kind-0 scheduling: null on success, else the error.
    private EventTarget eventTarget;

    /**
     * General constructor for any kind. It leaves eventTarget null, so kind 0 tasks must come from
     * the four-argument constructor, because that branch reports to eventTarget.
     */
    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds a kind 5 task, which applies the settings to the image controller's session and then
     * completes or fails the callback.
     */
    public DispatchTask(ImageCaptureController imageCaptureController, CaptureSettings captureSettings, CompletionCallback completionCallback) {
        this.kind = 5;
        this.first = imageCaptureController;
        this.second = captureSettings;
        this.third = completionCallback;
    }

    /**
     * Builds a kind 8 task, the surface-controller counterpart of kind 5 with the same
     * apply-then-complete order.
     */
    public DispatchTask(SurfaceController surfaceController, CaptureSettings captureSettings, CompletionCallback completionCallback) {
        this.kind = 8;
        this.first = surfaceController;
        this.second = captureSettings;
        this.third = completionCallback;
    }

    /**
     * Builds a kind 0 task; the payload goes into third, while the target is kept in its own field
     * rather than a slot.
     */
    public DispatchTask(EventScheduler eventScheduler, TransportEvent transportEvent, EventTarget eventTarget, EventPayload eventPayload) {
        this.kind = 0;
        this.first = eventScheduler;
        this.second = transportEvent;
        this.third = eventPayload;
        this.eventTarget = eventTarget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every branch returns, so no case falls through into the next one; any kind above 12
        // reaches the default branch.
        switch (this.kind) {
            case 0:
                EventScheduler eventScheduler = (EventScheduler) this.first;
                TransportEvent transportEvent = (TransportEvent) this.second;
                String backendName = transportEvent.backendName;
                EventPayload eventPayload = (EventPayload) this.third;
                // The backend is looked up by name at run time; an unknown name is logged, the
                // event is dropped and the target is told, not thrown.
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The lookup, decorate and executor.execute all sit inside the try, so a
                    // failure in any of them reaches the target through the catch instead of
                    // escaping run(). onScheduled(null) means the event was queued on the
                    // executor, not yet delivered.
                    TransportBackend transportBackend = eventScheduler.backendRegistry.get(backendName);
                    if (transportBackend != null) {
                        EventPayload decoratedPayload = ((TransportBackendFactory) transportBackend).decorate(eventPayload);
                        eventScheduler.executor.execute(new EventDispatchTask(eventScheduler, transportEvent, decoratedPayload, 0));
                        this.eventTarget.onScheduled(null);
                        return;
                    } else {
                        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Transport backend '" + backendName + "' is not registered");
                        logger.warning(illegalArgumentException.getMessage());
                        this.eventTarget.onScheduled(illegalArgumentException);
                        return;
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    this.eventTarget.onScheduled(e);
                    return;
                }
            // A non-null failure takes precedence and the list is ignored; exactly one of
            // onFailure and onSuccess is called.
            case 1:
                Throwable failure = (Throwable) this.first;
                ResultDispatcher resultDispatcher = (ResultDispatcher) this.second;
                List list = (List) this.third;
                if (failure != null) {
                    resultDispatcher.callback.onFailure(failure);
                    return;
                }
                resultDispatcher.callback.onSuccess(list);
                return;
            case 2:
                // Linear search by name; with duplicate names the first match wins. If no entry
                // matches or its observable is null, nothing happens, and an
                // IllegalArgumentException raised during the search is swallowed.
                ArrayList<ObservableEntry> entries = (ArrayList<ObservableEntry>) this.first;
                c0_2 observer = (c0_2) this.second;
                String entryName = (String) this.third;
                try {
                    ObservableEntry observableEntry = null;
                    int size = entries.size();
                    for (int index = 0; index < size; index++) {
                        ObservableEntry candidate = entries.get(index);
                        if (Strings.areEqual(candidate.getName(), entryName)) {
                            observableEntry = candidate;
                            break;
                        }
                    }
                    if (observableEntry != null) {
                        b0_2 observable = observableEntry.getObservable();
                        if (observable != null) {
                            observable.j(observer);
                            return;
                        }
                    }
                    return;
                } catch (IllegalArgumentException unused) {
                    return;
                }
            // Reports the message and details as an error whose code is the handler's prefix
            // followed by "Error", e.g. prefix "camera" gives "cameraError". Without a sink the
            // error is dropped.
            case 3:
                PluginHandler pluginHandler = (PluginHandler) this.first;
                String message = (String) this.second;
                Object details = this.third;
                EventSink eventSink = pluginHandler.eventSink;
                if (eventSink != null) {
                    eventSink.error(pluginHandler.eventPrefix.concat("Error"), message, details);
                    return;
                }
                return;
            case 4:
                PluginHandler statusHandler = (PluginHandler) this.first;
                String requestId = (String) this.second;
                // Sends a success map holding the request id, plus a "service" entry only when
                // request arguments were given. Nothing is sent when the sink is null.
                RequestArgs requestArgs = (RequestArgs) this.third;
                EventSink statusSink = statusHandler.eventSink;
                if (statusSink != null) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("id", requestId);
                    if (requestArgs != null) {
                        hashMap.put("service", requestArgs.withPrefix("service."));
                    }
                    statusSink.success(hashMap);
                    return;
                }
                return;
            // Only RuntimeException is caught; any other throwable escapes run() and the callback
            // is never told. complete(null) runs only after applySettings returns normally.
            case 5:
                ImageCaptureController imageCaptureController = (ImageCaptureController) this.first;
                CaptureSettings captureSettings = (CaptureSettings) this.second;
                CompletionCallback completionCallback = (CompletionCallback) this.third;
                try {
                    imageCaptureController.session.applySettings(captureSettings);
                    completionCallback.complete(null);
                    return;
                } catch (RuntimeException e) {
                    completionCallback.fail(e);
                    return;
                }
            // The active flag is read once when the task runs, so exactly one of the two runnables
            // is executed.
            case 6:
                ImageCaptureController imageController = (ImageCaptureController) this.first;
                Runnable onActive = (Runnable) this.second;
                Runnable onInactive = (Runnable) this.third;
                if (imageController.active) {
                    onActive.run();
                    return;
                } else {
                    onInactive.run();
                    return;
                }
            // Forwards the second and third slots to the object in first, with no checks.
            case 7:
                ((u0_2) this.first).x((ViewEntry) this.second, (Map.Entry) this.third);
                return;
            // Same flow as kind 5 but for a surface controller: complete only after the settings
            // apply without a RuntimeException.
            case 8:
                SurfaceController surfaceController = (SurfaceController) this.first;
                CaptureSettings surfaceSettings = (CaptureSettings) this.second;
                CompletionCallback surfaceCompletion = (CompletionCallback) this.third;
                try {
                    surfaceController.session.applySettings(surfaceSettings);
                    surfaceCompletion.complete(null);
                    return;
                } catch (RuntimeException e) {
                    surfaceCompletion.fail(e);
                    return;
                }
            // Same choice as kind 6, made on the surface controller's active flag at run time.
            case 9:
                SurfaceController activeSurfaceController = (SurfaceController) this.first;
                Runnable whenActive = (Runnable) this.second;
                Runnable whenInactive = (Runnable) this.third;
                if (activeSurfaceController.active) {
                    whenActive.run();
                    return;
                } else {
                    whenInactive.run();
                    return;
                }
            case 10:
                // A missing provider is turned into a RuntimeException so that it takes the same
                // failure path as any other error. The executor is stored under the state's lock
                // before load starts. On any Throwable the callback is told and the executor is
                // shut down, so the pool passed in is owned by this load.
                EmojiConfig emojiConfig = (EmojiConfig) this.first;
                FontLoadCallback fontLoadCallback = (FontLoadCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    FontProviderHolder holder = FontProviderResolver.resolve(emojiConfig.source);
                    if (holder == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontProviderState fontProviderState = holder.loader;
                    synchronized (fontProviderState.lock) {
                        fontProviderState.executor = threadPoolExecutor;
                    }
                    holder.loader.load(new FontResultCallbackAdapter(fontLoadCallback, threadPoolExecutor));
                } catch (Throwable throwable) {
                    fontLoadCallback.onFailed(throwable);
                    threadPoolExecutor.shutdown();
                }
                return;
            case 11:
                // An inactive camera fails the request at once, before any state on the controller
                // is touched.
                MeteringController meteringController = (MeteringController) this.first;
                CompletionCallback meteringCompletion = (CompletionCallback) this.second;
                x_2 meteringAction = (x_2) this.third;
                if (!meteringController.active) {
                    meteringCompletion.fail(new CameraOperationException("Camera is not active."));
                    return;
                }
                // The crop region comes from the current zoom state. When no preview aspect ratio
                // is set, the crop region's own shape is used instead, e.g. a 4000x3000 crop gives
                // 4000/3000.
                Rect cropRegion = meteringController.camera.zoom.state.getCropRegion();
                Rational rational = meteringController.previewAspectRatio;
                if (rational == null) {
                    Rect fullCropRegion = meteringController.camera.zoom.state.getCropRegion();
                    rational = new Rational(fullCropRegion.width(), fullCropRegion.height());
                }
                // AF, AE and AWB points are each converted separately, capped by the device's
                // maximum region count for that routine; a missing characteristic counts as zero
                // regions.
                Integer maxAfRegions = meteringController.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                List<MeteringRectangle> afRectangles = meteringController.toMeteringRectangles(meteringAction.b, maxAfRegions == null ? 0 : maxAfRegions.intValue(), rational, cropRegion, 1);
                Integer maxAeRegions = meteringController.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                List<MeteringRectangle> aeRectangles = meteringController.toMeteringRectangles(meteringAction.c, maxAeRegions == null ? 0 : maxAeRegions.intValue(), rational, cropRegion, 2);
                Integer maxAwbRegions = meteringController.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                List<MeteringRectangle> awbRectangles = meteringController.toMeteringRectangles(meteringAction.d, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), rational, cropRegion, 4);
                // The request fails only when all three lists are empty; one supported routine is
                // enough to proceed.
                if (afRectangles.isEmpty() && aeRectangles.isEmpty() && awbRectangles.isEmpty()) {
                    meteringCompletion.fail(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // Before taking over, the previous request's focus callback is detached and its
                // waiting completer is failed, so at most one caller waits on a focus result.
                CameraSession cameraSession = meteringController.camera;
                cameraSession.resultCallback.callbacks.remove(meteringController.focusCallback);
                CompletionCallback previousCompletion = meteringController.focusCompleter;
                if (previousCompletion != null) {
                    previousCompletion.fail(new CameraOperationException("Cancelled by another startFocusAndMetering()"));
                    meteringController.focusCompleter = null;
                }
                meteringController.camera.resultCallback.callbacks.remove(null);
                // Cancelling with true interrupts the timer if it is running, and clearing the
                // field keeps it from being cancelled twice.
                Future autoCancel = meteringController.autoCancelFuture;
                if (autoCancel != null) {
                    autoCancel.cancel(true);
                    meteringController.autoCancelFuture = null;
                }
                // The new completer is stored before any capture is submitted, so results from the
                // new request have a caller to reach.
                meteringController.focusCompleter = meteringCompletion;
                MeteringRectangle[] emptyRectangles = MeteringController.EMPTY_RECTANGLES;
                // The shared zero-length array only supplies the element type for the converted
                // arrays.
                MeteringRectangle[] afArray = afRectangles.toArray(emptyRectangles);
                MeteringRectangle[] aeArray = aeRectangles.toArray(emptyRectangles);
                MeteringRectangle[] awbArray = awbRectangles.toArray(emptyRectangles);
                CameraScheduler scheduler = meteringController.scheduler;
                CameraSession focusSession = meteringController.camera;
                focusSession.resultCallback.callbacks.remove(meteringController.focusCallback);
                // Pending timers are cleared again here, so neither an auto-cancel nor a timeout
                // from an earlier request can act on this one.
                Future pendingAutoCancel = meteringController.autoCancelFuture;
                if (pendingAutoCancel != null) {
                    pendingAutoCancel.cancel(true);
                    meteringController.autoCancelFuture = null;
                }
                Future pendingTimeout = meteringController.timeoutFuture;
                if (pendingTimeout != null) {
                    pendingTimeout.cancel(true);
                    meteringController.timeoutFuture = null;
                }
                // The new region arrays are stored on the controller before the session is
                // refreshed.
                meteringController.afRectangles = afArray;
                meteringController.aeRectangles = aeArray;
                meteringController.awbRectangles = awbArray;
                long sessionUpdateId;
                // With AF regions, focus is marked as in progress and, after the refresh, a single
                // capture is sent that starts the AF trigger. Without AF regions, focus counts as
                // done at once and no trigger is sent. Either way the refresh returns the id
                // handed to the new callback.
                if (afArray.length > 0) {
                    meteringController.focusing = true;
                    meteringController.focusDone = false;
                    sessionUpdateId = focusSession.refreshSession();
                    // The active flag is checked again after the refresh; if the camera went
                    // inactive, no trigger is submitted, but the callback and timers below are
                    // still installed.
                    if (meteringController.active) {
                        CaptureConfigBuilder builder = new CaptureConfigBuilder();
                        builder.templateType = meteringController.template;
                        builder.useRepeatingSurface = true;
                        MutableCaptureOptions options = MutableCaptureOptions.create();
                        // The AF trigger START is inserted with default priority, while the AE
                        // mode is required at high priority, using whatever getSupportedAeMode
                        // returns for the preferred ON mode.
                        options.insert(CaptureRequestOptions.optionFor(CaptureRequest.CONTROL_AF_TRIGGER), CaptureRequest.CONTROL_AF_TRIGGER_START);
                        Integer aeMode = CameraSession.getSupportedAeMode(meteringController.camera.characteristics, CaptureRequest.CONTROL_AE_MODE_ON);
                        options.insertWithPriority(CaptureRequestOptions.optionFor(CaptureRequest.CONTROL_AE_MODE), OptionPriority.HIGH_PRIORITY_REQUIRED, aeMode);
                        builder.addOptions(new CaptureRequestOptions(4, OptionsCompiler.from(options)));
                        builder.addCaptureCallback(new DefaultCaptureCallback());
                        meteringController.camera.submitCaptureRequests(Collections.singletonList(builder.build()));
                    }
                } else {
                    meteringController.focusing = false;
                    meteringController.focusDone = true;
                    sessionUpdateId = focusSession.refreshSession();
                }
                // The AF state is reset to inactive, so the new callback starts from a known state
                // rather than the last request's.
                meteringController.focusState = CaptureResult.CONTROL_AF_STATE_INACTIVE;
                // The callback is told whether the session supports the auto focus mode, and it
                // receives the session update id so it can ignore results from before the refresh.
                boolean autoFocusSupported = focusSession.getSupportedAfMode(CaptureRequest.CONTROL_AF_MODE_AUTO) == CaptureRequest.CONTROL_AF_MODE_AUTO;
                FocusCaptureCallback focusCaptureCallback = new FocusCaptureCallback(meteringController, autoFocusSupported, sessionUpdateId);
                meteringController.focusCallback = focusCaptureCallback;
                focusSession.addCaptureCallback(focusCaptureCallback);
                // The sequence number grows by one per request, e.g. the third request passes 3,
                // and both timers carry it to tie them to this request.
                long sequence = meteringController.focusSequence + 1;
                meteringController.focusSequence = sequence;
                // The timeout task is scheduled on every path through this branch, five seconds
                // after the request starts.
                meteringController.timeoutFuture = scheduler.schedule(new FocusTimeoutTask(meteringController, sequence, 0), 5000L, TimeUnit.MILLISECONDS);
                long autoCancelDelay = meteringAction.a;
                // An auto-cancel is scheduled only for a positive delay, e.g. 3000 schedules one
                // three seconds after start; zero or a negative delay leaves none.
                if (autoCancelDelay > 0) {
                    meteringController.autoCancelFuture = scheduler.schedule(new FocusTimeoutTask(meteringController, sequence, 1), autoCancelDelay, TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            // Forwards the surface-prepared event unchanged to the wrapped delegate.
            case 12:
                StateCallbackForwarder forwarder = (StateCallbackForwarder) this.first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.second;
                Surface surface = (Surface) this.third;
                forwarder.delegate.onSurfacePrepared(cameraCaptureSession, surface);
                return;
            // Any other kind is treated as a finished request: it is logged with its info and
            // tracker, and the listener is removed so the tracker no longer holds it.
            default:
                RequestTracker tracker = (RequestTracker) this.first;
                CaptureRequestInfo info = (CaptureRequestInfo) this.second;
                RequestListener listener = (RequestListener) this.third;
                Log.d("RequestMonitor", "RequestListener " + info + " done " + tracker);
                tracker.listeners.remove(listener);
                return;
        }
    }
}
