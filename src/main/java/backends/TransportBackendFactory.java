package backends;

import backend.TransportBackend;
import java.util.HashMap;
import java.util.Map;
import transport.EventPayload;

/** A backend that adds its own metadata to each payload before the payload is stored. */
public class TransportBackendFactory implements TransportBackend {
    public final Map<String, String> metadata;

    public TransportBackendFactory(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public EventPayload decorate(EventPayload payload) {
        // Copying first leaves the incoming payload's metadata unchanged; on a shared key the
        // backend's own value wins.
        Map<String, String> decorated = new HashMap<>(payload.metadata);
        decorated.putAll(metadata);
        return new EventPayload(payload.data, decorated);
    }
}
