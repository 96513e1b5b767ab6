package channel;

/** The receiving end of an event channel, handed in by the Flutter host. */
public interface EventSink {
    void success(Object event);

    /**
     * Sends an error down the channel in place of an event.
     */
    void error(String code, String message, Object details);
}
