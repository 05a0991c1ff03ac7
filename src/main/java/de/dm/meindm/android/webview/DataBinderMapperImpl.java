/*
 * Data binding mapper that chains two other mappers and resolves no bindings itself. a() returns
 * the AndroidX base-adapters mapper and the customui mapper, while b and c only validate view tags
 * and then return null.
 */
package de.dm.meindm.android.webview;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import w2.e_2;
import w2.f_2;
import w2.l_2;

public class DataBinderMapperImpl extends e_2 {
    /**
     * SparseIntArray.get yields 0 for an absent key, so a layout id with no entry here never
     * triggers the tag checks below. Only a positive value makes a tagged view mandatory.
     */
    public static final SparseIntArray layoutTagIds = new SparseIntArray(0);

    @Override // w2.e_2
    public final List<e_2> a() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // w2.e_2
    public final l_2 b(f_2 dataBindingComponent, View view, int layoutId) {
        // Throws only when the layout id maps to a positive value and the view has no tag; in
        // every other case it falls through to null.
        if (layoutTagIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // w2.e_2
    public final l_2 c(f_2 dataBindingComponent, View[] views, int layoutId) {
        // The length test runs first, so an empty array returns null instead of failing on
        // views[0]. Only the first view's tag is checked.
        if (views.length != 0 && layoutTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
