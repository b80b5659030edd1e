// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common;

import java.nio.charset.Charset;

/**
 * Charsets beyond those of {@link java.nio.charset.StandardCharsets}.
 */
public final class StandardCharsets {

    public static final Charset ISO_8859_1 = java.nio.charset.StandardCharsets.ISO_8859_1;

    public static final Charset ISO_8859_15 = Charset.forName("ISO-8859-15");

    private StandardCharsets() {
    }
}
