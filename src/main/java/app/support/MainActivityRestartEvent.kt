package app.support

/** A request to restart MainActivity, sent through MainActivityRestartFlowHolder. */
class MainActivityRestartEvent
