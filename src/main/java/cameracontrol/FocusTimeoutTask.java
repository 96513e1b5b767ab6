package cameracontrol;

import cameracore.CameraOperationException;

/** Timer task of one startFocusAndMetering() request: kind 0 is the focus timeout, kind 1 the auto-cancel. */
public final class FocusTimeoutTask implements Runnable {
    private final MeteringController controller;
    private final long sequence;
    private final int kind;

    public FocusTimeoutTask(MeteringController controller, long sequence, int kind) {
        this.controller = controller;
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A later request has replaced the one this timer belongs to.
        if (sequence != controller.focusSequence) {
            return;
        }
        // Removing the callback keeps a later capture result from completing the request after
        // this timer has.
        controller.camera.resultCallback.callbacks.remove(controller.focusCallback);
        controller.focusing = false;
        controller.focusDone = true;
        if (kind == 0) {
            // Focus did not lock in time: the request ends unfocused.
            if (controller.focusCompleter != null) {
                controller.focusCompleter.complete(false);
                controller.focusCompleter = null;
            }
            return;
        }
        // Kind 1 fails a still-pending request, stops the timeout and clears every region.
        if (controller.focusCompleter != null) {
            controller.focusCompleter.fail(new CameraOperationException("Cancelled by cancelFocusAndMetering()"));
            controller.focusCompleter = null;
        }
        if (controller.timeoutFuture != null) {
            // cancel(true) may interrupt the timeout task if it is already running.
            controller.timeoutFuture.cancel(true);
            controller.timeoutFuture = null;
        }
        controller.afRectangles = MeteringController.EMPTY_RECTANGLES;
        controller.aeRectangles = MeteringController.EMPTY_RECTANGLES;
        controller.awbRectangles = MeteringController.EMPTY_RECTANGLES;
        // The session refresh carries the emptied regions into the repeating request.
        controller.camera.refreshSession();
    }
}
