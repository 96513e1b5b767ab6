package listeners;

/** Listens to one capture request until it is done. */
public interface RequestListener {
}
