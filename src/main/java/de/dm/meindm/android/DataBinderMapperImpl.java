/*
 * Root data-binding mapper that resolves no bindings itself and instead lists seven module mappers
 * as dependencies. Both getDataBinder overloads only check that a view carries a tag when its
 * layout id is registered, then return null.
 */
package de.dm.meindm.android;

import android.util.SparseIntArray;
import android.view.View;

import databinding.DataBinderMapper;
import databinding.DataBindingComponent;
import databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty and never filled here, so get returns SparseIntArray's default 0 for every id
   * and the tag check is skipped.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below; each call builds fresh instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.countryselection.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.login.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.mydm.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.reactnative.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.webview.DataBinderMapperImpl());
    return result;
  }
}
