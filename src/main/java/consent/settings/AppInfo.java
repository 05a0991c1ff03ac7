/*
 * Read-only view of an app entry, made of text fields, a boxed release flag and an enabled state.
 */
package consent.settings;

public interface AppInfo {
  String getDescription();

  String getGroup();

  String getName();

  Boolean getRelease();

  String getVersion();

  boolean isEnabled();
}
