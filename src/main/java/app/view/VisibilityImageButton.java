package app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A custom ImageButton that helps manage its '''visibility'''.
 *
 * It remembers the visibility last set through {@link #setVisibility(int)}, separately from
 * visibility changes made with {@link #setVisibilityInternal(int, boolean)}.
 */
@SuppressLint("AppCompatCustomView")
public class VisibilityImageButton
  extends ImageButton {

  /**
   * Field initializers run after the super constructor, so this starts as the visibility the
   * inflated view already has.
   */
  public int userSetVisibility = this.getVisibility();

  /**
   * Class constructor with context and attribute set.
   */
  public VisibilityImageButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Class constructor with context, attribute set, and default style.
   */
  public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Overridden setVisibility method that also updates '''userSetVisibility'''.
   */
  @Override
  public void setVisibility(int visibility) {
    // Every external call counts as the user's choice; temporary changes made through
    // setVisibilityInternal with false leave the remembered value untouched.
    setVisibilityInternal(visibility, true);
  }

  /**
   * Sets the native visibility and, only when requested, updates '''userSetVisibility'''.
   */
  public final void setVisibilityInternal(int visibility, boolean updateUserSetVisibility) {
    // The native visibility always changes; only recording it is optional.
    super.setVisibility(visibility);
    if (updateUserSetVisibility) {
      userSetVisibility = visibility;
    }
  }

  /**
   * Retrieves the visibility '''set''' by the user (application code).
   * This value is maintained independently from the native '''getVisibility''' to track explicit
   * user intentions.
   *
   * @return The visibility value explicitly set by the user, or the initial visibility if none
   *     was set.
   */
  public final int getUserSetVisibility() {
    return userSetVisibility;
  }
}
