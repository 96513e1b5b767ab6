/*
 * Offers a static null-tolerant equality check that defers to Objects.equals.
 */
package util;

import java.util.Objects;

public final class Strings {
    private Strings() {
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
