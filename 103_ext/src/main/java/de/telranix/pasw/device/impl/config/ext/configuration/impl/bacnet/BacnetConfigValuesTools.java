/*
 * Builds the set of excluded measured values once, at class initialization: the waveform and
 * full-wave values plus every compound and interval value that Values reports.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class BacnetConfigValuesTools {

	private static final Set<Values>	EXCLUDEVALUES;

	static {
		// EnumSet ignores duplicates, so a value that appears in more than one group is held once.
		Set<Values> values = EnumSet.noneOf(Values.class);
		values.add(Values.waveform_I);
		values.add(Values.waveform_U);
		values.add(Values.FullWaveU);
		values.add(Values.FullWaveI);
		values.add(Values.FullWaveP);
		values.add(Values.FullWaveQ);
		for (Values value : Values.getCompoundValues()) {
			values.add(value);
		}
		for (Values value : Values.getIntervalValues()) {
			values.add(value);
		}
		EXCLUDEVALUES = values;
	}

	private BacnetConfigValuesTools() {
	}

	public static Set<Values> getExcludedValues() {
		// Callers get a read-only view, so the shared set cannot be changed through it.
		return Collections.unmodifiableSet(EXCLUDEVALUES);
	}
}
