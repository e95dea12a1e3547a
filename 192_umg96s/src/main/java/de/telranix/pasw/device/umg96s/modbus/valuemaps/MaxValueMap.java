/*
 * Maps registers to value specifications tagged MinMaxEnum.Max, built once at class initialisation
 * into a single AddressMapHelper that the static methods query. It covers SUM13 totals at 298 and
 * 301-304, per-phase voltage, current and power blocks from 308 to 331, harmonics at 332-379, and
 * distortion per phase at 380-385.
 */
package de.telranix.pasw.device.umg96s.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.util.ArrayList;
import java.util.List;

public final class MaxValueMap {

	private static final AddressMapHelper MAPHOLDER;
	static {
		AddressMapHelper mapHolder = new AddressMapHelper(MinMaxEnum.Max);
		fillValueMap(mapHolder);
		MAPHOLDER = mapHolder;
	}

	private MaxValueMap() {
		// keep constructor so javadoc doesn't add a public one
	}

	private static void fillValueMap(final AddressMapHelper mapHolder) {
		mapHolder.putValue(   298, Values.I_Effective,      Types.SUM13, ScalingType.SCALE_I, 0.001F,   false);
		mapHolder.putValue(   301, Values.PowerActive,      Types.SUM13, ScalingType.SCALE_P, 1.0F,     true);
		mapHolder.putValue(   302, Values.PowerReactivefund,Types.SUM13, ScalingType.SCALE_P, 1.0F,     true);
		mapHolder.putValue(   303, Values.PowerApparent,    Types.SUM13, ScalingType.SCALE_P, 1.0F,     false);
		mapHolder.putValue(   304, Values.CosPhi_IND_CAP,   Types.SUM13, ScalingType.SCALE_NONE,0.01F, true);
		// Phase voltages take 308-310 and line-to-line voltages 314-316. The Min map uses the
		// registers in between (311-313) and just before (305-307).
		mapHolder.putValueLN3(308, Values.U_Effective,                   ScalingType.SCALE_U, 0.1F,     false);
		mapHolder.putValueLL3(314, Values.U_Effective,                   ScalingType.SCALE_U, 0.1F,     false);
		// The remaining per-phase groups are three registers long: currents at 317, PowerActive at
		// 323, PowerReactivefund at 326 and PowerApparent at 329, each covering L1 to L3.
		mapHolder.putValueLN3(317, Values.I_Effective,                   ScalingType.SCALE_I, 0.001F,   false);
		mapHolder.putValueLN3(323, Values.PowerActive,                   ScalingType.SCALE_P, 0.1F,     true);
		mapHolder.putValueLN3(326, Values.PowerReactivefund,             ScalingType.SCALE_P, 0.1F,     true);
		mapHolder.putValueLN3(329, Values.PowerApparent,                 ScalingType.SCALE_P, 0.1F,     false);

		// Voltage harmonics use 332-355 and current harmonics 356-379, 24 registers each, so the
		// distortion blocks can start at 380 without overlap.
		addFftUValues(mapHolder);
		addFftIValues(mapHolder);
		mapHolder.putValueLN3(380, Values.TotalHarmonicDisturbation_U,ScalingType.SCALE_NONE,0.1F, false);
		mapHolder.putValueLN3(383, Values.TotalHarmonicDisturbation_I,ScalingType.SCALE_NONE,0.1F, false);
	}

	/**
	 * List order decides the offset within each phase's group of 8. For example, L2 Harmonic_I_4
	 * lands at 356 + 8 + 2 = 366.
	 */
	private static void addFftIValues(final AddressMapHelper mapHolder) {
		// address starts with 356, includes 8 values for each of L1, L2, L3
		final List<Values> fftIValues = new ArrayList<>(8);
		fftIValues.add(Values.Harmonic_I_0);
		fftIValues.add(Values.Harmonic_I_2);
		fftIValues.add(Values.Harmonic_I_4);
		fftIValues.add(Values.Harmonic_I_6);
		fftIValues.add(Values.Harmonic_I_8);
		fftIValues.add(Values.Harmonic_I_10);
		fftIValues.add(Values.Harmonic_I_12);
		fftIValues.add(Values.Harmonic_I_14);
		mapHolder.addFftValues(fftIValues, 356, ScalingType.SCALE_I, 0.001F);
	}

	/**
	 * Voltage harmonics pass SCALE_U with 0.1, where current harmonics pass SCALE_I with 0.001. L3
	 * Harmonic_U_14 ends the block at 332 + 16 + 7 = 355.
	 */
	private static void addFftUValues(final AddressMapHelper mapHolder) {
		// address starts with 332, includes 8 values for each of L1, L2, L3
		final List<Values> fftUValues = new ArrayList<>(8);
		fftUValues.add(Values.Harmonic_U_0);
		fftUValues.add(Values.Harmonic_U_2);
		fftUValues.add(Values.Harmonic_U_4);
		fftUValues.add(Values.Harmonic_U_6);
		fftUValues.add(Values.Harmonic_U_8);
		fftUValues.add(Values.Harmonic_U_10);
		fftUValues.add(Values.Harmonic_U_12);
		fftUValues.add(Values.Harmonic_U_14);
		mapHolder.addFftValues(fftUValues, 332, ScalingType.SCALE_U, 0.1F);
	}

	public static Iterable<ValueSpecification> getValueSpecifications() {
		return MAPHOLDER.getValueSpecifications();
	}

	public static ValueType getValueType(final Integer address) {
		return MAPHOLDER.getValueType(address);
	}

	public static Integer getModbusAddress(final ValueType vtype) {
		return MAPHOLDER.getModbusAddress(vtype);
	}

}
