/*
 * Abstract holder of an element container and an int index; the static increment reads the index
 * and writes back one more.
 */
package app.serialization;

import kotlin.PublishedApi;

@PublishedApi
public abstract class IndexCounter<Array> {
    public static void increment(IndexCounter indexArray) {
        indexArray.setIndex(indexArray.getIndex() + 1);
    }

    public abstract Array getElements();

    public abstract void setIndex(int i);

    public abstract int getIndex();
}
