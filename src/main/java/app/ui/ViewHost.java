/*
 * Contract for a component that can be shown and hidden and can expose its content View.
 */
package app.ui;

import android.view.View;

public interface ViewHost {
    void show();

    View getContentView();

    void hide();
}
