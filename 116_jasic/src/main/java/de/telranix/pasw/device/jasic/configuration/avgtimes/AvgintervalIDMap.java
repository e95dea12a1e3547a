/*
 * Builds, once per instance, a fixed table that maps each ValueGroup to the ordered list of
 * averaged-value identifier strings belonging to it. The constructor sets up the EnumMap for the
 * ValueGroup keys and then runs initEntries. That method registers every name through
 * addAvgValueType, either directly or through the helpers that expand a base name into
 * bracket-indexed entries. Lists are created only when a group gets its first name, so a group
 * that receives no names has no key. Harmonic names are generated from ranges of the Values enum,
 * so their count follows that enum's declaration order.
 */
package de.telranix.pasw.device.jasic.configuration.avgtimes;

import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AvgintervalIDMap extends EnumMap<ValueGroup, List<String>>{

	/**
	 * The super call must run first because EnumMap needs the key class before get and put can
	 * work, and initEntries depends on both.
	 */
	public AvgintervalIDMap() {
		super(ValueGroup.class);
		this.initEntries();
	}
	/**
	 * Appends four indexed names to the group; for example "_ULN_AVG_T" yields "_ULN_AVG_T[0]"
	 * through "_ULN_AVG_T[3]", in that order.
	 */
	private void addAvgValueTypes4(String name, ValueGroup valuegroup) {
		this.addAvgValueType(String.format("%s[%d]", name, 0), valuegroup);
		this.addAvgValueType(String.format("%s[%d]", name, 1), valuegroup);
		this.addAvgValueType(String.format("%s[%d]", name, 2), valuegroup);
		this.addAvgValueType(String.format("%s[%d]", name, 3), valuegroup);
	}
	
	/**
	 * Same as the four-entry helper but stops after index 2, giving name[0], name[1] and name[2].
	 */
	private void addAvgValueTypes3(String name, ValueGroup valuegroup) {
		this.addAvgValueType(String.format("%s[%d]", name, 0), valuegroup);
		this.addAvgValueType(String.format("%s[%d]", name, 1), valuegroup);
		this.addAvgValueType(String.format("%s[%d]", name, 2), valuegroup);
	}

	/**
	 * Gets or creates the group's list and then appends the name only if it is not already there.
	 * The contains check is a linear scan, so a repeated name keeps its first position. The list
	 * starts with capacity 1 and grows as names arrive.
	 */
	private void addAvgValueType(String name, ValueGroup valuegroup) {
		List<String> entrynames = this.get(valuegroup);
		if (entrynames == null) {
			entrynames = new ArrayList<>(1);
			this.put(valuegroup, entrynames);
		}
		if (!entrynames.contains(name)) {
			entrynames.add(name);
		}
	}
	/**
	 * The order of calls here is the order of names within each group's list, since every entry is
	 * appended to the end.
	 */
	private final void initEntries() {
		//Spannung
		this.addAvgValueTypes4("_ULN_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes3("_ULL_AVG_T", ValueGroup.VOLTAGE);
		// Names registered without the indexed helpers are stored exactly as written, without a
		// bracket suffix.
		this.addAvgValueType("_G_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_M_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_N_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_UG_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_UM_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_UN_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_U_STERN_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_SYM_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_U_SYM_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueType("_U_SYM_AVG_T_U0", ValueGroup.VOLTAGE);
		this.addAvgValueTypes4("_URC_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes4("_ULN_CF_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes4("_ULN_OVER_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes4("_ULN_UNDER_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes4("_ULN_NEG_PEAK_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes4("_ULN_POS_PEAK_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes4("_ULN_PEAK_PEAK_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes3("_ULL_RC_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes3("_ULL_CF_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes3("_ULL_OVER_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes3("_ULL_UNDER_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes3("_ULL_NEG_PEAK_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes3("_ULL_POS_PEAK_AVG_T", ValueGroup.VOLTAGE);
		this.addAvgValueTypes3("_ULL_PEAK_PEAK_AVG_T", ValueGroup.VOLTAGE);
		//Strom
		this.addAvgValueTypes4("_ILN_AVG_T", ValueGroup.CURRENT);
		// CURRENT gets its first entries from the four-index call above, so these plain names
		// follow "_ILN_AVG_T[3]".
		this.addAvgValueType("_I_SUM3_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueType("_I_SUM_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueTypes4("_KFACT_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueType("_IG_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueType("_IM_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueType("_IN_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueType("_I_SYM_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueTypes4("_ILN_RC_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueTypes4("_ILN_CF_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueTypes4("_ILN_OVER_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueTypes4("_ILN_UNDER_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueTypes4("_ILN_NEG_PEAK_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueTypes4("_ILN_POS_PEAK_AVG_T", ValueGroup.CURRENT);
		this.addAvgValueTypes4("_ILN_PEAK_PEAK_AVG_T", ValueGroup.CURRENT);
		//FREQ
		this.addAvgValueType("_FREQ_AVG_T", ValueGroup.FREQUENCY);
		this.addAvgValueType("_NORM_FREQ_AVG_T", ValueGroup.FREQUENCY);
		//POW
		this.addAvgValueTypes4("_PLN_AVG_T", ValueGroup.POWER);
		this.addAvgValueType("_P_SUM3_AVG_T", ValueGroup.POWER);
		this.addAvgValueType("_P_SUM_AVG_T", ValueGroup.POWER);
		this.addAvgValueTypes4("_QLN_AVG_T", ValueGroup.POWER);
		this.addAvgValueType("_Q_SUM3_AVG_T", ValueGroup.POWER);
		this.addAvgValueType("_Q_SUM_AVG_T", ValueGroup.POWER);
		this.addAvgValueTypes4("_SLN_AVG_T", ValueGroup.POWER);
		this.addAvgValueType("_S_SUM3_AVG_T", ValueGroup.POWER);
		this.addAvgValueType("_S_SUM_AVG_T", ValueGroup.POWER);
		this.addAvgValueTypes4("_PFLN_AVG_T", ValueGroup.POWER);
		this.addAvgValueTypes4("_DLN_AVG_T", ValueGroup.POWER);
		// Adds eight POWER entries, "_S0_POWER_AVG_T[0]" through "_S0_POWER_AVG_T[7]".
		for(int i = 0; i < 8; i++) {
			this.addAvgValueType(String.format("_S0_POWER_AVG_T[%d]", i), ValueGroup.POWER);
		}
		//TEMP
		this.addAvgValueType("_EXT_TEMPERATUR_AVG_T", ValueGroup.TEMPERATURE);
		this.addAvgValueType("_TEMPERATUR_AVG_T", ValueGroup.TEMPERATURE);
		//THD_U:
		this.addAvgValueTypes4("_THD_ULN_AVG_T",ValueGroup.THD_U);
		this.addAvgValueTypes4("_THD_ZLN_AVG_T",ValueGroup.THD_U);
		this.addAvgValueTypes3("_THD_ULL_AVG_T",ValueGroup.THD_U);
		this.addAvgValueTypes3("_THD_ZLL_AVG_T",ValueGroup.THD_U);
		//THD_I:
		this.addAvgValueTypes4("_THD_ILN_AVG_T",ValueGroup.THD_I);
		this.addAvgValueTypes4("_THD_IL_AVG_T",ValueGroup.THD_I);
		this.addAvgValueTypes4("_ZHD_IL_AVG_T",ValueGroup.THD_I);
		
		//Oberschwingungen Spannung
		Set<de.telranix.pasw.device.Values> fft_u = EnumSet.range(de.telranix.pasw.device.Values.Harmonic_U_0, de.telranix.pasw.device.Values.Harmonic_U_39);
		for (de.telranix.pasw.device.Values value : fft_u) {
			// The index is the ordinal distance from the range start, so Harmonic_U_0 gives 0. Any
			// constant declared between the bounds advances the index by one.
			final int index = value.ordinal() - de.telranix.pasw.device.Values.Harmonic_U_0.ordinal();
			// Each harmonic index produces four names, one per UL1 to UL4 prefix, so the entries
			// for index 0 come before any entry for index 1.
			this.addAvgValueType(String.format("_FFT_UL1_AVG_T[%d]", index), ValueGroup.HARMONICS_U);
			this.addAvgValueType(String.format("_FFT_UL2_AVG_T[%d]", index), ValueGroup.HARMONICS_U);
			this.addAvgValueType(String.format("_FFT_UL3_AVG_T[%d]", index), ValueGroup.HARMONICS_U);
			this.addAvgValueType(String.format("_FFT_UL4_AVG_T[%d]", index), ValueGroup.HARMONICS_U);
		}
		//Oberschwingungen Strom
		Set<de.telranix.pasw.device.Values> fft_i = EnumSet.range(de.telranix.pasw.device.Values.Harmonic_I_0, de.telranix.pasw.device.Values.Harmonic_I_39);
		for (de.telranix.pasw.device.Values value : fft_i) {
			// Same offset rule as for voltage harmonics, measured from Harmonic_I_0.
			final int index = value.ordinal() - de.telranix.pasw.device.Values.Harmonic_I_0.ordinal();
			this.addAvgValueType(String.format("_FFT_IL1_AVG_T[%d]", index), ValueGroup.HARMONICS_I);
			this.addAvgValueType(String.format("_FFT_IL2_AVG_T[%d]", index), ValueGroup.HARMONICS_I);
			this.addAvgValueType(String.format("_FFT_IL3_AVG_T[%d]", index), ValueGroup.HARMONICS_I);
			this.addAvgValueType(String.format("_FFT_IL4_AVG_T[%d]", index), ValueGroup.HARMONICS_I);
		}
		//Oberschwingungen Wirkleistung
		Set<de.telranix.pasw.device.Values> fft_p = EnumSet.range(de.telranix.pasw.device.Values.Harmonic_P_0, de.telranix.pasw.device.Values.Harmonic_P_39);
		for (de.telranix.pasw.device.Values value : fft_p) {
			final int index = value.ordinal() - de.telranix.pasw.device.Values.Harmonic_P_0.ordinal();
			// Active-power harmonics go into POWER rather than a harmonics group, so they are
			// appended after the "_S0_POWER_AVG_T" entries.
			this.addAvgValueType(String.format("_FFT_PL1_AVG_T[%d]", index), ValueGroup.POWER);
			this.addAvgValueType(String.format("_FFT_PL2_AVG_T[%d]", index), ValueGroup.POWER);
			this.addAvgValueType(String.format("_FFT_PL3_AVG_T[%d]", index), ValueGroup.POWER);
			this.addAvgValueType(String.format("_FFT_PL4_AVG_T[%d]", index), ValueGroup.POWER);
		}
		//Oberschwingungen Blindleistung
		Set<de.telranix.pasw.device.Values> fft_q = EnumSet.range(de.telranix.pasw.device.Values.Harmonic_Q_0, de.telranix.pasw.device.Values.Harmonic_Q_39);
		for (de.telranix.pasw.device.Values value : fft_q) {
			// The offset is measured from Harmonic_Q_0, so this range restarts at index 0
			// independently of the P range.
			final int index = value.ordinal() - de.telranix.pasw.device.Values.Harmonic_Q_0.ordinal();
			// Reactive-power harmonics also go into POWER and are appended after all active-power
			// harmonic names, because this loop runs after the P loop.
			this.addAvgValueType(String.format("_FFT_QL1_AVG_T[%d]", index), ValueGroup.POWER);
			this.addAvgValueType(String.format("_FFT_QL2_AVG_T[%d]", index), ValueGroup.POWER);
			this.addAvgValueType(String.format("_FFT_QL3_AVG_T[%d]", index), ValueGroup.POWER);
			this.addAvgValueType(String.format("_FFT_QL4_AVG_T[%d]", index), ValueGroup.POWER);
		}
	}
}
