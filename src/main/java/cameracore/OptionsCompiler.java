/*
 * Freezes a MutableCaptureOptions into unmodifiable copies of its values and priorities, built
 * only through from().
 */
package cameracore;

import java.util.Map;

/** Capture options fixed for a request: their values and priorities. */
public final class OptionsCompiler {
    public final Map<Object, Object> values;
    public final Map<Object, OptionPriority> priorities;

    private OptionsCompiler(Map<Object, Object> values, Map<Object, OptionPriority> priorities) {
        this.values = values;
        this.priorities = priorities;
    }

    public static OptionsCompiler from(MutableCaptureOptions options) {
        // Map.copyOf drops the insertion order of values and throws NullPointerException on any
        // null option or value.
        return new OptionsCompiler(Map.copyOf(options.values), Map.copyOf(options.priorities));
    }
}
