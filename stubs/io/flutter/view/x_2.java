// Stand-in for the Flutter camera plugin's focus and metering action (not available here).
package io.flutter.view;

import android.graphics.PointF;
import java.util.List;

public class x_2 {
    /** Auto-cancel delay in ms; zero or less means none. */
    public final long a;
    /** AF, AE and AWB points, each x and y from 0 to 1 across the preview. */
    public final List<PointF> b;
    public final List<PointF> c;
    public final List<PointF> d;

    public x_2(long a, List<PointF> b, List<PointF> c, List<PointF> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
