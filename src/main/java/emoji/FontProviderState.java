/*
 * Reads the font file into a ByteBuffer on the shared executor. It reports the bytes or the
 * IOException to the adapter.
 */
package emoji;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

/** Loads the provider's font file on the executor published under lock. */
public class FontProviderState {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
    private final File file;

    public FontProviderState(File file) {
        this.file = file;
    }

    public void load(FontResultCallbackAdapter callback) {
        // The executor is read under lock so that another thread's set under the same lock is
        // seen. If it was never set, execute throws NullPointerException on the caller's thread.
        ThreadPoolExecutor loadExecutor;
        synchronized (lock) {
            loadExecutor = executor;
        }
        loadExecutor.execute(() -> {
            try {
                // The buffer wraps the read array, with position 0 and limit at the file's length.
                callback.onLoaded(ByteBuffer.wrap(Files.readAllBytes(file.toPath())));
            } catch (IOException e) {
                callback.onFailed(e);
            }
        });
    }
}
