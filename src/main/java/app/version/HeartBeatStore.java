package app.version;

import java.util.HashSet;

/**
 * Shared set of additional library versions appended to the User-Agent.
 */
public final class HeartBeatStore {

  /**
   * Volatile so the double-checked lazy creation in LibraryVersionComponent publishes it fully.
   */
  public static volatile HeartBeatStore instance;

  public final HashSet<LibraryVersion> heartBeats = new HashSet<>();

}
