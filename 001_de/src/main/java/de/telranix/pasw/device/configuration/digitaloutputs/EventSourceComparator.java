/*
 * Orders EventOutSourceEvent values by the int each returns from ordinal().
 */
package de.telranix.pasw.device.configuration.digitaloutputs;

import de.telranix.pasw.device.EventOutSourceEvent;

import java.io.Serializable;
import java.util.Comparator;

public class EventSourceComparator implements Comparator<EventOutSourceEvent>, Serializable {
	/**
	 * Serializable lets sorted collections that hold this comparator be serialized.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public int compare(EventOutSourceEvent vt1, EventOutSourceEvent vt2) {
		// Subtraction yields sign by ordinal order; e.g. ordinals 2 and 5 give -3, so the first
		// sorts earlier.
		return vt1.ordinal()-vt2.ordinal();
	}
}
