/*
 * Holds an Android Context in a final field that the constructor sets once.
 */
package consent.storage;

import android.content.Context;

public final class StorageContext {

    public final Context context;

    public StorageContext(Context context) {
        this.context = context;
    }
}
