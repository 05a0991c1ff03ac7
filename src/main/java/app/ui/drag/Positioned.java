/*
 * Contract for an item with readable and settable edges, a readable size, and the index used for
 * ordering.
 */
package app.ui.drag;

public interface Positioned {
    int getWidth();

    int getHeight();

    int getLeft();

    void setLeft(int left);

    int getRight();

    void setRight(int right);

    int getTop();

    void setTop(int top);

    int getBottom();

    void setBottom(int bottom);

    int getIndex();
}
