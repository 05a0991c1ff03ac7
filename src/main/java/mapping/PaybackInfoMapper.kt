package mapping

import de.dm.meindm.android.payback.PaybackBindingInformation

/** Whether the PAYBACK points info applies: only a bound PAYBACK account collects points. */
class PaybackInfoMapper : (PaybackBindingInformation) -> Boolean {
    override fun invoke(information: PaybackBindingInformation): Boolean = information == PaybackBindingInformation.BOUND

    companion object {
        @JvmField
        val INSTANCE = PaybackInfoMapper()
    }
}
