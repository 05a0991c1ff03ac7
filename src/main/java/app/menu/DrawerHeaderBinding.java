package app.menu;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import app.ui.profile.ProfileViewModel;
import w2.DataBindingComponent;
import w2.FragmentAccountBinding;
import w2.ObservableCallback;
import w2.ObservableString;
import w2.WeakPropertyListener;
import x2.TextBindingAdapter;

public final class DrawerHeaderBinding extends DrawerItemBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Starts at 0, so hasPendingBindings reports false until setItem or a field change sets a bit.
     * Bits: 1 subtitle, 2 imageUrl, 4 title, 8 item replaced.
     */
    public long mDirtyFlags;

    static {
        // Maps a key to slot 3 of the array that mapBindings fills.
        VIEWS_WITH_IDS.put(2131427390, 3);
    }

    public DrawerHeaderBinding(DataBindingComponent bindingComponent, View view, AppCompatImageView icon, MaterialTextView title, MaterialTextView subtitle, LinearLayout container) {
        super(bindingComponent, view, icon, title, subtitle, container);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProfileViewModel item = this.mItem;
        String subtitleText;
        String imageUrlText;
        String titleText;
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x19 includes bit 1 (subtitle changed) and bit 8 (new item). Likewise 0x1a pairs bit
            // 2 with 8, and 0x1c pairs bit 4 with 8. So setItem refreshes all three fields.
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableString itemSubtitle;
                if (item != null) {
                    itemSubtitle = item.subtitle;
                } else {
                    itemSubtitle = null;
                }
                // Re-register the field observer only when the observed instance changed.
                if (itemSubtitle == null) {
                    // A null field drops any old observer, so the previous item's field can no
                    // longer mark this binding dirty.
                    WeakPropertyListener listener = this.localFieldObservers[0];
                    if (listener != null) {
                        listener.unregister();
                    }
                } else {
                    WeakPropertyListener listener = this.localFieldObservers[0];
                    ObservableCallback createListener = FragmentAccountBinding.CREATE_PROPERTY_LISTENER;
                    if (listener == null) {
                        // The observer slot index must match the onFieldChange case: 0 subtitle, 1
                        // imageUrl, 2 title.
                        registerTo(0, itemSubtitle, createListener);
                    } else if (listener.target != itemSubtitle) {
                        listener.unregister();
                        registerTo(0, itemSubtitle, createListener);
                    }
                }
                if (itemSubtitle != null) {
                    // A null item or field leaves the text null, which clears the view.
                    subtitleText = itemSubtitle.value;
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableString itemImageUrl;
                if (item != null) {
                    itemImageUrl = item.imageUrl;
                } else {
                    itemImageUrl = null;
                }
                if (itemImageUrl == null) {
                    WeakPropertyListener listener = this.localFieldObservers[1];
                    if (listener != null) {
                        listener.unregister();
                    }
                } else {
                    WeakPropertyListener listener = this.localFieldObservers[1];
                    ObservableCallback createListener = FragmentAccountBinding.CREATE_PROPERTY_LISTENER;
                    if (listener == null) {
                        registerTo(1, itemImageUrl, createListener);
                    } else if (listener.target != itemImageUrl) {
                        listener.unregister();
                        registerTo(1, itemImageUrl, createListener);
                    }
                }
                if (itemImageUrl != null) {
                    imageUrlText = itemImageUrl.value;
                } else {
                    imageUrlText = null;
                }
            } else {
                imageUrlText = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                ObservableString itemTitle;
                if (item != null) {
                    itemTitle = item.title;
                } else {
                    itemTitle = null;
                }
                if (itemTitle == null) {
                    WeakPropertyListener listener = this.localFieldObservers[2];
                    if (listener != null) {
                        listener.unregister();
                    }
                } else {
                    WeakPropertyListener listener = this.localFieldObservers[2];
                    ObservableCallback createListener = FragmentAccountBinding.CREATE_PROPERTY_LISTENER;
                    if (listener == null) {
                        registerTo(2, itemTitle, createListener);
                    } else if (listener.target != itemTitle) {
                        listener.unregister();
                        registerTo(2, itemTitle, createListener);
                    }
                }
                if (itemTitle != null) {
                    titleText = itemTitle.value;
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
        // Each view is written only when its own field or the item changed. Unchanged views keep
        // their text.
        if ((0x1cL & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.title, titleText);
        }
        if ((dirtyFlags & 0x1aL) != 0L && FragmentAccountBinding.SDK_INT >= 4) {
            this.subtitle.setContentDescription(imageUrlText);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextBindingAdapter.setText(this.subtitle, subtitleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(Object obj, int i, int i2) {
        switch (i) {
            case 0:
                return onChangeItemSubtitle((ObservableString) obj, i2);
            case 1:
                return onChangeItemImageUrl((ObservableString) obj, i2);
            case 2:
                return onChangeItemTitle((ObservableString) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public final void setItem(ProfileViewModel profileViewModel) {
        this.mItem = profileViewModel;
        synchronized (this) {
            // Bit 8 is in all three field masks, so a new item, even the same one again, rebinds
            // every view.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged();
        super.requestRebind();
    }

    private boolean onChangeItemSubtitle(ObservableString observableString, int i) {
        // Only field id 0 counts as a change. Other ids leave the flags untouched.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItemImageUrl(ObservableString observableString, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeItemTitle(ObservableString observableString, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }
}
