/*
 * Wraps one Guava EventBus: post hands each event to the @Subscribe methods of registered objects
 * whose parameter type matches, synchronously on the posting thread.
 */
package de.telranix.pasw.device.umg801.events;

import com.google.common.eventbus.EventBus;

import de.telranix.pasw.device.core.api.events.IEventBusProvider;

/**
 * Implements {@link IEventBusProvider}.
 */
public class EventBusProvider implements IEventBusProvider {

    private final EventBus m_EventBus;

    /**
     * Ctor.
     * 
     */
    public EventBusProvider() {
        m_EventBus = new EventBus("EventBus_UMG801");
    }


    public void register(Object subscriber) {
        m_EventBus.register(subscriber);
    }


    @Override
    public void post(Object event) {
        m_EventBus.post(event);
    }

}
