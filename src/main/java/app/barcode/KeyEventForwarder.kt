/*
 * Variant 0 forwards a ScanGoAction to the bound ZalmeLiaViewModel's onAction; any other variant
 * handles a hardware KeyEvent for the bound t1_2 receiver and returns whether it was consumed. A
 * key-down with a printable character commits that character, after merging any pending dead
 * accent. Other keys are mapped by keyCodeToAction to a numbered command, which handleKey applies
 * and writes back through keyInput.k.
 */
package app.barcode

import action.ScanGoAction
import android.view.KeyCharacterMap
import android.view.KeyEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import n0.T0_2
import n0.s1_2
import n0.t1_2
import app.zalmelia.ZalmeLiaViewModel

class KeyEventForwarder(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val variant: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        if (variant == 0) {
            val zalmeLiaAction = o as ScanGoAction
            (receiver as ZalmeLiaViewModel).onAction(zalmeLiaAction)
            return Unit
        }
        // Non-zero variants expect a b1.c_2 whose a field is the KeyEvent, and they always return
        // a Boolean.
        val event: KeyEvent = (o as b1.c_2).a
        val keyInput = receiver as t1_2
        val keyAction = event.action
        var handled = true
        var commitCommand: y1.a_2? = null
        // Only key-down events (action 0) with a non-control unicodeChar produce text; key-ups and
        // control characters leave commitCommand null and go on to command mapping.
        if (keyAction == 0 && !java.lang.Character.isISOControl(event.unicodeChar)) {
            val deadKeyCombiner = keyInput.i
            val unicodeChar = event.unicodeChar
            var codePoint: Int?
            // The high bit marks a dead key that combines with the next typed character
            if ((java.lang.Integer.MIN_VALUE and unicodeChar) != 0) {
                // The masked value waits in deadKeyCombiner.a, e.g. 0x80000041 becomes 0x41, and
                // this key commits nothing.
                deadKeyCombiner.a = unicodeChar and 0x7fffffff
                codePoint = null
            } else {
                val pendingDeadChar = deadKeyCombiner.a
                if (pendingDeadChar != null) {
                    deadKeyCombiner.a = null
                    val deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar)
                    // getDeadChar returns 0 when the pair has no combined form; then the plain
                    // character is committed and the accent is dropped, since the pending value
                    // was already cleared.
                    codePoint = if (deadChar == 0) null else deadChar
                    if (codePoint == null) {
                        codePoint = unicodeChar
                    }
                } else {
                    codePoint = unicodeChar
                }
            }
            commitCommand = if (codePoint != null) {
                y1.a_2(String(Character.toChars(codePoint)), 1)
            } else {
                null
            }
        }
        val selectionState = keyInput.f
        val editable = keyInput.d
        if (commitCommand != null) {
            // On read-only input a printable key is reported unhandled without trying handleKey;
            // when editable, the commit goes out as a one-element list and selectionState.a is
            // reset.
            if (editable) {
                keyInput.a(listOf(commitCommand))
                selectionState.a = null
            } else {
                handled = false
            }
        } else if (b1.d_2.a(b1.e_2.b(event), 2)) {
            return handleKey(keyInput, event, editable, selectionState)
        } else {
            handled = false
        }
        return handled
    }

    private fun handleKey(keyInput: t1_2, event: KeyEvent, editable: Boolean, selectionState: r0.u0_2): Boolean {
        val command = keyCodeToAction(event)
        if (command != 0) {
            // 0 for commands that only move the cursor or selection, 1 for commands that edit the text
            var editsText = 1
            // Codes 1..17 and 26..43 run even on read-only input, while 18..25 and 44..48 need
            // editable; every code keyCodeToAction returns lies in one of these ranges.
            when (command) {
                in 1..17,
                in 26..43 -> editsText = 0
                in 18..25,
                in 44..48 -> Unit
                else -> throw NullPointerException()
            }
            if (editsText == 0 || editable) {
                // consumed starts true and is shared with s1_2 by reference, so whatever it holds
                // after the command runs is returned.
                val consumed = Ref.BooleanRef()
                consumed.element = true
                val commandAction = s1_2(command, keyInput, consumed)
                val layoutResult = keyInput.a.d()
                val value = keyInput.c
                val offsetMapping = keyInput.g
                val preparedSelection: r0.m_2 = r0.f0_2(value, offsetMapping, layoutResult, selectionState)
                commandAction.invoke(preparedSelection)
                // A new value is built and sent through keyInput.k only when s1.I_2.a is false for
                // f and value.b, or when g differs from value.a; a command that leaves both
                // unchanged sends nothing.
                if (!s1.I_2.a(preparedSelection.f, value.b) || preparedSelection.g != value.a) {
                    val selection = preparedSelection.f
                    val newValue = y1.K_2.a(value, preparedSelection.g, selection, 4)
                    keyInput.k.invoke(newValue)
                }
                val inputState = keyInput.h
                // inputState may be null; when present, its f is set after every command that ran,
                // even one that changed nothing.
                if (inputState != null) {
                    inputState.f = true
                }
                return consumed.element
            }
            return false
        }
        return false
    }

    /**
     * Tables are tried in order and the first non-zero code wins: Alt combinations, then Ctrl,
     * Shift and Alt combinations, then the command-modifier mapping, then Shift alone, then
     * unmodified keys. A result of 0 makes handleKey return false.
     */
    private fun keyCodeToAction(event: KeyEvent): Int {
        val key = b1.h_2.a(event.keyCode)
        val altAction = when {
            // Alt wins over Ctrl: Ctrl+Alt with T0_2.i yields 9 here and never reaches the Ctrl
            // table's 4.
            event.isShiftPressed && event.isAltPressed -> when {
                b1.b_2.a(key, T0_2.i) -> 41
                b1.b_2.a(key, T0_2.j) -> 42
                b1.b_2.a(key, T0_2.k) -> 33
                b1.b_2.a(key, T0_2.l) -> 34
                else -> 0
            }
            event.isAltPressed -> when {
                b1.b_2.a(key, T0_2.i) -> 9
                b1.b_2.a(key, T0_2.j) -> 10
                b1.b_2.a(key, T0_2.k) -> 15
                b1.b_2.a(key, T0_2.l) -> 16
                else -> 0
            }
            else -> 0
        }
        if (altAction != 0) {
            return altAction
        }
        // Shift+Ctrl is tested before Ctrl alone, e.g. T0_2.k gives 38 with Shift+Ctrl but 6 with
        // Ctrl; a key missing from the chosen row gives 0 and falls through.
        val defaultAction = when {
            event.isShiftPressed && event.isCtrlPressed -> when {
                b1.b_2.a(key, T0_2.i) -> 35
                b1.b_2.a(key, T0_2.j) -> 36
                b1.b_2.a(key, T0_2.k) -> 38
                b1.b_2.a(key, T0_2.l) -> 37
                else -> 0
            }
            event.isCtrlPressed -> when {
                b1.b_2.a(key, T0_2.i) -> 4
                b1.b_2.a(key, T0_2.j) -> 3
                b1.b_2.a(key, T0_2.k) -> 6
                b1.b_2.a(key, T0_2.l) -> 5
                b1.b_2.a(key, T0_2.c) -> 20
                b1.b_2.a(key, T0_2.t) -> 23
                b1.b_2.a(key, T0_2.s) -> 22
                b1.b_2.a(key, T0_2.h) -> 43
                else -> 0
            }
            event.isShiftPressed -> when {
                b1.b_2.a(key, T0_2.o) -> 41
                b1.b_2.a(key, T0_2.p) -> 42
                else -> 0
            }
            event.isAltPressed -> when {
                b1.b_2.a(key, T0_2.s) -> 24
                b1.b_2.a(key, T0_2.t) -> 25
                else -> 0
            }
            else -> 0
        }
        if (defaultAction != 0) {
            return defaultAction
        }
        val commonMapping = n0.D0_2.a_5.`val$a`
        val isCommandPressed = commonMapping.a
        // Every case except the command modifier plus Shift enters this branch; that pair skips to
        // the last line, which yields 47 only for T0_2.g.
        if (!(isCommandPressed.invoke(b1.c_2(event)) as Boolean) || !event.isShiftPressed) {
            if (isCommandPressed.invoke(b1.c_2(event)) as Boolean) {
                // With the command modifier held, the key comes from b1.e_2.a instead of key, and
                // the result is returned even when 0, so such events never reach the tables below.
                val commandKey = b1.e_2.a(event)
                return when {
                    b1.b_2.a(commandKey, T0_2.b) || b1.b_2.a(commandKey, T0_2.q) -> 17
                    b1.b_2.a(commandKey, T0_2.d) -> 18
                    b1.b_2.a(commandKey, T0_2.f) -> 19
                    b1.b_2.a(commandKey, T0_2.a) -> 26
                    b1.b_2.a(commandKey, T0_2.e) -> 47
                    b1.b_2.a(commandKey, T0_2.g) -> 46
                    else -> 0
                }
            }
            if (event.isCtrlPressed) {
                return 0
            }
            if (event.isShiftPressed) {
                return when {
                    b1.b_2.a(key, T0_2.i) -> 27
                    b1.b_2.a(key, T0_2.j) -> 28
                    b1.b_2.a(key, T0_2.k) -> 29
                    b1.b_2.a(key, T0_2.l) -> 30
                    b1.b_2.a(key, T0_2.m) -> 31
                    b1.b_2.a(key, T0_2.n) -> 32
                    b1.b_2.a(key, T0_2.o) -> 39
                    b1.b_2.a(key, T0_2.p) -> 40
                    b1.b_2.a(key, T0_2.q) -> 18
                    else -> 0
                }
            }
            return when {
                b1.b_2.a(key, T0_2.i) -> 1
                b1.b_2.a(key, T0_2.j) -> 2
                b1.b_2.a(key, T0_2.k) -> 11
                b1.b_2.a(key, T0_2.l) -> 12
                b1.b_2.a(key, T0_2.m) -> 13
                b1.b_2.a(key, T0_2.n) -> 14
                b1.b_2.a(key, T0_2.o) -> 7
                b1.b_2.a(key, T0_2.p) -> 8
                b1.b_2.a(key, T0_2.r) -> 44
                b1.b_2.a(key, T0_2.s) -> 20
                b1.b_2.a(key, T0_2.t) -> 21
                b1.b_2.a(key, T0_2.u) -> 18
                b1.b_2.a(key, T0_2.v) -> 19
                b1.b_2.a(key, T0_2.w) -> 17
                b1.b_2.a(key, T0_2.x) -> 45
                else -> 0
            }
        }
        return if (b1.b_2.a(key, T0_2.g)) 47 else 0
    }
}
