/*
 * Static helpers that derive nominal-value information from an event's type; each helper accepts a
 * null event.
 */
package de.telranix.pasw.project.graph.ui.browser.event;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.project.graph.ui.browser.declarations.NominalType;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Optional;

public final class EventTools {

	private EventTools() {
	}

	/**
	 * Returns Voltage for over-voltage, under-voltage, outage and rapid-change voltage events, and
	 * Current for over-current events. It returns null for a null event, a null type or any other
	 * type.
	 */
	public static NominalType findNominalType(Event event) {
		return Optional.ofNullable(event)
				.map(de.telranix.pasw.value.impl.measure.impl.Event::getEventType)
				.map(EventTools::mapEventTypeToNominalType)
				.orElse(null);
	}

	/**
	 * Only reached with a non-null type, because Optional.map skips a null result from
	 * getEventType.
	 */
	private static NominalType mapEventTypeToNominalType(EventType eventType) {
		switch (eventType) {
			case VoltageOver:
			case VoltageUnder:
			case VoltageOutage:
			case RapidVoltageChange:
				return NominalType.Voltage;
			case CurrentOver:
				return NominalType.Current;
			default:
				return null;
		}
	}

	/**
	 * Returns the event's maximum for over-voltage, over-current and rapid-change events and its
	 * minimum for under-voltage events. It returns 0 for a null event, a null type or any other
	 * type, such as VoltageOutage.
	 */
	public static float findBaseValueForDeviation(Event event) {
		return Optional.ofNullable(event)
				.map(de.telranix.pasw.value.impl.measure.impl.Event::getEventType)
				.map(eventType -> EventTools.mapEventTypeToBaseValue(eventType, event))
				.orElse(0f);
	}

	private static float mapEventTypeToBaseValue(EventType eventType, Event event) {
		switch (eventType) {
			case VoltageOver:
			case CurrentOver:
				return event.getMax();
			case VoltageUnder:
				return event.getMin();
			case RapidVoltageChange:
				return event.getMax();
			default:
				return 0f;
		}
	}

	/**
	 * False for a null event or a null type.
	 */
	public static boolean isEventTypeRVC(Event event) {
		return Optional.ofNullable(event)
				.map(de.telranix.pasw.value.impl.measure.impl.Event::getEventType)
				.filter(EventType.RapidVoltageChange::equals)
				.isPresent();
	}

}
