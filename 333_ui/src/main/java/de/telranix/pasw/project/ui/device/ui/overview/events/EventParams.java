/*
 * Holds the result of one event load, the events together with the device's inputs and event
 * types, and hands them to EventBrowserTable. All three are stored and returned as read-only
 * views, so callers cannot change them through this class.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Parameter für die Ereignisliste: Ereignisse, Eingänge und Ereignistypen.
 */
public class EventParams {
	private final List<IEvent> m_Events;
	private final Set<Input> m_Inputs;
	private final Set<EventType> m_EventTypes;
	
	/**
	 * Each argument must be non-null, because Collections.unmodifiableList and unmodifiableSet
	 * throw NullPointerException on null.
	 */
	public EventParams(List<IEvent> events, Set<Input> inputs, Set<EventType> eventTypes) {		
		m_Events = Collections.unmodifiableList(events);
		m_Inputs = Collections.unmodifiableSet(inputs);
		m_EventTypes = Collections.unmodifiableSet(eventTypes);
	}
	
	public List<IEvent> getEvents() {
		return Collections.unmodifiableList(m_Events);
	}
	
	public Set<Input> getInputs() {
		return Collections.unmodifiableSet(m_Inputs);
	}
	
	public Set<EventType> getEventTypes() {
		return Collections.unmodifiableSet(m_EventTypes);
	}
	
}
