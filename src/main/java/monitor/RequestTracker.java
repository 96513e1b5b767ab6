package monitor;

import java.util.ArrayList;
import java.util.List;
import listeners.RequestListener;

/** Keeps the listeners of the requests in flight. */
public class RequestTracker {
    /**
     * This is a plain ArrayList with no locking of its own.
     */
    public final List<RequestListener> listeners = new ArrayList<>();
}
