package cameracontrol;

/** A capture request, as named in the request monitor's log. */
public class CaptureRequestInfo {
}
