/*
 * Factory that pairs the LibraryVersion set from the container with the one shared HeartBeatStore
 * in a new VersionInfo.
 */
package app.version;

import java.util.Set;

import app.di.f_2;
import app.di.y_2;
import app.di.z_2;

public final class LibraryVersionComponent
  implements f_2 {

  @Override
  public final Object b(z_2 container) {
    Set set = container.f(y_2.a(LibraryVersion.class));
    // Lazily create the shared store.
    HeartBeatStore store = HeartBeatStore.instance;
    // The instance is checked again under the class lock so that concurrent first calls create
    // only one store.
    if (store == null) {
      synchronized (HeartBeatStore.class) {
        store = HeartBeatStore.instance;
        if (store == null) {
          store = new HeartBeatStore();
          HeartBeatStore.instance = store;
        }
      }
    }
    return new VersionInfo(set, store);
  }

}
