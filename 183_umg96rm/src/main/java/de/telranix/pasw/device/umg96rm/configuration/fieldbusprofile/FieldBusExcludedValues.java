/*
 * Builds, once at class load, a read-only set of value types returned by getExludedVTypes: the
 * OutputStatus value paired with each of the 24 listed comparator types, six groups of A, B, C and
 * a numbered variant.
 */
package de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final public class FieldBusExcludedValues {

	private static final List<Types> COMPS_UMG96RMP = Arrays.asList(//
			Types.Comparator1A, //
			Types.Comparator1B, //
			Types.Comparator1C, //
			Types.Comparator01, //
			Types.Comparator2A, //
			Types.Comparator2B, //
			Types.Comparator2C, //
			Types.Comparator02, //
			Types.Comparator3A, //
			Types.Comparator3B, //
			Types.Comparator3C, //
			Types.Comparator03, //
			Types.Comparator4A, //
			Types.Comparator4B, //
			Types.Comparator4C, //
			Types.Comparator04, //
			Types.Comparator5A, //
			Types.Comparator5B, //
			Types.Comparator5C, //
			Types.Comparator05, //
			Types.Comparator6A, //
			Types.Comparator6B, //
			Types.Comparator6C, //
			Types.Comparator06 //
	);

	private static final Set<ValueType> EXCLUDED_VTYPES;

	static {
		// Every comparator type is paired with Values.OutputStatus, so the set holds only
		// output-status types; wrapping it as unmodifiable keeps callers from altering the shared
		// static set.
		var exclVTypes = COMPS_UMG96RMP.stream()//
				.map(type -> ValueType.valueOf(Values.OutputStatus, type))
				.collect(Collectors.toSet());
		EXCLUDED_VTYPES = Collections.unmodifiableSet(exclVTypes);
	}

	/**
	 * Private constructor, since the class only offers static access.
	 */
	private FieldBusExcludedValues() {
		// Unused
	}

	public static Set<ValueType> getExludedVTypes() {
		return EXCLUDED_VTYPES;
	}

}
