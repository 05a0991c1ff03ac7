package app.version;

import android.content.Context;

import app.di.a_2;
import app.di.b_2;
import app.di.p_2;

/**
 * Utility class for creating SDK version components.
 */
public final class LibraryVersionComponents {

  /**
   * Creates a component to report the static SDK version.
   *
   * @param libraryName Name of the SDK.
   * @param version     The static/hardcoded version string.
   * @return A component that provides a {@link LibraryVersionValue}.
   */
  public static b_2<?> createVersionComponent(String libraryName, String version) {
    // The value is built eagerly, so a null version throws here, when the component is created.
    LibraryVersionValue libraryVersion = new LibraryVersionValue(libraryName, version);
    b_2.a_2 builder = b_2.a(LibraryVersion.class);
    builder.e = 1;
    builder.f = new a_2(libraryVersion);
    return builder.b();
  }

  /**
   * Creates a component to report the SDK version by reading from Android [Context].
   *
   * @param libraryName     The name of the SDK.
   * @param versionProvider Lambda to extract the version string from a Context instance.
   * @return A component that provides a {@link LibraryVersionValue}.
   */
  public static b_2<?> createContextComponent(String libraryName, VersionProvider<Context> versionProvider) {
    b_2.a_2 builder = b_2.a(LibraryVersion.class);
    builder.e = 1;
    // Declares the Context dependency; VersionComponentFactory looks Context up from the
    // container, so it must stay registered.
    builder.a(p_2.a(Context.class));
    builder.f = new VersionComponentFactory(libraryName, versionProvider);
    return builder.b();
  }

  /**
   * provideVersion is called on each factory run with the container's Context; returning null
   * makes LibraryVersionValue throw.
   */
  public interface VersionProvider<T> {
    String provideVersion(Context context);
  }

}
