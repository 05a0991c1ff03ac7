/*
 * Turns a layout resource id and its inflated root view into a binding object for five coupon
 * layouts. A static table maps each layout id to a local case number. getDataBinder uses that
 * number to pick a branch, requires the root view's tag to match the expected layout string, and
 * collects child views with mapBindings. It then builds the binding, adjusts tags and dirty flags,
 * and requests a rebind. getMappers supplies five mappers from other packages, and
 * getDataBinderForViews only checks the tag of the first view.
 */
package de.dm.meindm.android.couponing;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import me.FragmentCouponDetailBinding;
import me.FragmentCouponListBinding;
import me.FragmentCouponOverviewBinding;
import me.ItemCouponBinding;
import me.ItemCouponPaybackBinding;

import databinding.BindingComponent;
import databinding.LayoutBinderMapper;
import databinding.LayoutBinding;

public class DataBinderMapperImpl extends LayoutBinderMapper {
  /**
   * Keys are layout resource ids and values are case numbers 1 to 5. SparseIntArray.get returns 0
   * for a missing key, so 0 is never used as a case number.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.fragment_coupon_detail, 1);
    layoutIds.put(R.layout.fragment_coupon_list, 2);
    layoutIds.put(R.layout.fragment_coupon_overview, 3);
    layoutIds.put(R.layout.item_coupon, 4);
    layoutIds.put(R.layout.item_coupon_payback, 5);
  }

  @Override
  public final List<LayoutBinderMapper> getMappers() {
    // The capacity of 5 matches the five mappers added below, and the list keeps the order in
    // which they are added.
    ArrayList<LayoutBinderMapper> result = new ArrayList<LayoutBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customercode.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.feature.apprating.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.login.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final LayoutBinding getDataBinder(BindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.item_coupon yields 4, while any layout id not put in the static block
    // yields 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag fails before any branch runs, so no cast or binding construction happens for
      // an untagged view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact string is accepted; any other tag reaches the IllegalArgumentException
          // below, which reports the tag it received.
          if("layout/fragment_coupon_detail_0".equals(tag)) {
            // The two slots are cast to ConstraintLayout and ComposeView, so a layout with other
            // view types at those slots throws ClassCastException.
            Object[] bindings = LayoutBinding.mapBindings(view, 2, FragmentCouponDetailBinding.viewsWithIds);
            ComposeView composeView = (ComposeView) bindings[1];
            FragmentCouponDetailBinding binding = new FragmentCouponDetailBinding(bindingComponent, view, composeView);
            // All 64 bits are set while setup runs, then the synchronized write narrows the flags
            // to 2L under the binding's monitor, making the value visible to any thread that later
            // locks the binding.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_detail is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_coupon_list_0".equals(tag)) {
            // With one slot and a null id table, index 0 holds the only collected view, which must
            // be a ComposeView.
            ComposeView composeView = (ComposeView) LayoutBinding.mapBindings(view, 1, null)[0];
            FragmentCouponListBinding binding = new FragmentCouponListBinding(bindingComponent, view, composeView);
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            // The binding is stored on the root under a keyed tag, kept apart from the plain tag
            // cleared on the line above.
            view.setTag(2131427712, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_coupon_overview_0".equals(tag)) {
            // This case passes the view straight to the constructor, with no mapBindings call,
            // flag writes or rebind request.
            return new FragmentCouponOverviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_overview is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/item_coupon_0".equals(tag)) {
            Object[] bindings = LayoutBinding.mapBindings(view, 2, ItemCouponBinding.viewsWithIds);
            // the cast checks the type of the bound compose view
            ComposeView composeView = (ComposeView) bindings[1];
            ConstraintLayout layout = (ConstraintLayout) bindings[0];
            // Unlike case 1, the constructor here receives the ConstraintLayout rather than the
            // ComposeView.
            ItemCouponBinding binding = new ItemCouponBinding(bindingComponent, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(2131427712, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_coupon_payback_0".equals(tag)) {
            Object[] bindings = LayoutBinding.mapBindings(view, 2, ItemCouponPaybackBinding.viewsWithIds);
            ConstraintLayout layout = (ConstraintLayout) bindings[0];
            // the cast checks the type of the bound compose view
            ComposeView composeView = (ComposeView) bindings[1];
            ItemCouponPaybackBinding binding = new ItemCouponPaybackBinding(bindingComponent, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootView.setTag(null);
            view.setTag(2131427712, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_coupon_payback is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final LayoutBinding getDataBinderForViews(BindingComponent bindingComponent, View[] views, int layoutResId) {
    // Returning early on an empty array keeps views[0] below from indexing past the end.
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutResId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout with a tagged first view still returns null here; only a null tag changes the
    // outcome, by throwing.
    return null;
  }
}
