/*
 * Empty final subclass of CartDataSource that adds no members or behavior.
 */
package app.cache;

public final class CacheRoot extends CartDataSource {
}
