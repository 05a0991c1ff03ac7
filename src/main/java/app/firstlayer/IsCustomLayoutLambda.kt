/*
 * Reports whether the state's banner layout is a BottomBanner; every other layout gives false.
 */
package app.firstlayer

import app.consent.tcf.BannerLayout

internal class IsCustomLayoutLambda(
    private val state: FirstLayerState
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return state.layout is BannerLayout.BottomBanner
    }
}
