/*
 * Callback contract receiving a tracking event's link type, category and action.
 */
package app.analytics;

import app.consent.tcf.LinkType;

public interface TrackingListener {

    void onEvent(LinkType type, String category, String action);
}
