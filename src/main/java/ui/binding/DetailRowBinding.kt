/*
 * Binds a SupportInfoViewModel to a support info row: two text values, the visibility of two
 * sections and their dividers, and debounced click listeners on ten views. The dirty bits decide
 * what each pass refreshes. Bit value 1 marks a new view model, and bit value 2 is set once at
 * construction so the first pass attaches the listeners. The constructor and setViewModel set
 * bits, then call requestRebind. executeBindings snapshots and clears the flags under the lock,
 * then applies only the blocks whose bits are set.
 */
package ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import itemcallback.ClickCallback as OnClickCallback
import click.setDebouncedClickListener
import com.google.android.material.textview.MaterialTextView
import app.bravaro.SupportInfoViewModel
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter

class DetailRowBinding: DataBindingBase {
    /**
     * Starts with all bits set until the constructor assigns 2. It is read and written only inside
     * synchronized(this).
     */
    private var dirtyFlags: Long = -1L
    private val dividerFirst: View
    private val dividerSecond: View
    /**
     * Each callback is built with this binding and a distinct id from 1 to 10, and each is
     * attached to exactly one view.
     */
    private val callback8: OnClickCallback
    private val callback6: OnClickCallback
    private val callback4: OnClickCallback
    private val callback2: OnClickCallback
    private val callback10: OnClickCallback
    private val callback9: OnClickCallback
    private val callback7: OnClickCallback
    private val callback5: OnClickCallback
    private val callback3: OnClickCallback
    private val callback1: OnClickCallback

    companion object {
        /**
         * Maps one view id to slot 14 of the 15-slot bindings array; that slot reaches the
         * superclass typed as a plain View.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131427666, 14)
        }
    }

    /**
     * mapBindings fills a 15-slot array from the view tree. The private constructor casts each
     * slot to a fixed type, so slot positions must match the layout.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, mapBindings(component, view, 15, null, sViewsWithIds)
    )

    /**
     * Slot 0 is the root LinearLayout, and slots 7 and 9 are the two dividers that the superclass
     * does not receive, so they are kept here.
     */
    private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(component, view, bindings[8] as MaterialTextView, bindings[11] as AppCompatTextView, bindings[14] as View, bindings[3] as MaterialTextView, bindings[6] as MaterialTextView, bindings[5] as MaterialTextView, bindings[1] as MaterialTextView, bindings[10] as MaterialTextView, bindings[2] as MaterialTextView, bindings[13] as MaterialTextView, bindings[4] as MaterialTextView, bindings[12] as MaterialTextView) {
        this.detailAction.tag = null
        this.detailExtra.tag = null
        this.detailHint.tag = null
        this.detailValue.tag = null
        this.labelDetail.tag = null
        this.labelSubtitle.tag = null
        this.labelTitle.tag = null
        this.labelValue.tag = null
        this.supportIdText.tag = null
        this.valueContainer.tag = null
        this.versionText.tag = null
        (bindings[0] as LinearLayout).tag = null
        this.dividerFirst = (bindings[7] as View).apply {
            tag = null
        }
        this.dividerSecond = (bindings[9] as View).apply {
            tag = null
        }
        setRootTag(view)
        this.callback8 = OnClickCallback(this, 8)
        this.callback6 = OnClickCallback(this, 6)
        this.callback4 = OnClickCallback(this, 4)
        this.callback2 = OnClickCallback(this, 2)
        this.callback10 = OnClickCallback(this, 10)
        this.callback9 = OnClickCallback(this, 9)
        this.callback7 = OnClickCallback(this, 7)
        this.callback5 = OnClickCallback(this, 5)
        this.callback3 = OnClickCallback(this, 3)
        this.callback1 = OnClickCallback(this, 1)
        // Value 2 also passes the mask-3 checks. As a result, the first pass hides both sections
        // and clears the texts while the view model is still null.
        synchronized(this) {
            this.dirtyFlags = 2L
        }

        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * No observable fields are registered, so later changes to the visibility values are picked up
     * only when another pass runs.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Setting bit 1 refreshes only visibility and texts. The listeners stay from the first pass
     * because bit 2 is not set again.
     */
    override fun setViewModel(viewModel: SupportInfoViewModel?) {
        labelSupportId = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Snapshotting and clearing the flags under the lock lets setViewModel mark new work during a
     * pass without it being lost.
     */
    override fun executeBindings() {
        var localDirtyFlags: Long
        synchronized(this) {
            localDirtyFlags = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = labelSupportId
        var isVisibleLabel = 0
        var isVisibleValue = 0
        var isVisibleId = false
        var isVisibleVersion = false
        var stringId: String? = null
        var stringLabelVersion: String? = null
        if ((localDirtyFlags and 3L) != 0L) {
            if (viewModel != null) {
                // isVisibleVersion holds supportVisible and isVisibleId holds versionVisible;
                // trace visibility by these sources, not by the local names.
                isVisibleVersion = viewModel.supportVisible.value
                stringId = viewModel.supportId
                stringLabelVersion = viewModel.appInfo
                isVisibleId = viewModel.versionVisible.value
            }
            if ((localDirtyFlags and 3L) != 0L) {
                val localDirtyFlags1: Long
                if (isVisibleVersion) {
                    localDirtyFlags1 = 8L
                } else {
                    localDirtyFlags1 = 4L
                }
                localDirtyFlags = localDirtyFlags or localDirtyFlags1
            }
            if ((localDirtyFlags and 3L) != 0L) {
                val localDirtyFlags2: Long
                if (isVisibleId) {
                    localDirtyFlags2 = 32L
                } else {
                    localDirtyFlags2 = 16L
                }
                localDirtyFlags = localDirtyFlags or localDirtyFlags2
            }
            if (isVisibleVersion) {
                isVisibleLabel = View.VISIBLE
            } else {
                isVisibleLabel = View.GONE
            }
            if (isVisibleId) {
                isVisibleValue = View.VISIBLE
            } else {
                isVisibleValue = View.GONE
            }
        }
        // Runs when bit 1 or bit 2 is set. supportVisible shows valueContainer and dividerFirst,
        // and versionVisible shows labelTitle and dividerSecond. A false value sets GONE, so
        // hidden rows take no space.
        if ((localDirtyFlags and 3L) != 0L) {
            labelTitle.visibility = isVisibleValue
            valueContainer.visibility = isVisibleLabel
            this.dividerFirst.visibility = isVisibleLabel
            this.dividerSecond.visibility = isVisibleValue
            TextViewBindingAdapter.setText(supportIdText, stringId)
            TextViewBindingAdapter.setText(versionText, stringLabelVersion)
        }
        // Only the constructor sets bit 2, so the listeners are attached on the first pass only.
        // For example, labelTitle gets callback7 and detailValue gets callback1.
        if ((localDirtyFlags and 2L) != 0L) {
            setDebouncedClickListener(labelTitle, callback7)
            setDebouncedClickListener(labelSubtitle, callback9)
            setDebouncedClickListener(labelValue, callback3)
            setDebouncedClickListener(valueContainer, callback6)
            setDebouncedClickListener(labelDetail, callback5)
            setDebouncedClickListener(detailValue, callback1)
            setDebouncedClickListener(detailAction, callback8)
            setDebouncedClickListener(detailHint, callback2)
            setDebouncedClickListener(supportIdText, callback10)
            setDebouncedClickListener(detailExtra, callback4)
        }
    }
}
