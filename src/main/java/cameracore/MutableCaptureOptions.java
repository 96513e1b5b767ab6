/*
 * Gathers option values in insertion order. A priority is kept only for options inserted through
 * insertWithPriority.
 */
package cameracore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Capture options being put together, with the priority given to some of them. */
public final class MutableCaptureOptions {
    final Map<Object, Object> values = new LinkedHashMap<>();
    final Map<Object, OptionPriority> priorities = new HashMap<>();

    public static MutableCaptureOptions create() {
        return new MutableCaptureOptions();
    }

    public void insert(Object option, Object value) {
        values.put(option, value);
    }

    public void insertWithPriority(Object option, OptionPriority priority, Object value) {
        // A later plain insert of the same option keeps this priority, because insert never clears
        // priorities.
        insert(option, value);
        priorities.put(option, priority);
    }
}
