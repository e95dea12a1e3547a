/*
 * Filters value types, passing every one except those whose value is one of the phasor components
 * in EXCLUDE_VALUES; the EnumSet makes each test a constant-time membership check.
 */
package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Predicate;

public class RemovePhasorValuesFilter implements Predicate<ValueType> {

	private static final Set<Values> EXCLUDE_VALUES = EnumSet.of(
			// Phasor diagram
			Values.U_Real,
			Values.U_Img,
			Values.I_Real,
			Values.I_Img
			);

	@Override
	public boolean test(ValueType vType) {
		return !EXCLUDE_VALUES.contains(vType.getValue());
	}
}
