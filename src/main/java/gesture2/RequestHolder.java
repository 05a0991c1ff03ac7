package gesture2;

import collection.ItemList;

/**
 * Wraps a new, empty ItemList of requests created for each holder.
 */
public final class RequestHolder<T> {
    public final ItemList<T> requests = new ItemList<>();
}
