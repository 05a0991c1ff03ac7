/*
 * Abstract binding for a card layout. It keeps direct references to the root ConstraintLayout, the
 * icon and the title and subtitle text views, so subclasses can update them without looking the
 * views up again.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import databinding.DataBindingComponent;
import databinding.FragmentAccountBinding;

public abstract class CardBindingBase extends FragmentAccountBinding {

    public final AppCompatImageView iconView;

    public final MaterialTextView subtitleView;

    public final MaterialTextView titleView;

    public final ConstraintLayout rootLayout;

    public CardBindingBase(final DataBindingComponent bindingComponent, final View root,
                              final AppCompatImageView iconView, final ConstraintLayout rootLayout,
                              final MaterialTextView titleView,
                              final MaterialTextView subtitleView) {
        // The views are stored only after the base constructor returns, so the base constructor
        // cannot see them.
        super(bindingComponent, root,0 );
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
