/*
 * Loads an image from a URL and draws it center-cropped, with a shimmer placeholder over it while
 * loading is true. Drawing happens inside a restart group that is skipped when its inputs are
 * unchanged. A request is built from the composition's Context with a fade transition and a
 * placeholder resource, turned into an AsyncImagePainter, and drawn by ImageComponents.image. When
 * the group ends, an ImageLambda holding the url, the modifier, the loading flag and both masks
 * becomes the scope's update block, so the group can be replayed.
 */
package app.cart3;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import coil.compose.AsyncImagePainter;

import composition.RestartScope;
import composition.UiComposer;
import composition.UiComposerImpl;

import highlight.Highlights;

import image.ImageComponents;

import imageload.ImageRequestSpec;

import placeholder.PlaceholderModifiers;

import resources.DimensResources;

import scaling.ImageScaling;

import theme.AppColors;

import transition.FadeTransition;

import ui.BiasedAlignment;
import ui.UiAlignment;
import ui.UiModifier;

public final class ImageContent {

    /**
     * Renders an image from a given URL.
     *
     * @param url       The URL of the image to be rendered.
     * @param modifier  Modifier for the image composable, used for layout adjustments.
     * @param loading   Whether the placeholder is shown over the image.
     * @param composer  Composer instance for rendering the composable.
     * @param index     Composition change flags.
     * @param changes   Flags marking which parameters use their default values.
     */
    public static final void renderImage(String url, UiModifier.ModifierCompanion modifier, boolean loading, UiComposer composer, int index, int changes) {
        int flags;
        UiModifier.ModifierCompanion modifierCompanion;
        UiComposerImpl composerImpl = composer.startRestartGroup(253261924);
        // Bit 4 marks url as changed and bit 2 marks it unchanged; 0x30 is ORed in on every call.
        flags = index | (composerImpl.changed(url) ? 4 : 2) | 0x30;
        // Bit 4 of changes means loading was left at its default. In that case 0x180 is set
        // without asking the composer; otherwise 256 means changed and 128 means unchanged.
        if ((changes & 4) == 0) {
            flags |= composerImpl.changedBoolean(loading) ? 256 : 128;
        } else {
            flags |= 0x1B0;  // 0x180 | 0x30
        }

        // The mask keeps bits 0x80, 0x10, 0x02 and 0x01. For example, with url unchanged (2),
        // loading unchanged (128), the fixed 0x10, and bit 0 of index clear, the result is 146 and
        // the group may skip. A changed url sets 4 instead of 2, which gives 144, so the group
        // renders.
        if ((flags & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            // On skip, the caller's modifier is kept for the replay. When rendering, it is
            // replaced by the companion INSTANCE, so the passed modifier never reaches the image.
            modifierCompanion = modifier;
        } else {
            modifierCompanion = UiModifier.ModifierCompanion.INSTANCE;
            if ((changes & 4) != 0) {
                // A defaulted loading flag is forced to false. This value is also the one captured
                // for the replay.
                loading = false;
            }

            // The Context comes from the composition, which is the only way this static method
            // reaches it.
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.b_4);
            ImageRequestSpec.Builder requestBuilder = new ImageRequestSpec.Builder(context);
            requestBuilder.data = url;
            requestBuilder.transitionFactory = new FadeTransition.Factory(100, 2);
            requestBuilder.placeholderResId = 2131231027;
            AsyncImagePainter asyncImagePainter = coil.compose.b_2.a(requestBuilder.build(), composerImpl);
            ImageScaling.Presets.CropScaling contentScale = ImageScaling.Presets.CROP;
            BiasedAlignment alignment = UiAlignment.Presets.CENTER;
            int changedFlags = 27696;
            int defaultFlags = 96;
            // The companion modifier goes through a layout call with a dimension resource, then
            // placeholder with the loading flag, the divider color and a shimmer highlight, then a
            // second layout call.
            UiModifier modifierCombined = androidx.compose.foundation.layout.f_2.j(
                    PlaceholderModifiers.placeholder(
                            androidx.compose.foundation.layout.e_2.i(
                                            modifierCompanion,
                                            0.0f,
                                            0.0f,
                                            DimensResources.dimension(composerImpl, 2131166017),
                                            0.0f,
                                            11
                                    ),
                                    loading,
                                    AppColors.dividerColor,
                                    Highlights.shimmer(composerImpl)
                            ),
                            63,
                            50
                        );
            ImageComponents.image(asyncImagePainter, null, modifierCombined, alignment, contentScale, 0.0f, null, composerImpl, changedFlags, defaultFlags);
        }

        RestartScope scopeUpdateScope = composerImpl.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The possibly rewritten modifier and loading are stored, along with the original
            // index and changes masks.
            scopeUpdateScope.updateBlock = new ImageLambda(url, modifierCompanion, loading, index, changes);
        }
    }
}
