package app.dispatch;

import backend.TransportBackend;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.logging.Logger;
import transport.EventPayload;
import transport.TransportEvent;

/** Schedules transport events: looks up their backend by name and keeps the payload stored for each event. */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());
    /**
     * Concurrent maps, since dispatch tasks write to stored on the executor while other threads
     * read; neither map takes null keys or values.
     */
    public final Map<String, TransportBackend> backendRegistry = new ConcurrentHashMap<>();
    public final Executor executor;
    public final Map<TransportEvent, EventPayload> stored = new ConcurrentHashMap<>();

    public EventScheduler(Executor executor) {
        this.executor = executor;
    }
}
