package cameracore;

/** A camera operation that could not be done. */
public class CameraOperationException extends Exception {
    /**
     * A checked exception, so callers must handle or declare it; the message says what failed.
     */
    public CameraOperationException(String message) {
        super(message);
    }
}
