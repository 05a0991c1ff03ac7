package app.compose;

import android.os.BaseBundle;

import dialog.DialogFragmentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Either invokes a wrapped function or reads the negative button text of a dialog,
 * depending on '''kind'''.
 *
 * @param receiverObject - The target object or function instance.
 * @param kind - Selects the behaviour of invoke.
 */
public final class DialogCallback implements Function0 {

  public final int kind;

  public final Object receiverObject;

  public DialogCallback(Object receiverObject, int kind) {
    this.kind = kind;
    this.receiverObject = receiverObject;
  }

  @Override
  public final Object invoke() {
    Object obj = this.receiverObject;
    // Kind 0 runs the wrapped Function0 and returns Unit; any other kind needs a
    // DialogFragmentState receiver, else ClassCastException.
    switch (this.kind) {
      case 0:
        ((Function0) obj).invoke();
        return Unit.INSTANCE;
      default:
        DialogFragmentState.ErrorDialogCompanion errorDialogCompanion = DialogFragmentState.Companion;
        BaseBundle arguments = ((DialogFragmentState) obj).getArguments();
        // A missing arguments bundle returns null; getString also returns null when the key is
        // absent.
        if (arguments != null) {
          return arguments.getString("negativeButtonText");
        }
        return null;
    }
  }

}
