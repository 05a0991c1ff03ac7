package event

/** The customer was logged out: MainActivity's LogoutEventCollector clears the tab's back stack. */
class LogoutEvent
