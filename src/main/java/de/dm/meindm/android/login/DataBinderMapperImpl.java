/*
 * Maps this module's layout resource ids to generated binding objects. A static lookup first turns
 * the resource id into a small local code. The single-view getDataBinder then checks the root
 * view's tag and builds the binding for that code. collectDependencies lists the mappers of other
 * modules, and getLayoutId maps the tag string back to the resource id.
 */
package de.dm.meindm.android.login;

import checkoutbinding.CheckoutBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.T_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local code for view_login; it must stay above 0, because 0 is what the lookup yields for an id
   * it does not hold.
   */
  private static final int LAYOUT_VIEWLOGIN = 1;

  /**
   * SparseIntArray.get returns 0 for a key that was never put, so layouts from other modules fail
   * the check below and fall through to null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.dm.meindm.android.login.R.layout.view_login, LAYOUT_VIEWLOGIN);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWLOGIN: {
          // Only the exact tag layout/view_login_0 is accepted; any other tag on this layout
          // throws instead of returning null.
          if ("layout/view_login_0".equals(tag)) {
            return new CheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(T_2.a(tag, "The tag for view_login is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that reading views[0] cannot throw on an empty array.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout whose first view is tagged still ends here, so this overload returns null in
    // every case that does not throw.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added, in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/view_login_0".equals(tag)) {
      return de.dm.meindm.android.login.R.layout.view_login;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding ids are resolved here; the dependency mappers are tried instead.
    return null;
  }
}
