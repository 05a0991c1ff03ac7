/*
 * Maps the single customer-code screen layout to FragmentCustomerCodeScreenBindingImpl, building
 * it only when the root view's tag matches "layout/fragment_customer_code_screen_0". Unregistered
 * layout ids yield null, and the array overload returns null after its tag check.
 */
package de.dm.meindm.android.customercode;

import customercodebinding.FragmentCustomerCodeScreenBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import databinding.DataBinderMapper;
import databinding.DataBindingComponent;
import databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCUSTOMERCODESCREEN = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.fragment_customer_code_screen, LAYOUT_FRAGMENTCUSTOMERCODESCREEN);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // layoutIds.get returns 1 for fragment_customer_code_screen and 0 for any other id, so only
    // that layout enters the switch.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_FRAGMENTCUSTOMERCODESCREEN: {
          if ("layout/fragment_customer_code_screen_0".equals(tag)) {
            // The ComposeView is element 0 of the array obtained for one view; flags go to -1, the
            // child tag is cleared, the binding is stored on the root under a fixed key, and flags
            // become 2 under lock before l() runs.
            FragmentCustomerCodeScreenBindingImpl binding = new FragmentCustomerCodeScreenBindingImpl(bindingComponent, view, (ComposeView) ViewDataBinding.i(view, 1, null)[0]);
            binding.mDirtyFlags = -1L;
            binding.composeView.setTag(null);
            view.setTag(2131427717, binding);
            synchronized (binding) {
              binding.mDirtyFlags = 2L;
            }
            binding.l();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_customer_code_screen is invalid. Received: " + tag);
        }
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
    // Same three dependencies as the country-selection mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.login.DataBinderMapperImpl());
    return result;
  }
}
