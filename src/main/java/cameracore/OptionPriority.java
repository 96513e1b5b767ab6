package cameracore;

/** How strongly an option's value holds when options are merged. */
public enum OptionPriority {
    /**
     * This is the only priority; options inserted without one have no entry in priorities.
     */
    HIGH_PRIORITY_REQUIRED
}
