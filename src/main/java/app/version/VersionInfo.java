package app.version;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds the User-Agent string from the registered library versions.
 */
public final class VersionInfo
  implements UserAgentProvider {

  public final HeartBeatStore store;

  public final String userAgent;

  /**
   * Parameterized constructor to initialize '''userAgent''' and '''store''' from the parameters
   */
  public VersionInfo(
    Set<LibraryVersion> libraryVersions,
    HeartBeatStore store) {
    // The registered part is built once here; later store contents appear only through
    // getUserAgent.
    this.userAgent = buildUserAgent(libraryVersions);
    this.store = store;
  }

  /**
   * Utility method to create the User-Agent string based on the set of libraries and their
   * versions.
   */
  public static String buildUserAgent(Set<LibraryVersion> libraries) {
    StringBuilder userAgent = new StringBuilder();
    // Entries become "name/version" joined by single spaces with no trailing space, e.g. a:1 and
    // b:2 give "a/1 b/2" in the set's iteration order; an empty set gives "".
    for (Iterator<LibraryVersion> iterator = libraries.iterator(); iterator.hasNext(); ) {
      LibraryVersion libraryVersion = iterator.next();
      userAgent.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
      if (iterator.hasNext()) {
        userAgent.append(' ');
      }
    }
    return userAgent.toString();
  }

  /**
   * Provides the full User-Agent string including the versions held in the '''store'''.
   */
  @Override
  public final String getUserAgent() {
    Set<LibraryVersion> heartBeats;
    // The shared set is used as its own lock.
    synchronized (store.heartBeats) {
      heartBeats = new LinkedHashSet<>(store.heartBeats);
    }
    // With no extra entries the prebuilt string is returned as is, so no trailing space is added.
    if (heartBeats.isEmpty()) {
      return userAgent;
    }
    // For example "a/1" plus extra entry c:3 gives "a/1 c/3".
    return userAgent + ' ' + buildUserAgent(heartBeats);
  }

}
