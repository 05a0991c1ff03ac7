/*
 * One Function0 class serves two roles, selected by kind. Kind 0 treats the payload as a nullable
 * callback, and any other kind treats it as a PluginGeneratedSerialDescriptor and returns its
 * child serializers. The kind and payload must match, or invoke throws ClassCastException on the
 * cast.
 */
package de.dm.om.omcustomerengagement.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.serialization.E0_2;
import app.serialization.N_2;

public final class CallbackOrSerializersProvider implements Function0 {
    public final int kind;
    public final Object payload;

    /**
     * The argument order is payload first, kind second. CustomerEngagementDebugButtons builds one
     * with kind 0.
     */
    public CallbackOrSerializersProvider(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KSerializer[] serializers;
        // Kind 0 runs an optional callback; any other kind yields the descriptor's child serializers.
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.payload;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            default:
                N_2 generatedSerializer = ((PluginGeneratedSerialDescriptor) this.payload).b;
                // Falls back to E0_2.a when the descriptor's field b holds no generator or
                // childSerializers returns null, so a null from either step is replaced.
                return (generatedSerializer == null || (serializers = generatedSerializer.childSerializers()) == null) ? E0_2.a : serializers;
        }
    }
}
