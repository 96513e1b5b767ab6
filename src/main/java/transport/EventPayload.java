package transport;

import java.util.Map;

/** An event's data, with the metadata backends attach to it. */
public class EventPayload {
    public final Object data;
    /**
     * When the event is stored, a backend's entries are merged with these.
     */
    public final Map<String, String> metadata;

    public EventPayload(Object data, Map<String, String> metadata) {
        this.data = data;
        this.metadata = metadata;
    }
}
