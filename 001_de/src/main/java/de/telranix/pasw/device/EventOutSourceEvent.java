/*
 * Enumerates source events whose labels live under the "DigitalOutputsConfig.SourceEvent." keys.
 * They cover numbered L1–L5 groups plus transients, events and eight comparators. toString looks
 * up the label for the key made from that prefix and the constant name, and it never returns null.
 */
package de.telranix.pasw.device;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum EventOutSourceEvent
{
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

	@Override
	public String toString()
	{
		String keyI18N, retI18N;
		keyI18N = "DigitalOutputsConfig.SourceEvent." + this.name();
		try
		{
			retI18N = NbBundle.getMessage(EventOutSourceEvent.class, keyI18N);
		}
		catch (final MissingResourceException e)
		{
			// A missing label logs a warning and falls back to the key itself, e.g.
			// "DigitalOutputsConfig.SourceEvent.EVENT_COMPARATOR5".
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		// This null check also covers a bundle that returns null instead of throwing.
		return retI18N != null ? retI18N : keyI18N;
	}
}
