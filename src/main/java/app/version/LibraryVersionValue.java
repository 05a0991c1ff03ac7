/*
 * Immutable LibraryVersion whose version must be non-null, compared by name and version against
 * any LibraryVersion.
 */
package app.version;

/**
 * Represents a library (SDK/dependency) and its current version string.
 */
public final class LibraryVersionValue
  extends LibraryVersion {

  public final String libraryName;

  public final String version;

  public LibraryVersionValue(String libraryName, String version) {
    this.libraryName = libraryName;
    // A null version throws NullPointerException with the message Null version, while libraryName
    // is stored without a check.
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final String getLibraryName() {
    return libraryName;
  }

  @Override
  public final String getVersion() {
    return version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any LibraryVersion subtype is accepted, so this equals another implementation that reports
    // the same name and version.
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return libraryName.equals(that.getLibraryName()) && version.equals(that.getVersion());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the name hash with fixed constants, then XORs in the version hash, so equal pairs
    // always give equal hashes.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }

}
