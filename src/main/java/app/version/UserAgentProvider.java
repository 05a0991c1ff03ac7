package app.version;

/**
 * Provides a User-Agent string.
 */
public interface UserAgentProvider {

  /**
   * Fetches the complete User-Agent string, incorporating both static library versions and dynamic
   * runtime metadata (heartbeats).
   */
  String getUserAgent();

}
