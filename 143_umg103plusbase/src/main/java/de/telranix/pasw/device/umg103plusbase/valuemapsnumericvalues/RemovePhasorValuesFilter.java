/*
 * A predicate that passes every value type except the real and imaginary parts of voltage and
 * current. test returns false only for those four, so as a filter it keeps all other values.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Filtert die Vektoren Re und Im von U und I heraus.
 * 
 */
public class RemovePhasorValuesFilter implements Predicate<ValueType> {
	
	private static final Set<Values> EXCLUDE_VALUES = EnumSet.of(Values.U_Real, Values.U_Img, Values.I_Real, Values.I_Img);
	
	@Override
	public boolean test(ValueType vType) {
		return !EXCLUDE_VALUES.contains(vType.getValue());
	}

}
