package app.reactnative;

import app.cynevo.TabBarEvent;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ContentHolder {
    /**
     * Created once per holder, empty (null) until the first tab bar event.
     */
    public final MutableStateFlow<TabBarEvent> contentHolder = StateFlowKt.MutableStateFlow(null);
}
