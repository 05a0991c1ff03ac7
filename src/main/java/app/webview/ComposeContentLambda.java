/*
 * Restart callback for composition. It captures every argument of WebViewScreen.RenderUiState.
 * When the runtime invokes it with a Composer, it calls that function again with the same stored
 * values.
 */
package app.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class ComposeContentLambda implements Function2 {
    public final WebViewUiState uiState;
    public final boolean enabled;
    public final Function0 onBackClick;
    public final Function0 onRefresh;
    public final Function0 onClose;
    public final Function1 onLinkClick;
    public final Function1 onNavigate;
    public final Modifier modifier;
    /**
     * Change-flag bitmask captured from the call that created this callback.
     */
    public final int changed;

    public ComposeContentLambda(WebViewUiState uiState, boolean enabled, Function0 onBackClick, Function0 onRefresh, Function0 onClose, Function1 onLinkClick, Function1 onNavigate, Modifier modifier, int changed) {
        this.uiState = uiState;
        this.enabled = enabled;
        this.onBackClick = onBackClick;
        this.onRefresh = onRefresh;
        this.onClose = onClose;
        this.onLinkClick = onLinkClick;
        this.onNavigate = onNavigate;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only the stored flags are used; the incoming changedArg is ignored. They are ORed with 1
        // before passing through updateChangedFlags, so stored flags of 6 become 7 and flags of 7
        // stay 7.
        WebViewScreen.RenderUiState(this.uiState, this.enabled, this.onBackClick, this.onRefresh, this.onClose, this.onLinkClick, this.onNavigate, this.modifier, composer, ComposerUtils.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
