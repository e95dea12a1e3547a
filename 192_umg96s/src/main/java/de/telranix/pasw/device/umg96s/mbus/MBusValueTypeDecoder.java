/*
 * Maps an M-Bus reading, identified by its Values kind, device unit and tariff, to the ValueTypes
 * it stands for. getValueType dispatches on the kind to one helper per supported kind. Each helper
 * switches on the device unit, and for energy also on the tariff. A helper returns an unmodifiable
 * collection for a known combination and null for any other, and unsupported kinds also give null.
 * Callers must therefore treat null as "no mapping".
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class MBusValueTypeDecoder {
	private MBusValueTypeDecoder() {}

	/**
	 * Only ActiveEnergy uses the tariff; the other kinds ignore it. For example, (PowerActive, 5,
	 * any tariff) gives [PowerActive SUM13], while (U_Effective, 0, 0) reaches the voltage default
	 * and gives null.
	 */
	public static Collection<ValueType> getValueType(Values value,
		int deviceunit, int tariff) {
		Collection<ValueType> result;
		switch(value) {
			case ActiveEnergy:
				result = getEnergyValueTypes(deviceunit, tariff);
				break;
			case RunTime:
				result = getRunTimeValueType(deviceunit);
				break;
			case PowerActive:
				result = getPowerValueTypes(deviceunit);
				break;
			case U_Effective:
				result = getVoltageValueTypes(deviceunit);
				break;
			case I_Effective:
				result = getCurrentValueTypes(deviceunit);
				break;
			default:
				result = null;
				break;
		}
		return result;
	}

	/**
	 * Device units 0, 1 and 2 select active, reactive and apparent energy. Within them the tariff
	 * picks the entries: tariff 1 or 2 yields two value types, and apparent energy maps only
	 * tariff 0. For example, unit 0 with tariff 1 gives ActiveEnergyConsumed and
	 * ActiveEnergyConsumed_Tariff1, while unit 2 with tariff 1 gives null.
	 */
	private static Collection<ValueType> getEnergyValueTypes(int deviceunit, int tariff) {
		List<ValueType> result;
		switch (deviceunit) {
			case 0: // Aktive Energie
				switch (tariff) {
					case 0: // Energiesumme Tarif 1 und Tarif 2
						result = Collections.singletonList(ValueType.valueOf(Values.ActiveEnergy, Types.SUM13));
						break;
					case 1: // Aktive Energie Tarif 1
						result = new ArrayList<>(2);
						result.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
						result.add(ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13));
						break;
					case 2: // Aktive Energie Tarif 2
						result = new ArrayList<>(2);
						result.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));
						result.add(ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13));
						break;
					default:
						result = null;
						break;
				}
				break;
			case 1: // Reaktive Energie
				switch (tariff) {
					case 0: // Blind Energiesumme Tarif 1 und Tarif 2
						result = new ArrayList<>(2);
						result.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
						break;
					case 1: // Blind Energie Tarif 1
						result = new ArrayList<>(2);
						result.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
						result.add(ValueType.valueOf(Values.ReactiveEnergyInd_Tariff1, Types.SUM13));
						break;
					case 2: // Blind Energie Tarif 2
						result = new ArrayList<>(2);
						result.add(ValueType.valueOf(Values.ReactiveEnergy, Types.SUM13));
						result.add(ValueType.valueOf(Values.ReactiveEnergyInd_Tariff2, Types.SUM13));
						break;
					default:
						result = null;
						break;
				}
				break;
			case 2: // Scheinenergie
				switch (tariff) {
					case 0: // Schein Energiesumme Tarif 1 und Tarif 2
						result = Collections.singletonList(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13));
						break;
					default:
						result = null;
						break;
				}
				break;
			default:
				result = null;
				break;
		}
		// The unmodifiable view keeps callers from changing the lists built above, and null passes
		// through unchanged to signal no mapping.
		return result == null ? null : Collections.unmodifiableList(result);
	}

	/**
	 * Device unit 0 is the internal run time, and units 1 to 6 map in order to the activity time
	 * of comparators 1A through 2C. For example, unit 4 gives ActivityTime with Comparator2A, and
	 * unit 7 gives null.
	 */
	private static Collection<ValueType> getRunTimeValueType(int deviceunit) {
		ValueType result;
		switch(deviceunit) {
			case 0:
				result = ValueType.valueOf(Values.RunTime, Types.Intern);
				break;
			case 1:
				result = ValueType.valueOf(Values.ActivityTime, Types.Comparator1A);
				break;
			case 2:
				result = ValueType.valueOf(Values.ActivityTime, Types.Comparator1B);
				break;
			case 3:
				result = ValueType.valueOf(Values.ActivityTime, Types.Comparator1C);
				break;
			case 4:
				result = ValueType.valueOf(Values.ActivityTime, Types.Comparator2A);
				break;
			case 5:
				result = ValueType.valueOf(Values.ActivityTime, Types.Comparator2B);
				break;
			case 6:
				result = ValueType.valueOf(Values.ActivityTime, Types.Comparator2C);
				break;
			default:
				result = null;
				break;
		}
		return result == null ? null : Collections.singletonList(result);
	}

	/**
	 * Units 1 to 3 are the single-phase active powers. Unit 5 is the active sum, 6 the reactive
	 * fundamental sum and 7 the apparent sum, all SUM13. Unit 4, unit 0 and any other unit give
	 * null.
	 */
	private static Collection<ValueType> getPowerValueTypes(int deviceunit) {
		ValueType result;
		switch (deviceunit) {
			case 0x01:
				result = ValueType.valueOf(Values.PowerActive, Types.L1);
				break;
			case 0x02:
				result = ValueType.valueOf(Values.PowerActive, Types.L2);
				break;
			case 0x03:
				result = ValueType.valueOf(Values.PowerActive, Types.L3);
				break;
			case 0x05: // Summe der aktiven Leistungen
				result = ValueType.valueOf(Values.PowerActive, Types.SUM13);
				break;
			case 0x06: // Summe Grundschwingung 13
				result = ValueType.valueOf(Values.PowerReactivefund, Types.SUM13);
				break;
			case 0x07:
				result = ValueType.valueOf(Values.PowerApparent, Types.SUM13);
				break;
			default:
				result = null;
				break;
		}
		return result == null ? null : Collections.singletonList(result);
	}

	/**
	 * Only units 1 to 3 map, to the phase voltages L1 to L3; unit 0 and every other unit give
	 * null.
	 */
	private static Collection<ValueType> getVoltageValueTypes(int deviceunit) {
		ValueType result;
		switch (deviceunit) {
			case 1:
				result = ValueType.valueOf(Values.U_Effective, Types.L1);
				break;
			case 2:
				result = ValueType.valueOf(Values.U_Effective, Types.L2);
				break;
			case 3:
				result = ValueType.valueOf(Values.U_Effective, Types.L3);
				break;
			default:
				result = null;
				break;
		}
		return result == null ? null : Collections.singletonList(result);
	}

	/**
	 * Units 1 to 3 are the phase currents and unit 4 is the SUM13 current; any other unit gives
	 * null.
	 */
	private static Collection<ValueType> getCurrentValueTypes(int deviceunit) {
		ValueType result;
		switch (deviceunit) {
			case 0x01:
				result = ValueType.valueOf(Values.I_Effective, Types.L1);
				break;
			case 0x02:
				result = ValueType.valueOf(Values.I_Effective, Types.L2);
				break;
			case 0x03:
				result = ValueType.valueOf(Values.I_Effective, Types.L3);
				break;
			case 0x04:
				result = ValueType.valueOf(Values.I_Effective, Types.SUM13);
				break;
			default:
				result = null;
				break;
		}
		return result == null ? null : Collections.singletonList(result);
	}
}
