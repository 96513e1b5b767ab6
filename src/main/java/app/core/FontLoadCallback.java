package app.core;

import java.nio.ByteBuffer;
import java.util.concurrent.CompletableFuture;

/** Receives the loaded emoji font, or why it could not be loaded. */
public class FontLoadCallback extends CompletableFuture<ByteBuffer> {
    /**
     * Only the first of onLoaded or onFailed takes effect; later calls change nothing.
     */
    public void onLoaded(ByteBuffer font) {
        complete(font);
    }

    public void onFailed(Throwable failure) {
        completeExceptionally(failure);
    }
}
