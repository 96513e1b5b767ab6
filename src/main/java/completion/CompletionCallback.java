package completion;

import java.util.concurrent.CompletableFuture;

/** Completes an operation's future with its value, or fails it. */
public class CompletionCallback extends CompletableFuture<Object> {
    /**
     * Fails only a future not yet completed; otherwise the call has no effect.
     */
    public void fail(Throwable failure) {
        completeExceptionally(failure);
    }
}
