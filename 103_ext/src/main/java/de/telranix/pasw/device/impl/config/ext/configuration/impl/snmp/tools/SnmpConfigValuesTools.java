/*
 * Holds the fixed set of values excluded from SNMP configuration: six waveform values plus every
 * compound and interval value that Values reports, collected once at class load.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Convenience-Klasse für ausgeschlossene Werte aus der SNMP-Konfiguration
 *
 */
public final class SnmpConfigValuesTools {

	private static final Set<Values> EXCLUDEVALUES;

	static {
		// EnumSet ignores duplicates, so a value found in several groups is kept once.
		Set<Values> values = EnumSet.noneOf(Values.class);
		values.add(Values.waveform_I);
		values.add(Values.waveform_U);
		values.add(Values.FullWaveU);
		values.add(Values.FullWaveI);
		values.add(Values.FullWaveP);
		values.add(Values.FullWaveQ);

		for (Values value : Values.getCompoundValues())
			values.add(value);
		for (Values value : Values.getIntervalValues())
			values.add(value);
		EXCLUDEVALUES = values;
	}

	// <editor-fold defaultstate="collapsed" desc="CT">
	private SnmpConfigValuesTools() {
		// Verhindere Instanziierung
	}
	// </editor-fold>

	public static Set<Values> getExcludedValues() {
		// Returns a read-only view over the one shared set, so callers cannot change it.
		return Collections.unmodifiableSet(EXCLUDEVALUES);
	}
}
