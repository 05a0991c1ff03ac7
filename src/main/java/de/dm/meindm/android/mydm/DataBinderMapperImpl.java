/*
 * Resolves three layout resource ids of this module to their bindings with the same scheme of
 * lookup and then tag check. The view_profile case builds its DrawerHeaderBinding inline, passing
 * the found views, clearing child tags, storing the binding on the root and setting dirty flags in
 * a fixed order before the first rebind. Any id not in the lookup returns null.
 * collectDependencies names eight other mappers.
 */
package de.dm.meindm.android.mydm;

import app.menu.DrawerHeaderBinding;
import app.menu.DrawerMenuBinding;
import app.menu.FragmentWelmeToBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.T_2;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes 1 to 3 must stay distinct and above 0, since 0 stands for an id the lookup does
   * not hold.
   */
  private static final int LAYOUT_FRAGMENTDMACCOUNT = 1;

  private static final int LAYOUT_FRAGMENTMYDM = 2;

  private static final int LAYOUT_VIEWPROFILE = 3;

  /**
   * Capacity 3 matches the three puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.dm.meindm.android.mydm.R.layout.fragment_dm_account, LAYOUT_FRAGMENTDMACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.dm.meindm.android.mydm.R.layout.fragment_my_dm, LAYOUT_FRAGMENTMYDM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.dm.meindm.android.mydm.R.layout.view_profile, LAYOUT_VIEWPROFILE);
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
        case  LAYOUT_FRAGMENTDMACCOUNT: {
          if ("layout/fragment_dm_account_0".equals(tag)) {
            // The switch, not the binding class names, decides which class serves each layout:
            // fragment_dm_account gets FragmentWelmeToBinding here.
            return new FragmentWelmeToBinding(component, view);
          }
          throw new IllegalArgumentException(T_2.a(tag, "The tag for fragment_dm_account is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTMYDM: {
          if ("layout/fragment_my_dm_0".equals(tag)) {
            return new DrawerMenuBinding(component, view);
          }
          throw new IllegalArgumentException(T_2.a(tag, "The tag for fragment_my_dm is invalid. Received: "));
        }
        case  LAYOUT_VIEWPROFILE: {
          if ("layout/view_profile_0".equals(tag)) {
            // Binds the inflated views, tags the root with the binding and schedules the first rebind.
            Object[] bindings = ViewDataBinding.i(view, 4, DrawerHeaderBinding.sViewsWithIds);
            // The found views are indexed by position: 0 is the root LinearLayout, 1 and 2 the
            // title and subtitle texts, and 3 the image view. If the layout's view order changes,
            // these casts throw ClassCastException.
            DrawerHeaderBinding binding = new DrawerHeaderBinding(component, view, (AppCompatImageView) bindings[3],
                (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (LinearLayout) bindings[0]);
            // All bits are set while the children are prepared; the value is replaced by the
            // single bit 16 below.
            binding.mDirtyFlags = -1L;
            // Only the three bound children lose their tags. The root keeps its layout tag and
            // gets the binding under a separate key on the next line.
            binding.imageView.setTag(null);
            binding.titleView.setTag(null);
            binding.subtitleView.setTag(null);
            view.setTag(2131427717, binding);
            synchronized (binding) {
              // Written under the binding's own monitor, so it pairs with other code that locks
              // the binding around the flags; 16 is binary 10000.
              binding.mDirtyFlags = 16L;
            }
            binding.l();
            return binding;
          }
          throw new IllegalArgumentException(T_2.a(tag, "The tag for view_profile is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below against an empty array.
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
    // Reached for unknown layouts and for tagged known ones alike.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers; the login mapper of this document is one of them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.countryselection.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customercode.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.feature.apprating.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.feature.bravaro.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.login.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.reactnative.DataBinderMapperImpl());
    return result;
  }
}
