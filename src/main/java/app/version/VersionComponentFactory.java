/*
 * Builds a LibraryVersionValue on request by taking the Context from the container and asking the
 * stored provider for the version. A null version makes the LibraryVersionValue constructor throw
 * NullPointerException.
 */
package app.version;

import android.content.Context;

import app.di.f_2;
import app.di.z_2;

public final class VersionComponentFactory
  implements f_2 {

  public final String libraryName;

  public final LibraryVersionComponents.VersionProvider<Context> versionProvider;

  public VersionComponentFactory(String libraryName, LibraryVersionComponents.VersionProvider<Context> versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  @Override
  public final Object b(z_2 container) {
    Context context = container.a(Context.class);
    String version = versionProvider.provideVersion(context);
    return new LibraryVersionValue(libraryName, version);
  }

}
