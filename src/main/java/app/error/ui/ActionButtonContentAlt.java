package app.error.ui;

import app.locale.LocaleActionRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import v0.l0_2;

public final class ActionButtonContentAlt implements Function2 {
    public final Function0<Unit> $onClick;
    public final Function0<Unit> $onLongClick;
    public final String $text;

    public ActionButtonContentAlt(final String text, final Function0<Unit> onClick, final Function0<Unit> onLongClick) {
        this.$text = text;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // When bits 0–1 of the incoming flag equal 2 and t() returns true, only x() runs and
        // nothing is drawn.
        if ((((Number) object2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
            return Unit.INSTANCE;
        }
        // A null text draws nothing and returns Unit.
        if (this.$text != null) {
            final String name = this.$text;
            composer.J(-146498290);
            final Function0<Unit> onClick = this.$onClick;
            final boolean changed = composer.I(onClick);
            final Function0<Unit> onLongClick = this.$onLongClick;
            final boolean changed2 = changed | composer.I(onLongClick);
            Object rememberedValue = composer.f();
            // A new runner is stored when either callback changed or f() returns the y0.k.a_2.a
            // value.
            if (changed2 || rememberedValue == y0.k.a_2.a) {
                rememberedValue = new LocaleActionRunner(1, onClick, onLongClick);
                composer.C(rememberedValue);
            }
            final Function0 function0 = (Function0) rememberedValue;
            composer.B();
            l0_2.c(function0, null, false, null, null, null, G0.b_2.c(-765951538, new DialogButtonLabel(name), composer), composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
