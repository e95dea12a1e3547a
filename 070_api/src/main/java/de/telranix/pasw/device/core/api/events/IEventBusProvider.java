/*
 * Contract for registering objects with an event bus and posting events to it.
 */
package de.telranix.pasw.device.core.api.events;

public interface IEventBusProvider {

	void register(final Object event);

	void post(final Object event);
}
