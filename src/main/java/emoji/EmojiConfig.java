package emoji;

import java.io.File;

/** Where the emoji font comes from. */
public class EmojiConfig {
    public final File source;

    /**
     * Kept as given; a null or missing file is not rejected here.
     */
    public EmojiConfig(File source) {
        this.source = source;
    }
}
