package plugin;

import channel.EventSink;

/** A plugin's event channel end: the sink events go to, and the prefix of its error codes. */
public class PluginHandler {
    /**
     * This is null until assigned, and reports made while it is null are not delivered.
     */
    public EventSink eventSink;
    public final String eventPrefix;

    public PluginHandler(String eventPrefix) {
        this.eventPrefix = eventPrefix;
    }
}
