/*
 * Contract for a coroutine scope that also exposes a content-negotiation monitor, an attribute set
 * and a state source to the code running in it.
 */
package app.flow.state;

import flowapi.CoroutineScopeLike;
import flowapi.ContentNegotiation;
import flowapi.StateSource;

import attributes.Attributes;

import concurrent.CoroutineScope;

import kotlin.coroutines.CoroutineContext;

public interface FlowScope extends CoroutineScopeLike, CoroutineScope {
    ContentNegotiation getMonitor();

    Attributes getAttributes();

    @Override
    CoroutineContext getCoroutineContext();

    StateSource getStateSource();
}
