// Stand-in for an androidx class (not available here) that plays three roles: it saves map entries
// into a view entry (x), holds an owned object (T), and lists a camera's sizes for a use-case config (O).
package androidx.lifecycle;

import android.util.Size;
import capture.ViewEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class u0_2 {
    public Object T;
    private final d0.b0_2 cameraInfo;
    private final Size maxSize;

    public u0_2() {
        this(null, null);
    }

    public u0_2(d0.b0_2 cameraInfo, Size maxSize) {
        this.cameraInfo = cameraInfo;
        this.maxSize = maxSize;
    }

    public void x(ViewEntry entry, Map.Entry<?, ?> value) {
        entry.values.put(value.getKey(), value.getValue());
    }

    /** The camera's output sizes for the config's format, no larger than the maximum size. */
    public List<Size> O(d0.t2_2 config) {
        List<Size> sizes = new ArrayList<>();
        for (Size size : cameraInfo.sizes.getOrDefault(config.r(), List.of())) {
            if (maxSize == null || size.getWidth() <= maxSize.getWidth() && size.getHeight() <= maxSize.getHeight()) {
                sizes.add(size);
            }
        }
        return sizes;
    }
}
