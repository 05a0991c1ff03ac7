/*
 * Static lookup tables that map the ordinals of UVResult and PurposeStatus to case numbers.
 */
package app.consent.ui;

import app.result.UVResult;

// Enum switch tables; the indices are the constants' ordinals.
public final class SwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[UVResult.values().length];
    public static final int[] $EnumSwitchMapping$1 = new int[PurposeStatus.values().length];

    static {
        $EnumSwitchMapping$0[0] = 1;
        $EnumSwitchMapping$0[1] = 2;
        $EnumSwitchMapping$0[2] = 3;
        $EnumSwitchMapping$0[3] = 4;

        $EnumSwitchMapping$1[0] = 1;
        $EnumSwitchMapping$1[1] = 2;
        // Ordinals 2 and 3 are filled out of order: ordinal 3 gives 3 and ordinal 2 gives 4.
        $EnumSwitchMapping$1[3] = 3;
        $EnumSwitchMapping$1[2] = 4;
        $EnumSwitchMapping$1[4] = 5;
    }
}
