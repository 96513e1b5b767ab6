package app.dispatch;

import transport.EventPayload;
import transport.TransportEvent;

/** Task run on the scheduler's executor; kind 0 stores the payload for its event with the scheduler. */
public final class EventDispatchTask implements Runnable {
    private final EventScheduler scheduler;
    private final TransportEvent event;
    private final EventPayload payload;
    private final int kind;

    public EventDispatchTask(EventScheduler scheduler, TransportEvent event, EventPayload payload, int kind) {
        this.scheduler = scheduler;
        this.event = event;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing.
        if (kind == 0) {
            // Replaces a payload stored earlier for the same event; a null event or payload throws
            // NullPointerException.
            scheduler.stored.put(event, payload);
        }
    }
}
