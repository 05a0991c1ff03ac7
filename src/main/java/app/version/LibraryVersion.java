/*
 * Abstract library name and version pair that VersionInfo reads.
 */
package app.version;

public abstract class LibraryVersion {

    public abstract String getLibraryName();

    public abstract String getVersion();

}
