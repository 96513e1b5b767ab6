package cameracore;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Hands a detection's result, or its failure, to the callback. */
public final class ResultDispatcher {
    public final Callback callback;

    public ResultDispatcher(Callback callback) {
        this.callback = callback;
    }

    /** Keeps the delivered list or failure for whoever waits on it. */
    public static class Callback extends CompletableFuture<List<?>> {
        /**
         * Only the first of onSuccess or onFailure counts; a later call leaves the result
         * unchanged.
         */
        public void onSuccess(List<?> list) {
            complete(list);
        }

        public void onFailure(Throwable failure) {
            completeExceptionally(failure);
        }
    }
}
