package app.core;

import emoji.FontProviderHolder;
import emoji.FontProviderState;
import java.io.File;

/** Finds the emoji font provider for a font source. */
public final class FontProviderResolver {
    private FontProviderResolver() {
    }

    /** A provider for the font file, or null when the device has no such file. */
    public static FontProviderHolder resolve(File source) {
        // A null source, a directory or a missing file all give null rather than a provider.
        return source != null && source.isFile() ? new FontProviderHolder(new FontProviderState(source)) : null;
    }
}
