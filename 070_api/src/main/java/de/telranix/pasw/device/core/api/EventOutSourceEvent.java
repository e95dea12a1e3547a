/*
 * Lists the source events that can drive an event output, in five-member groups for overvoltage,
 * undervoltage, overcurrent and voltage outage, plus transients, events and eight comparators, and
 * turns each into a localized label from the NetBeans resource bundle.
 */
package de.telranix.pasw.device.core.api;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum EventOutSourceEvent {
	EVENT_OVERVOLT_L1,
	EVENT_OVERVOLT_L2,
	EVENT_OVERVOLT_L3,
	EVENT_OVERVOLT_L4,
	EVENT_OVERVOLT_L5,
	
	EVENT_UNDERVOLT_L1,
	EVENT_UNDERVOLT_L2,
	EVENT_UNDERVOLT_L3,
	EVENT_UNDERVOLT_L4,
	EVENT_UNDERVOLT_L5,
	
	EVENT_OVERCURR_L1,
	EVENT_OVERCURR_L2,
	EVENT_OVERCURR_L3,
	EVENT_OVERCURR_L4,
	EVENT_OVERCURR_L5,
	
	EVENT_TRANSIENTS,
	
	EVENT_EVENTS,
	
	EVENT_COMPARATOR1,
	EVENT_COMPARATOR2,
	EVENT_COMPARATOR3,
	EVENT_COMPARATOR4,
	EVENT_COMPARATOR5,
	EVENT_COMPARATOR6,
	EVENT_COMPARATOR7,
	EVENT_COMPARATOR8,
	
	EVENT_VOLTOUTAGE_L1,
	EVENT_VOLTOUTAGE_L2,
	EVENT_VOLTOUTAGE_L3,
	EVENT_VOLTOUTAGE_L4,
	EVENT_VOLTOUTAGE_L5;
	
	public String toString() {
		String retI18N;
		// The key is built from the constant name, e.g. EVENT_TRANSIENTS gives
		// "DigitalOutputsConfig.SourceEvent.EVENT_TRANSIENTS".
		String keyI18N = "DigitalOutputsConfig.SourceEvent."+name();
		
		try {
			retI18N = NbBundle.getMessage(EventOutSourceEvent.class, keyI18N);
		} catch (MissingResourceException e) {
			// A missing bundle entry is logged as a warning and the raw key is shown instead, so
			// toString does not throw for it.
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return (retI18N != null) ? retI18N : keyI18N;
	}
}
