// Stand-in for an androidx.lifecycle observable (not available here): a value's observers.
package androidx.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

public class b0_2 {
    public final Set<c0_2> observers = new LinkedHashSet<>();

    /** Removes the observer. */
    public void j(c0_2 observer) {
        observers.remove(observer);
    }
}
