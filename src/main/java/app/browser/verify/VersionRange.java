package app.browser.verify;

/** A range of versions up to an upper bound, used by pattern matching rules; no version means any version. */
public final class VersionRange {
    /**
     * Null version means no upper bound.
     */
    public static final VersionRange ANY = new VersionRange(null);
    public final Version version;

    public VersionRange(Version version) {
        this.version = version;
    }

    /**
     * Never gives ANY. A null string parses to an empty version, so the bound becomes "0".
     */
    public static VersionRange parse(String versionStr) {
        Version version = Version.parse(versionStr);
        return new VersionRange(version);
    }

    @Override
    public final String toString() {
        return version == null ? "any version" : version.toString() + " or lower";
    }
}
