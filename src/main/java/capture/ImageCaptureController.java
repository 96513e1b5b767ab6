package capture;

import cameracontrol.CameraSession;

/** Image capture's control: the camera session its settings go to, and whether it is active. */
public class ImageCaptureController {
    public final CameraSession session;
    /**
     * Starts false; the session stays fixed for the controller's life.
     */
    public boolean active;

    public ImageCaptureController(CameraSession session) {
        this.session = session;
    }
}
