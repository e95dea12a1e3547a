/*
 * Keeps one Guava EventBus per provider instance. register wires up the subscriber's @Subscribe
 * methods, and post delivers the event synchronously on the posting thread to the matching
 * subscribers.
 */
package de.telranix.pasw.device.procont.events;

import com.google.common.eventbus.EventBus;

import de.telranix.pasw.device.core.api.events.IEventBusProvider;

/**
 * Simple event bus provider for a device.
 */
public class EventBusProvider implements IEventBusProvider {

    private final EventBus m_EventBus = new EventBus("EventBus_Procont");

    @Override
    public void register(Object subscriber) {
        m_EventBus.register(subscriber);
    }

    @Override
    public void post(Object event) {
        m_EventBus.post(event);
    }

}
