/*
 * Draws a lazy column inside a restart group, with its padding and item spacing read from
 * dimension resources and its list content lambda remembered in the composition. When the group
 * can be skipped, it jumps to the group end instead. On either path it registers a RecomposeAction
 * on the returned scope, so the function can run again with the same modifier and flags.
 */
package app.savings;

import graphics.ButtonDefaults;

import kotlin.jvm.functions.Function1;

import layout.Arrangement;
import layout.Arrangement.ArrangementKind;
import layout.Arrangement.SpacingArrangement;
import layout.PaddingValues;

import lazylist.LazyLists;

import res.PaddingKt;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.ScopeUpdateScope;

import theme.AppColors;

import ui.Modifier;

public final class LoadingSpinner {
    public static final void showSpinner(Modifier modifier, Composer c, int i) {
        ComposerImpl composer = c.startRestartGroup(10779091);
        // Skipping is considered only when bit 0 of i is clear, because 6 always contributes bit
        // 1. For example, (0 | 6) & 3 is 2 and can skip, while (1 | 6) & 3 is 3 and always draws.
        if (((i | 6) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            modifier = Modifier.ModifierCompanion.INSTANCE;
            float fH = PaddingKt.dimensionResource(composer, 2131166022);
            Modifier modifierA = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.f_2.c, AppColors.surface, ButtonDefaults.shape);
            PaddingValues paddingValuesA = androidx.compose.foundation.layout.e_2.a(fH, fH, 5);
            ArrangementKind arrangementKind = Arrangement.kind;
            SpacingArrangement spacingArrangementF = Arrangement.spacedBy(PaddingKt.dimensionResource(composer, 2131166021));
            // The list content lambda is created once and kept across recompositions
            composer.startReplaceGroup(-747542549);
            Object obj = composer.rememberedValue();
            if (obj == Composer.Companion.Empty) {
                obj = new LazyListContentLambda();
                composer.updateRememberedValue(obj);
            }
            // end(false) closes the replace group opened above, and the remembered value must be
            // read and stored between that start and this end.
            composer.end(false);
            // The remembered object is cast to Function1 and used as the column's content.
            LazyLists.lazyColumn(100663296, 234, null, modifierA, null, spacingArrangementF, paddingValuesA, null, (Function1) obj, composer, false);
        }
        // endRestartGroup is reached on both the skipped and the drawing path. When it returns
        // null, no restart action is attached.
        ScopeUpdateScope scopeUpdateScopeV = composer.endRestartGroup();
        if (scopeUpdateScopeV != null) {
            scopeUpdateScopeV.block = new RecomposeAction(modifier, i);
        }
    }
}
