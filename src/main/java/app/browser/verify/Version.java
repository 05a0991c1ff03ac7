/*
 * Parses version strings into arrays of numeric parts with trailing zeros trimmed, and orders them
 * part by part. equals, hashCode and toString all work on that trimmed array.
 */
package app.browser.verify;

public final class Version implements Comparable<Version> {
    public final long[] parts;

    public Version(long[] parts) {
        this.parts = parts;
    }

    public static Version parse(String str) {
        if (str == null) {
            return new Version(new long[0]);
        }

        // Any run of non-digits separates parts, so 4.0-beta2 gives 4, 0 and 2. A leading
        // non-digit yields an empty first piece, which is skipped while its slot stays zero. Digit
        // runs beyond the range of a long make parseLong throw NumberFormatException.
        String[] stringParts = str.split("[^0-9]+");
        long[] parts = new long[stringParts.length];
        int i = 0;
        for (String part : stringParts) {
            if (!part.isEmpty()) {
                parts[i++] = Long.parseLong(part);
            }
        }
        // Steps back from the last filled slot to the last non-zero part. So 1.2.0 keeps [1,2],
        // while 0.0 or an empty string yields an empty array, which toString prints as 0.
        while (--i >= 0) {
            if (parts[i] > 0) {
                break;
            }
        }
        long[] finalParts = new long[i + 1];
        System.arraycopy(parts, 0, finalParts, 0, i + 1);
        return new Version(finalParts);
    }

    // Implements Comparable<Version>
    @Override
    public final int compareTo(Version other) {
        for (int i = 0; i < parts.length && i < other.parts.length; i++) {
            if (parts[i] < other.parts[i]) {
                return -1;
            }
            if (parts[i] > other.parts[i]) {
                return 1;
            }
        }
        // When one array is a prefix of the other, the shorter one ranks lower: [1,2] sorts before
        // [1,2,1].
        return parts.length < other.parts.length
                ? -1
                : parts.length > other.parts.length ? 1 : 0;
    }

    // Overrides Object
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || !(o instanceof Version)) {
            return false;
        }

        return compareTo((Version) o) == 0;
    }

    // Overrides Object
    @Override
    public final int hashCode() {
        int hash = 0;
        for (long part : parts) {
            // Each part is cut to its low 32 bits before it is mixed in.
            hash = hash * 92821 + (int) part;
        }
        return hash;
    }

    // Overrides Object
    @Override
    public final String toString() {
        if (parts.length == 0) {
            return "0";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            sb.append('.');
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
