package app.compose;

import de.dm.meindm.android.webview.WebViewActivity;
import de.dm.meindm.android.webview.WebViewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Either invokes a wrapped function or returns the fragment of a {@link WebViewActivity},
 * depending on '''kind'''.
 */
public final class WebViewFragmentProvider
  implements Function0 {

  /**
   * Selects the behaviour of invoke.
   */
  public final int kind;

  /**
   * The wrapped function or activity.
   */
  public final Object receiver;

  public WebViewFragmentProvider(Object receiver, int kind) {
    this.kind = kind;
    this.receiver = receiver;
  }

  @Override
  public final Object invoke() {
    Object obj = this.receiver;
    // Kind 0 runs a wrapped Function0 and returns Unit; any other kind needs a WebViewActivity
    // receiver.
    switch (this.kind) {
      case 0:
        ((Function0) obj).invoke();
        return Unit.INSTANCE;
      default:
        // Reading the Lazy initialises it on first use; the result is cast to WebViewFragment.
        return (WebViewFragment) ((WebViewActivity) obj).toolbarLazy.getValue();
    }
  }

}
