/*
 * Maps one layout id to an ActivityFloatingRateBinding for activity_floating_rate. Once the root
 * view's tag matches "layout/activity_floating_rate_0", it collects four bound views and hands
 * three text views to the binding. It then clears the tag on the ScrollView at index 0, sets the
 * dirty flags and returns the binding. Unknown ids give null.
 */
package de.dm.meindm.android.feature.apprating;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.T_2;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import rating.ActivityFloatingRateBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starts at 1 because a missing key in layoutIds reads as 0.
   */
  private static final int LAYOUT_ACTIVITYFLOATINGRATING = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(2131623965, LAYOUT_ACTIVITYFLOATINGRATING);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Names two further mappers: the base adapters one and the customui one, which covers
    // fragment_hint_screen and view_benefit.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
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
        case  LAYOUT_ACTIVITYFLOATINGRATING: {
          if ("layout/activity_floating_rate_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.i(view, 4, ActivityFloatingRateBinding.viewsWithIds);
            // The text views are passed in reverse index order, bindings[3], then [2], then [1];
            // reordering them would hand the constructor the wrong views.
            ActivityFloatingRateBinding binding = new ActivityFloatingRateBinding(component, view,
                (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (MaterialTextView) bindings[1]);
            binding.dirtyFlags = -1L;
            ((ScrollView) bindings[0]).setTag(null);
            binding.s(view);
            // The final dirtyFlags write of 1 is made while holding the binding's lock, after the
            // earlier -1.
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.l();
            return binding;
          }
          throw new IllegalArgumentException(T_2.a(tag, "The tag for activity_floating_rate is invalid. Received: "));
        }
      }
    }
    return null;
  }

  /**
   * Only checks the first view's tag; any input that does not throw returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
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
