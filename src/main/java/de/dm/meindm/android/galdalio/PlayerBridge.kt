package de.dm.meindm.android.galdalio

/** The Galdalio player's script bridge; ScriptResultCallback looks up its companion for each script result. */
class PlayerBridge {
    companion object
}
