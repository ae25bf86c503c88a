/*
 * Reduces URLs and secrets to short masked strings. url keeps only the scheme and host, and secret
 * keeps at most two leading characters plus the length.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.text.StringsKt;

public final class Redact {
    public static final int $stable = 0;
    public static final Redact INSTANCE = new Redact();

    private Redact() {}

    public final String url(String input) {

        String host;
        String path;
        if (input == null || StringsKt.isBlank(input)) {
            return "";
        }
        // The query is cut before the fragment, so when both are present everything from the first
        // '?' or '#' is dropped.
        String withoutQuery = StringsKt.substringBefore(input, '?', input);
        String address = StringsKt.substringBefore(withoutQuery, '#', withoutQuery);
        int schemeEnd = StringsKt.indexOf(address, "://", 0, false);
        String scheme = schemeEnd == -1 ? "" : address.substring(0, schemeEnd);
        if (scheme.length() > 0) {
            address = StringsKt.substringAfter(address, "://", address);
        }
        // host without any user info before '@'
        String hostPart = StringsKt.substringBefore(address, '/', address);
        host = StringsKt.substringAfterLast(hostPart, '@', hostPart);
        path = StringsKt.substringAfter(address, '/', "");
        return (scheme.length() > 0 ? scheme.concat("://") : "") + host + (path.length() > 0 ? "/…" : "");
    }

    public final String secret(String input) {

        if (input == null || input.length() == 0) {
            return "";
        }
        // Short inputs reveal no characters, so "abc" gives "…(3)". Longer ones keep two, so
        // "abcdefgh" gives "ab…(8)".
        if (input.length() <= 4) {
            return "…(" + input.length() + ")";
        }
        String prefix = StringsKt.take(input, 2);
        int length = input.length();
        StringBuilder sb = new StringBuilder(prefix);
        sb.append("…(");
        sb.append(length);
        sb.append(")");
        return sb.toString();
    }
}
