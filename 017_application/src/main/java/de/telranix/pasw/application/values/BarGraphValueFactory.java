/*
 * Chooses the bar graph implementation for a value type. The values listed below are the harmonic
 * and interharmonic values of voltage, current and power, and each of them gets a HarmonicValue.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BarGraphValueFactory {
	private static final Set<Values> m_ValuesMap;

	static {
		Set<Values> list = new HashSet<Values>(10);

		list.add(Values.Harmonics_U);
		list.add(Values.Harmonics_U_rel);
		list.add(Values.Harmonics_I);
		list.add(Values.Harmonics_I_rel);
		list.add(Values.Harmonics_P);
		list.add(Values.Harmonics_Q);
		list.add(Values.interHarmonics_U);
		list.add(Values.interHarmonics_U_rel);
		list.add(Values.interHarmonics_I);
		list.add(Values.interHarmonics_I_rel);
		// The set is made read-only once it is filled, and the static block runs before any call
		// to the factory.
		m_ValuesMap = Collections.unmodifiableSet(list);
	}

	private BarGraphValueFactory() {
	}

	/**
	 * Returns null for any value outside the set, so callers must check the result before using
	 * it.
	 */
	public static IBarGraphValue createBarGraphValue(DeviceInformation deviceInfo, ValueType type) {
		IBarGraphValue	retValue	= null;

		if (m_ValuesMap.contains(type.getValue())) {
			retValue = new HarmonicValue(deviceInfo, type);
		}
		return retValue;
	}
}
