/*
 * Binds a profile view model's three observable string fields to a header layout: a title text, a
 * subtitle text and the subtitle's content description. A change to any field sets one bit in
 * mDirtyFlags through onFieldChange, a rebind is requested, and executeBindings reads and clears
 * the bits and refreshes only the views whose masks they hit. Replacing the item through setItem,
 * or calling invalidateAll, sets bit 8, which every mask contains, so all three fields are read
 * again and observed again.
 */
package app.menu;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.profile.ProfileViewModel;

public final class DrawerHeaderBinding extends DrawerItemBinding {

    /**
     * Maps a view id to a slot in the array that mapBindings fills. Its single entry puts the view
     * with that id into slot 3, which the private constructor casts to icon.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Pending-change bits: 1 for the subtitle field, 2 for the content-description field, 4 for
     * the title field, and 8 for a replaced item or a full invalidation. They are updated under
     * the instance lock so that a change made on another thread is not lost between the read and
     * the clear in executeBindings.
     */
    public long mDirtyFlags;

    static {
        VIEWS_WITH_IDS.put(2131427390, 3);
    }

    public DrawerHeaderBinding(DataBindingComponent bindingComponent, View view, AppCompatImageView icon, MaterialTextView title, MaterialTextView subtitle, LinearLayout container) {
        super(bindingComponent, view, icon, title, subtitle, container);
    }

    /** The binding of an inflated layout/view_profile (the binder mapper's view_profile case). */
    public DrawerHeaderBinding(DataBindingComponent bindingComponent, View view) {
        // Asks mapBindings for a four-slot array. Slot 0 becomes container, 1 title, 2 subtitle,
        // and 3 the view located by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, VIEWS_WITH_IDS));
    }

    private DrawerHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        this(bindingComponent, view, (AppCompatImageView) bindings[3], (MaterialTextView) bindings[1],
                (MaterialTextView) bindings[2], (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        // invalidateAll overwrites the all-ones flags with 8 and requests the first pass. With no
        // item set yet, each field resolves to null.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step. A field change during the pass sets a
        // fresh bit and causes another pass, so it is not cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProfileViewModel item = this.mItem;
        String subtitleText;
        String imageUrlText;
        String titleText;
        // Each mask contains bit 8 and one field bit: 0x19 for the subtitle, 0x1a for the content
        // description, 0x1c for the title. Example: the title field changes, onChangeItemTitle
        // sets 4, the flags read 4, only 0x1c matches, so only the title is read again and set.
        if ((0x1fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableField<String> itemSubtitle;
                if (item != null) {
                    // Registration index 0 here must match case 0 in onFieldChange, which sets bit
                    // 1. Indexes 1 and 2 below pair the same way with bits 2 and 4.
                    itemSubtitle = item.getSubtitle();
                } else {
                    itemSubtitle = null;
                }
                // Observes the item's field, and stops observing the previous one.
                updateRegistration(0, itemSubtitle);
                // A null item or a null field yields a null value, which is still written to the
                // view below.
                if (itemSubtitle != null) {
                    subtitleText = itemSubtitle.get();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableField<String> itemImageUrl;
                if (item != null) {
                    itemImageUrl = item.getContentDescription();
                } else {
                    itemImageUrl = null;
                }
                // Observes the item's field, and stops observing the previous one.
                updateRegistration(1, itemImageUrl);
                if (itemImageUrl != null) {
                    imageUrlText = itemImageUrl.get();
                } else {
                    imageUrlText = null;
                }
            } else {
                imageUrlText = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                ObservableField<String> itemTitle;
                if (item != null) {
                    itemTitle = item.getTitle();
                } else {
                    itemTitle = null;
                }
                // Observes the item's field, and stops observing the previous one.
                updateRegistration(2, itemTitle);
                if (itemTitle != null) {
                    titleText = itemTitle.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
        } else {
            subtitleText = null;
            imageUrlText = null;
            titleText = null;
        }
        // A view is written only when its mask matched, so an unchanged view keeps its current
        // value.
        if ((0x1cL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        // The SDK check guards View.setContentDescription, which the platform provides from API
        // level 4.
        if ((dirtyFlags & 0x1aL) != 0L && getBuildSdkInt() >= 4) {
            this.subtitle.setContentDescription(imageUrlText);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is still waiting for executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // The first argument is the registration index given to updateRegistration. Unknown
        // indexes report no change.
        switch (i) {
            case 0:
                return onChangeItemSubtitle((ObservableField<String>) obj, i2);
            case 1:
                return onChangeItemImageUrl((ObservableField<String>) obj, i2);
            case 2:
                return onChangeItemTitle((ObservableField<String>) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public final void setItem(ProfileViewModel profileViewModel) {
        // Bit 8 makes the next pass read and register all three fields of the new item, which
        // replaces the observers on the previous item's fields. notifyChange alerts this binding's
        // listeners, and requestRebind schedules the pass.
        this.mItem = profileViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyChange();
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, because bit 8 alone already matches every
            // mask.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is handled here, so the item reaches this binding only through setItem.
        return false;
    }

    private boolean onChangeItemSubtitle(ObservableField<String> observableString, int i) {
        // Only field id 0, a whole-value change of the ObservableField, marks the binding dirty.
        // Any other id returns false and triggers nothing.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same rule as onChangeItemSubtitle, but sets bit 2, which the 0x1a mask tests.
     */
    private boolean onChangeItemImageUrl(ObservableField<String> observableString, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same rule again, setting bit 4 for the title, which the 0x1c mask tests.
     */
    private boolean onChangeItemTitle(ObservableField<String> observableString, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }
}
