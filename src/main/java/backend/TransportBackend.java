package backend;

/** A backend that events are sent through, registered under a name. */
public interface TransportBackend {
}
