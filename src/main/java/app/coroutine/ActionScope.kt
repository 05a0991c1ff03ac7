package app.coroutine

// Written from its callers (CoroutineRunner, DelayedRunner, app/consent/tcf/SettingsLoadingLambda): the receiver of the
// dispatcher's blocks, made anew for each block; they read nothing from it.
internal class ActionScope
