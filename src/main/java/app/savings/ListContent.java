/*
 * Callback that re-renders SavingsSections.SavingsDetails with the savings details, title, points
 * program, two lists, label and modifier captured at construction. Unlike the callbacks that
 * always pass 1, it keeps the creator's changed bits in $$changed and feeds them back on each
 * call.
 */
package app.savings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import model.PointsProgram;
import checkout.summary.model.SavingsDetails;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class ListContent implements Function2 {
    public final SavingsDetails $config;

    public final String $title;

    public final PointsProgram $header;

    public final List $items;

    public final List $footers;

    public final Modifier $modifier;

    public final String $label;

    /**
     * The creator's original changed bits, OR-ed with 1 before being handed to updateChangedFlags.
     */
    public final int $$changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // For example, with $$changed = 6 the value given to updateChangedFlags is 6 | 1 = 7, and
        // with $$changed = 1 it stays 1.
        SavingsSections.SavingsDetails($config, $title, $header, $items, $footers, $label, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }

    public ListContent(SavingsDetails savingsDetails, String title, PointsProgram pointsProgram, List items, List footers, String label, Modifier modifier, int i) {
        $config = savingsDetails;
        $title = title;
        $header = pointsProgram;
        $items = items;
        $footers = footers;
        $label = label;
        $modifier = modifier;
        $$changed = i;
    }
}
