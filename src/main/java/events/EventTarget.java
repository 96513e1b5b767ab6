package events;

/** Where an event is headed; told whether its scheduling succeeded. */
public interface EventTarget {
    /** Called once scheduling ends: error is null on success. */
    void onScheduled(Exception error);
}
