/*
 * Holds an IabStorageView state store and a Q_2 built from that store's state. Field order
 * matters, because stateFlow reads stateHolder during construction.
 */
package app.support;

import ii.Q_2;

import store.StateStore;

public final class ConsentState2 {
    public final StateStore<IabStorageView> stateHolder = new StateStore<>();
    public final Q_2 stateFlow = new Q_2<>(this.stateHolder.state);
}
