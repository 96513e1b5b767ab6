package cameracontrol;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;
import completion.CompletionCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import scheduling.CameraScheduler;

/** State of the camera's focus and metering: the pending request, its regions and its timers. */
public class MeteringController {
    /**
     * Zero-length, so one shared instance serves every region field.
     */
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];
    /** Each region is this share of the crop region's width and height. */
    private static final float REGION_SIZE = 0.15f;

    public final CameraSession camera;
    public final CameraScheduler scheduler;
    public boolean active;
    public Rational previewAspectRatio;
    public int template = CameraDevice.TEMPLATE_PREVIEW;
    public FocusCaptureCallback focusCallback;
    /**
     * Set while a request is pending; whoever completes it sets it back to null.
     */
    public CompletionCallback focusCompleter;
    public Future<?> autoCancelFuture;
    public Future<?> timeoutFuture;
    public MeteringRectangle[] afRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRectangles = EMPTY_RECTANGLES;
    public boolean focusing;
    public boolean focusDone;
    public int focusState;
    /**
     * FocusTimeoutTask compares this with its own sequence, and a timer whose value differs does
     * nothing.
     */
    public long focusSequence;

    public MeteringController(CameraSession camera, CameraScheduler scheduler) {
        this.camera = camera;
        this.scheduler = scheduler;
    }

    /**
     * Maps up to maxRegions points, given across a preview of the given aspect ratio, to rectangles
     * inside the crop region. Points outside the preview are skipped.
     */
    public List<MeteringRectangle> toMeteringRectangles(List<PointF> points, int maxRegions, Rational ratio, Rect crop, int mode) {
        List<MeteringRectangle> rectangles = new ArrayList<>();
        float cropRatio = crop.width() / (float) crop.height();
        float previewRatio = ratio.floatValue();
        // For a 4000x3000 crop the half sizes are 300 and 225, so each region is 600x450.
        int halfWidth = (int) (crop.width() * REGION_SIZE / 2);
        int halfHeight = (int) (crop.height() * REGION_SIZE / 2);
        for (PointF point : points) {
            // Only kept points count toward maxRegions; a maxRegions of 0 or less gives an empty
            // list.
            if (rectangles.size() >= maxRegions) {
                break;
            }
            // Bounds are inclusive, so 0 and 1 both map to an edge of the preview.
            if (point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) {
                continue;
            }
            // The preview shows the middle of the crop region: all of its width when the preview
            // is wider, all of its height otherwise.
            float x = point.x;
            float y = point.y;
            // Example: a 4:3 crop (1.333) with a 16:9 preview (1.778) gives shown 0.75, so y from
            // 0 to 1 maps to 0.125 to 0.875 of the crop height.
            if (previewRatio > cropRatio) {
                float shown = cropRatio / previewRatio;
                y = (1 - shown) / 2 + y * shown;
            } else {
                float shown = previewRatio / cropRatio;
                x = (1 - shown) / 2 + x * shown;
            }
            int centerX = crop.left + (int) (x * crop.width());
            int centerY = crop.top + (int) (y * crop.height());
            // Near an edge the rectangle reaches past the crop, and intersect trims it, so it can
            // end up smaller than the others.
            Rect region = new Rect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            region.intersect(crop);
            // Every region gets the maximum weight, so all count equally.
            rectangles.add(new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rectangles;
    }
}
