/*
 * Wraps pointerInputHandler in a SuspendPointerInputElement that is built once at construction and
 * exposed as modifierNode. b and c do nothing, and d calls pointerInputHandler.a().
 */
package compose.text

import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import d1.v_2
import n0.Q1_2
import compose.text.h_2
import compose.text.i_2
import compose.text.j_2
import r0.I_2
import r0.Z_2
import y0.V0_2

class SuspendingPointerInputNode(val pointerInputSize: Long,val pointerInputHandler: Z_2, val minSize: Long): V0_2{
    var currentSize: j_2 = j_2.c

    val modifierNode: K0.k

    init {
        // The lambda reads currentSize each time it is called, so a later assignment to
        // currentSize reaches both keys without rebuilding the node.
        val firstProvider = { currentSize.a }
        val pointerKey2 = h_2(firstProvider, pointerInputHandler, pointerInputSize)
        val pointerKey1 = i_2(firstProvider, pointerInputHandler, pointerInputSize)
        modifierNode = v_2.a(
            SuspendPointerInputElement(pointerKey1, pointerKey2, I_2(pointerKey1, pointerKey2, null), 4),
            Q1_2.a
        )
    }

    override fun b(){}

    override fun c(){}

    override fun d() {
        val firstProvider = { currentSize.a }
        val secondProvider = { currentSize.b }
        pointerInputHandler.a()
    }

}
