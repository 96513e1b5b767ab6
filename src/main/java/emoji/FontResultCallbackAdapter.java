/*
 * Forwards a font load's outcome to a FontLoadCallback, then shuts down the executor the load ran
 * on.
 */
package emoji;

import app.core.FontLoadCallback;
import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

/** Hands the load's result to the callback, then shuts the loading executor down. */
public class FontResultCallbackAdapter {
    private final FontLoadCallback callback;
    private final ThreadPoolExecutor executor;

    public FontResultCallbackAdapter(FontLoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(ByteBuffer font) {
        callback.onLoaded(font);
        // Shutdown comes after the callback so the result is delivered first. It lets the running
        // load finish but takes no new tasks.
        executor.shutdown();
    }

    public void onFailed(Throwable failure) {
        callback.onFailed(failure);
        executor.shutdown();
    }
}
