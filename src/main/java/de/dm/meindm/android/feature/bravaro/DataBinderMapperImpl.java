/*
 * Maps one layout id, fragment_app_settings, to a DetailRowBinding and lists four mappers as
 * dependencies: base adapters, customui, reactnative and webview. A registered id with a null tag
 * throws a RuntimeException, a wrong tag throws IllegalArgumentException, and any other id returns
 * null.
 */
package de.dm.meindm.android.feature.bravaro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.T_2;

import java.util.ArrayList;
import java.util.List;

import ui.binding.DetailRowBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTAPPSETTINGS = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // The value 1 stands for fragment_app_settings, since 0 is what SparseIntArray.get returns for
    // an unregistered id.
    layoutIds.put(2131624010, LAYOUT_FRAGMENTAPPSETTINGS);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.reactnative.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.webview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTAPPSETTINGS: {
          if ("layout/fragment_app_settings_0".equals(tag)) {
            // Unlike the other mappers here, the binding is returned straight from its
            // constructor, with no dirty-flag setup or tag clearing in this method.
            return new DetailRowBinding(component, view);
          }
          throw new IllegalArgumentException(T_2.a(tag, "The tag for fragment_app_settings is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array gives null before any table lookup; a non-empty array never yields a binding.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
