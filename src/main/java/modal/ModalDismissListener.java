/*
 * Stores the event dispatcher, an e0_2 value and a b_2 modal host as final fields for use by this
 * b_2.b_3 implementation. The constructor does no other work.
 */
package modal;

import com.facebook.react.uimanager.e0_2;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.modal.b_2;

public final class ModalDismissListener implements b_2.b_3 {
    public final EventDispatcher eventDispatcher;
    public final e0_2 viewManager;
    public final b_2 modalHost;

    public ModalDismissListener(EventDispatcher eventDispatcher, e0_2 viewManager, b_2 modalHost) {
        this.eventDispatcher = eventDispatcher;
        this.viewManager = viewManager;
        this.modalHost = modalHost;
    }
}
