package transport;

/** An event to send, naming the backend that sends it. */
public class TransportEvent {
    /**
     * This name is looked up in the scheduler's backend registry. An unregistered name drops the
     * event.
     */
    public final String backendName;

    public TransportEvent(String backendName) {
        this.backendName = backendName;
    }
}
