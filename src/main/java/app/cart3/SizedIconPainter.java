/*
 * Composable lambda that draws a drawable resource as an icon, with a content description from a
 * string resource and a fixed tint. It scales the icon by the size given at construction when that
 * size differs from 1.
 */
package app.cart3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.StringResources;

public final class SizedIconPainter implements Function2 {
    public final float size;

    public SizedIconPainter(float iconSize) {
        size = iconSize;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Painter painter;
        Modifier animatedModifier;
        int flagInt;
        int targetFlag = 131068;
        Composer comp = (Composer) composer;
        flagInt = ((Number) flags).intValue();
        // If the low two bits of the changed flags equal 2 and the composer allows skipping, the
        // whole body is skipped and the group is closed unchanged.
        if ((flagInt & 3) == 2 && comp.getSkipping()) {
            comp.skipToGroupEnd();
        } else {
            int placeholder = R.drawable.ic_authentication;
            painter = PainterResources_androidKt.painterResource(placeholder, comp, 0);
            long colorToTint = R0.n0_2.c;
            String iconDescription = StringResources.getString(comp, R.string.delete);

            animatedModifier = Modifier.Companion;
            // For example, a size of 0.5 sets both scales to 0.5 and wraps the modifier, while a
            // size of 1.0 keeps the bare companion modifier.
            float scaleX = size;

            float scaleY = size;
            // Only wrap the modifier in a graphics layer when the icon is actually scaled.
            Modifier pressable = ((double) scaleX == 1.0 && (double) scaleY == 1.0)
                    ? animatedModifier
                    : androidx.compose.ui.graphics.a_2.b(animatedModifier, scaleX, scaleY, 0.0f, 0.0f, 0.0f, null, false, targetFlag);

            v0.P0_2.a(painter, iconDescription, pressable, colorToTint, comp, 3072, 0);
        }
        return Unit.INSTANCE;
    }
}
