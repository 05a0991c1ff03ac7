/*
 * Maps layout ids to generated binding objects for two layouts, fragment_hint_screen and
 * view_benefit. layoutIds turns the id a caller passes into a local case number. getDataBinder
 * then checks the root view's tag against the expected "layout/..._0" string, builds the binding,
 * sets its dirty flags and returns it. Ids not in the table yield null, and collectDependencies
 * names one further mapper.
 */
package de.dm.meindm.android.customui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.T_2;

import click.FragmentHintScreenBinding;
import click.ViewBenefitBinding;

import com.google.android.material.textview.MaterialTextView;

import de.dm.meindm.android.customui.hintscreen.HintScreenView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not registered here".
   */
  private static final int LAYOUT_FRAGMENTHINTSCREEN = 1;

  private static final int LAYOUT_VIEWBENEFIT = 2;

  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(2131624014, LAYOUT_FRAGMENTHINTSCREEN);
    layoutIds.put(2131624112, LAYOUT_VIEWBENEFIT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: 2131624112 gives 2 and selects view_benefit, while an unregistered id gives 0 and
    // falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag is a hard error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTHINTSCREEN: {
          if ("layout/fragment_hint_screen_0".equals(tag)) {
            HintScreenView hintScreen = (HintScreenView) ViewDataBinding.i(view, 1, null)[0];
            FragmentHintScreenBinding binding = new FragmentHintScreenBinding(component, view, hintScreen);
            // dirtyFlags is set to -1 before the tag is cleared, then set to 1 while holding the
            // binding's own lock, so the last write before l() is made under that monitor.
            binding.dirtyFlags = -1L;
            binding.hintScreen.setTag(null);
            // keep the binding on its root view
            view.setTag(2131427717, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.l();
            return binding;
          }
          // A registered layout with the wrong tag throws, and the message includes the tag that
          // was received.
          throw new IllegalArgumentException(T_2.a(tag, "The tag for fragment_hint_screen is invalid. Received: "));
        }
        case  LAYOUT_VIEWBENEFIT: {
          if ("layout/view_benefit_0".equals(tag)) {
            Object viewsWithIds = ViewBenefitBinding.viewsWithIds;
            Object[] bindings = ViewDataBinding.i(view, 3, ViewBenefitBinding.viewsWithIds);
            AppCompatImageView image = (AppCompatImageView) bindings[1];
            MaterialTextView text = (MaterialTextView) bindings[2];
            ViewBenefitBinding binding = new ViewBenefitBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.s(view);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.l();
            return binding;
          }
          throw new IllegalArgumentException(T_2.a(tag, "The tag for view_benefit is invalid. Received: "));
        }
      }
    }
    return null;
  }

  /**
   * Returns null for an empty array and otherwise only checks the first view's tag; neither
   * registered layout is built here, so the call either throws or returns null.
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
