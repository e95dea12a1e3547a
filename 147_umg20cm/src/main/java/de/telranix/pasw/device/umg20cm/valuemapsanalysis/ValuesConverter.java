package de.telranix.pasw.device.umg20cm.valuemapsanalysis;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Map {@link Values} to {@link AnalysisValues}.<br>
 * All other {@link Values} have no mapping.
 * 
 */
public final class ValuesConverter {

	private static final Map<Values, AnalysisValues> CONVERTERMAP;

	static {
		final Map<Values, AnalysisValues> converterMap = new EnumMap<>(Values.class);

		// Current and voltage variants share one placeholder, so this mapping cannot be reversed.
		converterMap.put(Values.I_CrestFactor, AnalysisValues.CRESTFACTOR);
		converterMap.put(Values.U_CrestFactor, AnalysisValues.CRESTFACTOR);
		converterMap.put(Values.TotalHarmonicDisturbation_I, AnalysisValues.THD);
		converterMap.put(Values.TotalHarmonicDisturbation_U, AnalysisValues.THD);
		addHarmonicsRelative(EnumSet.range(Values.Harmonic_I_rel_0, Values.Harmonic_I_rel_63), Values.Harmonic_I_rel_0, converterMap);
		addHarmonicsRelative(EnumSet.range(Values.Harmonic_U_rel_0, Values.Harmonic_U_rel_63), Values.Harmonic_U_rel_0, converterMap);

		// Filled only here and never handed out, so the map does not change after class
		// initialisation.
		CONVERTERMAP = converterMap;
	}

	private static void addHarmonicsRelative(final EnumSet<Values> relHarmSet, final Values harmStart,
			final Map<Values, AnalysisValues> converterMap) {
		relHarmSet.stream().forEach(value -> {
			// Relies on both enums being ordered the same way: AnalysisValues must hold
			// consecutive harmonic constants from HARMONICS_00, and each Values range must be
			// contiguous. For example, Harmonic_U_rel_5 has offset 5 and maps to
			// HARMONICS_00.ordinal() + 5. Reordering either enum shifts the mapping, and an index
			// past the end throws during class initialisation.
			final int index = AnalysisValues.HARMONICS_00.ordinal() + value.ordinal() - harmStart.ordinal();
			converterMap.put(value, AnalysisValues.values()[index]);
		});
	}

	private ValuesConverter() {}

	/**
	 * Find match between Values and AnalysisValues.
	 * 
	 * @param value
	 *            Values to be converted
	 * @return the matching AnalysisValue or null if no match exists.
	 */
	public static AnalysisValues findPlaceHolder(final Values value) {
		return CONVERTERMAP.get(value);
	}

}
