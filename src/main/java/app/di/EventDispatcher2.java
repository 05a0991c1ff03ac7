/*
 * Keeps handlers keyed by event type, and every shown call uses ChangeEvent as the type. Each type
 * maps to a ConcurrentHashMap from handler to the executor it should run on. The outer map is
 * guarded by this object's monitor. dispatch registers a listener with the dispatcher's own
 * executor, and register takes the caller's executor. unregister removes the handler and drops the
 * type's entry once it is empty.
 */
package app.di;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import eventbus.EventHandler;
import eventbus.HandlerRegistry;
import eventbus.ListenerRegistry;
import listeners.ChangeListener;
import model.ChangeEvent;

public final class EventDispatcher2 implements ListenerRegistry, HandlerRegistry {
    public final Executor executor;
    public final HashMap listenersByType;
    public ArrayDeque queue;

    public EventDispatcher2(Executor executor2) {
        HashMap hashMap = new HashMap();
        this.listenersByType = hashMap;
        this.queue = new ArrayDeque();
        this.executor = executor2;
    }

    // Registers the listener on this dispatcher's own executor.
    @Override
    public final void dispatch(ChangeListener listener) {
        register(executor, listener);
    }

    @Override
    public final void unregister(ChangeListener listener) {
        synchronized (this) {
            // getClass() acts as a null check, so a null listener throws before anything changes.
            listener.getClass();
            if (listenersByType.containsKey(ChangeEvent.class)) {
                ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) listenersByType.get(ChangeEvent.class);
                concurrentHashMap.remove(listener);
                if (concurrentHashMap.isEmpty()) {
                    listenersByType.remove(ChangeEvent.class);
                }
            }
        }
    }

    @Override
    public final void register(Executor executor2, EventHandler handler) {
        // Registering the same handler again replaces its executor, because the inner map holds
        // one entry per handler.
        synchronized (this) {
            executor2.getClass();
            if (!listenersByType.containsKey(ChangeEvent.class)) {
                listenersByType.put(ChangeEvent.class, new ConcurrentHashMap());
            }
            ((ConcurrentHashMap) listenersByType.get(ChangeEvent.class)).put(handler, executor2);
        }
    }
}
