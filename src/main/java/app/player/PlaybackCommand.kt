package app.player

/** A play/pause command of the live show's picture-in-picture window (PiPRemoteActionReceiver, createPipActions). */
enum class PlaybackCommand { Play, Pause }
