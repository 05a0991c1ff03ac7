/*
 * Resolves the scanner layout to a FragmentScannerBinding built inline. It checks the root tag,
 * casts seven found views into the constructor, attaches a click listener, clears two child tags,
 * stores the binding on the root and sets dirty flags before the first rebind. Any other layout id
 * returns null. collectDependencies returns five further mappers.
 */
package de.dm.meindm.android.reactnative;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.T_2;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.textview.MaterialTextView;
import com.otaliastudios.cameraview.CameraView;

import scannerbinding.FragmentScannerBinding;
import scannerbinding.FragmentScannerBinding.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The only local code; it is above 0 because the lookup returns 0 for ids it does not hold.
   */
  private static final int LAYOUT_FRAGMENTSCANNER = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.dm.meindm.android.reactnative.R.layout.fragment_scanner, LAYOUT_FRAGMENTSCANNER);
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
        case  LAYOUT_FRAGMENTSCANNER: {
          // The tag must equal this string exactly; a different tag on the scanner layout throws
          // below rather than returning null.
          if ("layout/fragment_scanner_0".equals(tag)) {
            // Binds the inflated views, tags the root with the binding and schedules the first rebind.
            Object[] bindings = ViewDataBinding.i(view, 7, FragmentScannerBinding.sViewsWithIds);
            // Array positions: 0 is the root ConstraintLayout, 1 the DmSwitchButton, 2 the
            // fragment container, 3 a second ConstraintLayout, 4 the camera, 5 the FrameLayout and
            // 6 the text. If the layout's view order changes, these casts fail.
            FragmentScannerBinding binding = new FragmentScannerBinding(component, view,
                (ConstraintLayout) bindings[3], (CameraView) bindings[4], (ConstraintLayout) bindings[0],
                (MaterialTextView) bindings[6], (FragmentContainerView) bindings[2],
                (DmSwitchButton) bindings[1], (FrameLayout) bindings[5]);
            // Created after the constructor because the listener takes the finished binding
            // instance.
            binding.clickListener = new ClickListener(binding);
            // All bits are set first and then narrowed to bit 4 under the lock below.
            binding.mDirtyFlags = -1L;
            // Only the camera view and the fragment container have their tags cleared; the other
            // children keep theirs.
            binding.cameraView.setTag(null);
            binding.fragmentContainer.setTag(null);
            view.setTag(2131427717, binding);
            synchronized (binding) {
              // 4 is binary 100, one bit in place of the all-ones value set above.
              binding.mDirtyFlags = 4L;
            }
            binding.l();
            return binding;
          }
          throw new IllegalArgumentException(T_2.a(tag, "The tag for fragment_scanner is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Prevents an index error on views[0] for an empty array.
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
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customercode.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.customui.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.login.DataBinderMapperImpl());
    result.add(new de.dm.meindm.android.webview.DataBinderMapperImpl());
    return result;
  }
}
