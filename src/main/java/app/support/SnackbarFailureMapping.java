/*
 * Switch lookup table indexed by UiMessage.Style ordinal. Only slot 3 holds 1, and every other
 * style reads 0.
 */
package app.support;

import messaging.UiMessage;

public final class SnackbarFailureMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UiMessage.Style.values().length];
        // Catching NoSuchFieldError keeps class initialization from failing if the constant is
        // missing at runtime; the slot then stays 0.
        try {
            UiMessage.Style style = UiMessage.Style.SNACKBAR_FAILURE;
            // index 3 is the ordinal of SNACKBAR_FAILURE
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
