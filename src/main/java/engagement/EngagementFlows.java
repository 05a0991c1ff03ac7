/*
 * Shared static engagement state: an optional session job, plus consent and status flows that both
 * start as null.
 */
package engagement;

import fi.ChildJob;

import ii.MutableStateFlow2;
import ii.MutableStateFlowFactory;

public final class EngagementFlows {
    public static ChildJob session;
    public static final MutableStateFlow2 consentFlow = MutableStateFlowFactory.create(null);
    public static final MutableStateFlow2 statusFlow = MutableStateFlowFactory.create(null);
}
