/*
 * Maps the four country-selection layouts to generated binding classes. getDataBinder turns an
 * R.layout id into a local constant via layoutIds, checks the root view's tag against the expected
 * "layout/<name>_0" string, then builds and initialises the matching binding; a registered layout
 * with a wrong tag throws, an unregistered one yields null. collectDependencies lists three other
 * mappers.
 */
package de.dm.meindm.android.countryselection;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.textview.MaterialTextView;

import app.ui.binding.CardBindingImpl;
import app.ui.binding.ComposeBindingImpl;
import app.ui.binding.FragmentBindingImpl;
import app.ui.binding.ItemBindingImpl;

import databinding.DataBinderMapper;
import databinding.DataBindingComponent;
import databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants start at 1, so a lookup result of 0, SparseIntArray's default for missing keys, only
   * means an unregistered layout.
   */
  private static final int LAYOUT_ACTIVITYCOUNTRYSELECT = 1;

  private static final int LAYOUT_FRAGMENTCOUNTRYSELECT = 2;

  private static final int LAYOUT_FRAGMENTLOCALELIST = 3;

  private static final int LAYOUT_ITEMLOCALE = 4;

  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.activity_country_select, LAYOUT_ACTIVITYCOUNTRYSELECT);
    layoutIds.put(R.layout.fragment_country_select, LAYOUT_FRAGMENTCOUNTRYSELECT);
    layoutIds.put(R.layout.fragment_locale_list, LAYOUT_FRAGMENTLOCALELIST);
    layoutIds.put(R.layout.item_locale, LAYOUT_ITEMLOCALE);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.item_locale maps to 4 and takes the LAYOUT_ITEMLOCALE branch; any other id
    // maps to 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYCOUNTRYSELECT: {
          // Only this exact tag builds the binding; any other tag on a registered layout reaches
          // the IllegalArgumentException below.
          if ("layout/activity_country_select_0".equals(tag)) {
            // Element 0 of the array returned for one view must be a FragmentContainerView or this
            // cast fails.
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewDataBinding.i(view, 1, null)[0];
            FragmentBindingImpl binding = new FragmentBindingImpl(bindingComponent, view, fragmentContainer);
            // Flags start at -1, the child tag is cleared, the binding is stored on the root view
            // under a fixed key, and flags become 2 under the binding's lock before l() is called;
            // the other full branches repeat this order.
            binding.mDirtyFlags = -1L;
            binding.fragmentContainer.setTag(null);
            view.setTag(2131427717, binding);
            synchronized (binding) {
              binding.mDirtyFlags = 2L;
            }
            binding.l();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_country_select is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCOUNTRYSELECT: {
          if ("layout/fragment_country_select_0".equals(tag)) {
            // Unlike the other branches, this one returns a new ItemBindingImpl without the flag,
            // tag and l() steps.
            return new ItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_country_select is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTLOCALELIST: {
          if ("layout/fragment_locale_list_0".equals(tag)) {
            ComposeView composeView = (ComposeView) ViewDataBinding.i(view, 1, null)[0];
            ComposeBindingImpl binding = new ComposeBindingImpl(bindingComponent, view, composeView);
            binding.mDirtyFlags = -1L;
            binding.composeView.setTag(null);
            view.setTag(2131427717, binding);
            synchronized (binding) {
              binding.mDirtyFlags = 2L;
            }
            binding.l();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_locale_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMLOCALE: {
          if ("layout/item_locale_0".equals(tag)) {
            Object viewsWithIds = CardBindingImpl.sViewsWithIds;
            // Five views come back; indices 0 to 4 are cast to the layout, image, primary text,
            // secondary text and a second image, so the array's order must match these casts.
            Object[] views = ViewDataBinding.i(view, 5, CardBindingImpl.sViewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) views[1];
            AppCompatImageView secondImageView = (AppCompatImageView) views[4];
            ConstraintLayout layout = (ConstraintLayout) views[0];
            MaterialTextView primaryText = (MaterialTextView) views[2];
            MaterialTextView secondaryText = (MaterialTextView) views[3];
            CardBindingImpl binding = new CardBindingImpl(bindingComponent, view, imageView, layout, primaryText, secondaryText);
            binding.mDirtyFlags = -1L;
            binding.imageView.setTag(null);
            binding.layout.setTag(null);
            binding.primaryText.setTag(null);
            binding.secondaryText.setTag(null);
            view.setTag(2131427717, binding);
            synchronized (binding) {
              binding.mDirtyFlags = 2L;
            }
            binding.l();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_locale is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view's tag is checked and no binding is built from an array, so this overload
    // ends in null or the missing-tag exception.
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
    // The base adapters plus the customui and login mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.login.DataBinderMapperImpl());
    return result;
  }
}
