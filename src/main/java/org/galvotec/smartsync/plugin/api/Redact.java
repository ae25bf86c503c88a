package org.galvotec.smartsync.plugin.api;

import unnamed.HashCombiner;
import unnamed.StringHelpers;

public final class Redact {
    public static final int $stable = 0;
    public static final Redact INSTANCE = new Redact();

    private Redact() {}

    /**
     * Blank or null input gives "". The query and fragment are cut first, then the scheme is kept.
     * Everything after the first '/' collapses to a single "/…", so path segments never appear.
     */
    public final String url(String input) {

        String host;
        String path;
        if (input == null || StringHelpers.isBlank(input)) {
            return "";
        }
        String withoutQuery = StringHelpers.substringBeforeChar(input, '?', input);
        String address = StringHelpers.substringBeforeChar(withoutQuery, '#', withoutQuery);
        int schemeEnd = StringHelpers.indexOfText(address, "://", 0, false, 6);
        String scheme = schemeEnd == -1 ? "" : address.substring(0, schemeEnd);
        if (scheme.length() > 0) {
            address = StringHelpers.substringAfterText(address, "://", address);
        }
        // host without any user info before '@'
        host = StringHelpers.substringAfterLastChar(StringHelpers.substringBeforeChar(address, '/', address), '@');
        path = StringHelpers.substringAfterChar(address, '/', "");
        return HashCombiner.concatStrings(scheme.length() > 0 ? scheme.concat("://") : "", host, path.length() > 0 ? "/…" : "");
    }

    /**
     * Null or empty input gives "". Up to four characters show only the length, so no character
     * leaks. Longer values keep two characters, e.g. "abcdefgh" gives "ab…(8)".
     */
    public final String secret(String input) {

        if (input == null || input.length() == 0) {
            return "";
        }
        if (input.length() <= 4) {
            return HashCombiner.concatNumber("…(", input.length(), ")");
        }
        String prefix = StringHelpers.take(2, input);
        int length = input.length();
        StringBuilder sb = new StringBuilder(prefix);
        sb.append("…(");
        sb.append(length);
        sb.append(")");
        return sb.toString();
    }
}
