// Stand-in for an androidx.lifecycle observer (not available here).
package androidx.lifecycle;

public interface c0_2 {
}
