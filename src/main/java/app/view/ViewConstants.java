package app.view;

/**
 * VISIBLE has the same value as View.VISIBLE, so it compares directly with getVisibility()
 * results.
 */
public final class ViewConstants {

  /**
   * Value for the '''VISIBLE''' state.
   */
  public static final int VISIBLE = 0;

}
