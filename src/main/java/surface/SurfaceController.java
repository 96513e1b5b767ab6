package surface;

import cameracontrol.CameraSession;

/** A surface's control: the camera session its settings go to, and whether it is active. */
public class SurfaceController {
    public final CameraSession session;
    /**
     * This starts false. Tasks read it when they run, not when they are made.
     */
    public boolean active;

    public SurfaceController(CameraSession session) {
        this.session = session;
    }
}
