package scheduling;

import android.os.Handler;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Runs camera tasks after a delay on the camera's handler thread. */
public class CameraScheduler {
    private final Handler handler;

    public CameraScheduler(Handler handler) {
        this.handler = handler;
    }

    /** A cancelled task does not run. */
    public Future<?> schedule(Runnable task, long delay, TimeUnit unit) {
        // A cancelled FutureTask's run() does nothing, so cancel() stops the task even though the
        // post stays queued.
        FutureTask<Void> future = new FutureTask<>(task, null);
        handler.postDelayed(future, unit.toMillis(delay));
        return future;
    }
}
