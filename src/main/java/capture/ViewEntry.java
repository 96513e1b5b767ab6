package capture;

import java.util.HashMap;
import java.util.Map;

/** A view's saved values, by key. */
public class ViewEntry {
    /**
     * A HashMap, so keys match by equals() and a null key is allowed.
     */
    public final Map<Object, Object> values = new HashMap<>();
}
