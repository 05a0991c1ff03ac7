/*
 * Restart callback for composition holding a URL, a content type, the enabled state, five event
 * callbacks and a WebViewViewModel. When invoked with a Composer, it calls WebViewScreen.Show
 * again with these stored values.
 */
package app.webview;

import de.dm.meindm.android.webview.ui.WebViewContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import webview.WebViewViewModel;

public final class WebViewContentLambda implements Function2 {
    public final String url;
    public final WebViewContentType contentType;
    public final boolean enabled;
    public final Function0 onBackClick;
    public final Function0 onRefresh;
    public final Function0 onClose;
    public final Function1 onLinkClick;
    public final Function1 onNavigate;
    public final WebViewViewModel viewModel;

    /**
     * The changed argument is accepted here but not kept in any field.
     */
    public WebViewContentLambda(String url, WebViewContentType contentType, boolean enabled, Function0 onBackClick, Function0 onRefresh, Function0 onClose, Function1 onLinkClick, Function1 onNavigate, WebViewViewModel viewModel, int changed) {
        this.url = url;
        this.contentType = contentType;
        this.enabled = enabled;
        this.onBackClick = onBackClick;
        this.onRefresh = onRefresh;
        this.onClose = onClose;
        this.onLinkClick = onLinkClick;
        this.onNavigate = onNavigate;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The flags are always built from the constant 1, whatever flags were passed to the
        // constructor or to invoke.
        WebViewScreen.Show(this.url, this.contentType, this.enabled, this.onBackClick, this.onRefresh, this.onClose, this.onLinkClick, this.onNavigate, this.viewModel, composer, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
