/*
 * Binds a service and a Function1 so that a later H_2 response can be routed to
 * UsercentricsConsentService.onExtendedPromptResponse.
 */
package de.dm.om.omconsentsdk.usercentrics;

import Sb.H_2;

import kotlin.jvm.functions.Function1;

public final class UsercentricsLoadCallback implements Function1 {
    public final UsercentricsConsentService service;
    public final Function1 callback;

    /**
     * The parameters arrive callback first, but the static handler receives the service first,
     * then the callback, then the response.
     */
    public UsercentricsLoadCallback(Function1 function1, UsercentricsConsentService usercentricsConsentService) {
        this.service = usercentricsConsentService;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        H_2 response = (H_2) obj;
        return UsercentricsConsentService.onExtendedPromptResponse(this.service, this.callback, response);
    }
}
