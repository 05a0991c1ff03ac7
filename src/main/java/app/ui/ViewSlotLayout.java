/*
 * FrameLayout subclass that carries a public map from integer index to View and adds no layout
 * behavior of its own.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public final class ViewSlotLayout extends FrameLayout {


    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, View> viewsByIndex = new HashMap<>();

    public ViewSlotLayout(Context context) {
        super(context);
    }


}
