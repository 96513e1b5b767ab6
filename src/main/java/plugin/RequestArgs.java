package plugin;

import java.util.HashMap;
import java.util.Map;

/** A request's arguments, keyed by dotted names such as "service.name". */
public class RequestArgs {
    private final Map<String, Object> values;

    public RequestArgs(Map<String, Object> values) {
        this.values = values;
    }

    /** The arguments whose names start with prefix, under their names without it. */
    public Map<String, Object> withPrefix(String prefix) {
        Map<String, Object> part = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                // With prefix "service.", the key "service.name" comes back as "name". Keys
                // without the prefix are left out of the result.
                part.put(entry.getKey().substring(prefix.length()), entry.getValue());
            }
        }
        return part;
    }
}
