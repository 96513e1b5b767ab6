package events;

/** Where an event is headed; the scheduling task takes it but does not read it. */
public class EventTarget {
}
