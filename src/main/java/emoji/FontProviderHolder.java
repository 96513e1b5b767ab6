package emoji;

/** A found font provider and the loader that reads its font. */
public class FontProviderHolder {
    public final FontProviderState loader;

    /**
     * The loader is final and stays the same for the holder's life.
     */
    public FontProviderHolder(FontProviderState loader) {
        this.loader = loader;
    }
}
