/*
 * Pairs a name with an object of type b0_2. Both are fixed at construction and read only through
 * the getters.
 */
package cameracore;

import androidx.lifecycle.b0_2;

/** A named observable. */
public class ObservableEntry {
    private final String name;
    private final b0_2 observable;

    public ObservableEntry(String name, b0_2 observable) {
        this.name = name;
        this.observable = observable;
    }

    public String getName() {
        return name;
    }

    public b0_2 getObservable() {
        return observable;
    }
}
