/*
 * Static helpers for value types with three separate jobs: a fixed set of cost-relevant Values,
 * compaction of value-name lists, and resolution of global or user-defined value types. For
 * compaction, compactArrayList passes plain names through unchanged. It parses indexed names such
 * as Bla[3] with getArrayInfo, groups their indexes per base name, and writes index ranges through
 * addArrayEntry. For resolution, the public translateValueType fetches the device's
 * IDeviceValueService and delegates to the private overload. It then closes the service in a
 * finally block, so the service is released after every lookup.
 */
package de.telranix.pasw.device.impl.base.tools;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Special device-bound helper methods
 */
public final class ValueTools {

	/**
	 * All members are static; the private constructor keeps the class from being instantiated.
	 */
	private ValueTools() {
	}

	/**
	 * retrieve values that are relevant for cost calculation
	 *
	 * typically cost effective values from {@link Values}
	 *
	 * @return a set of values that are relevant to cost calculation
	 */
	public static EnumSet<Values> getCostRelevant() {
		// A new EnumSet is built on every call, so a caller may modify the returned set without
		// affecting other callers.
		final EnumSet<Values> costRelevantSet = EnumSet.noneOf(Values.class);

		costRelevantSet.add(Values.ActiveEnergy);
		costRelevantSet.add(Values.ActiveEnergy_MaxTariff);
		costRelevantSet.add(Values.ActiveEnergy_Tariff1);
		costRelevantSet.add(Values.ActiveEnergy_Tariff2);
		costRelevantSet.add(Values.ActiveEnergy_Tariff3);
		costRelevantSet.add(Values.ActiveEnergy_Tariff4);
		costRelevantSet.add(Values.ActiveEnergy_Tariff5);
		costRelevantSet.add(Values.ActiveEnergy_Tariff6);
		costRelevantSet.add(Values.ActiveEnergy_Tariff7);
		costRelevantSet.add(Values.ActiveEnergy_Tariff8);
		costRelevantSet.add(Values.ActiveEnergyConsumed);
		costRelevantSet.add(Values.ActiveEnergyConsumed_MaxTariff);
		costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff1);
		costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff2);
		costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff3);
		costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff4);
		costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff5);
		costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff6);
		costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff7);
		costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff8);
		costRelevantSet.add(Values.ActiveEnergySupplied);
		costRelevantSet.add(Values.ActiveEnergySupplied_MaxTariff);
		costRelevantSet.add(Values.ActiveEnergySupplied_Tariff1);
		costRelevantSet.add(Values.ActiveEnergySupplied_Tariff2);
		costRelevantSet.add(Values.ActiveEnergySupplied_Tariff3);
		costRelevantSet.add(Values.ActiveEnergySupplied_Tariff4);
		costRelevantSet.add(Values.ActiveEnergySupplied_Tariff5);
		costRelevantSet.add(Values.ActiveEnergySupplied_Tariff6);
		costRelevantSet.add(Values.ActiveEnergySupplied_Tariff7);
		costRelevantSet.add(Values.ActiveEnergySupplied_Tariff8);
		costRelevantSet.add(Values.ApparentEnergy);
		costRelevantSet.add(Values.ApparentEnergy_MaxTariff);
		costRelevantSet.add(Values.ApparentEnergy_Tariff1);
		costRelevantSet.add(Values.ApparentEnergy_Tariff2);
		costRelevantSet.add(Values.ApparentEnergy_Tariff3);
		costRelevantSet.add(Values.ApparentEnergy_Tariff4);
		costRelevantSet.add(Values.ApparentEnergy_Tariff5);
		costRelevantSet.add(Values.ApparentEnergy_Tariff6);
		costRelevantSet.add(Values.ApparentEnergy_Tariff7);
		costRelevantSet.add(Values.ApparentEnergy_Tariff8);
		costRelevantSet.add(Values.CompressedAir_l);
		costRelevantSet.add(Values.CompressedAir_l_Intvl);
		costRelevantSet.add(Values.CompressedAir_m3);
		costRelevantSet.add(Values.CompressedAir_m3_Intvl);
		costRelevantSet.add(Values.CompressedAirNormConsumption_Nm3);
		costRelevantSet.add(Values.CompressedAirNormConsumption_Nm3_Intvl);
		costRelevantSet.add(Values.CompressedAir_m3_Intvl);
		costRelevantSet.add(Values.GasConsumption_l);
		costRelevantSet.add(Values.GasConsumption_l_Intvl);
		costRelevantSet.add(Values.GasConsumption_m3);
		costRelevantSet.add(Values.GasConsumption_m3_Intvl);
		costRelevantSet.add(Values.HeatQuantity_Wh);
		costRelevantSet.add(Values.HeatQuantity_Wh_Intvl);
		costRelevantSet.add(Values.WaterConsumption_l);
		costRelevantSet.add(Values.WaterConsumption_l_Intvl);
		costRelevantSet.add(Values.WaterConsumption_m3);
		costRelevantSet.add(Values.WaterConsumption_m3_Intvl);
		costRelevantSet.add(Values.OilConsumption_l);
		costRelevantSet.add(Values.OilConsumption_l_Intvl);

		costRelevantSet.add(Values.CO2_g);
		costRelevantSet.add(Values.CO2_g_Intvl);
		costRelevantSet.add(Values.RadioactiveWaste_g);
		costRelevantSet.add(Values.RadioactiveWaste_g_Intvl);

		costRelevantSet.add(Values.ReactiveEnergy);
		costRelevantSet.add(Values.ReactiveEnergy_MaxTariff);
		costRelevantSet.add(Values.ReactiveEnergy_Tariff1);
		costRelevantSet.add(Values.ReactiveEnergy_Tariff2);
		costRelevantSet.add(Values.ReactiveEnergy_Tariff3);
		costRelevantSet.add(Values.ReactiveEnergy_Tariff4);
		costRelevantSet.add(Values.ReactiveEnergy_Tariff5);
		costRelevantSet.add(Values.ReactiveEnergy_Tariff6);
		costRelevantSet.add(Values.ReactiveEnergy_Tariff7);
		costRelevantSet.add(Values.ReactiveEnergy_Tariff8);

		costRelevantSet.add(Values.ReactiveEnergyCap);
		costRelevantSet.add(Values.ReactiveEnergyCap_MaxTariff);
		costRelevantSet.add(Values.ReactiveEnergyCap_Tariff1);
		costRelevantSet.add(Values.ReactiveEnergyCap_Tariff2);
		costRelevantSet.add(Values.ReactiveEnergyCap_Tariff3);
		costRelevantSet.add(Values.ReactiveEnergyCap_Tariff4);
		costRelevantSet.add(Values.ReactiveEnergyCap_Tariff5);
		costRelevantSet.add(Values.ReactiveEnergyCap_Tariff6);
		costRelevantSet.add(Values.ReactiveEnergyCap_Tariff7);
		costRelevantSet.add(Values.ReactiveEnergyCap_Tariff8);

		costRelevantSet.add(Values.ReactiveEnergyInd);
		costRelevantSet.add(Values.ReactiveEnergyInd_MaxTariff);
		costRelevantSet.add(Values.ReactiveEnergyInd_Tariff1);
		costRelevantSet.add(Values.ReactiveEnergyInd_Tariff2);
		costRelevantSet.add(Values.ReactiveEnergyInd_Tariff3);
		costRelevantSet.add(Values.ReactiveEnergyInd_Tariff4);
		costRelevantSet.add(Values.ReactiveEnergyInd_Tariff5);
		costRelevantSet.add(Values.ReactiveEnergyInd_Tariff6);
		costRelevantSet.add(Values.ReactiveEnergyInd_Tariff7);
		costRelevantSet.add(Values.ReactiveEnergyInd_Tariff8);

		// Binary-input counters are added for tariffs 1 to 8 with no MaxTariff variant, unlike the
		// S0 energy entries that follow.
		costRelevantSet.add(Values.BinInp_Counter);
		costRelevantSet.add(Values.BinInp_Counter_Tariff1);
		costRelevantSet.add(Values.BinInp_Counter_Tariff2);
		costRelevantSet.add(Values.BinInp_Counter_Tariff3);
		costRelevantSet.add(Values.BinInp_Counter_Tariff4);
		costRelevantSet.add(Values.BinInp_Counter_Tariff5);
		costRelevantSet.add(Values.BinInp_Counter_Tariff6);
		costRelevantSet.add(Values.BinInp_Counter_Tariff7);
		costRelevantSet.add(Values.BinInp_Counter_Tariff8);

		//energy
		costRelevantSet.add(Values.BinInp_S0Energy);
		costRelevantSet.add(Values.BinInp_S0Energy_MaxTariff);
		costRelevantSet.add(Values.BinInp_S0Energy_Tariff1);
		costRelevantSet.add(Values.BinInp_S0Energy_Tariff2);
		costRelevantSet.add(Values.BinInp_S0Energy_Tariff3);
		costRelevantSet.add(Values.BinInp_S0Energy_Tariff4);
		costRelevantSet.add(Values.BinInp_S0Energy_Tariff5);
		costRelevantSet.add(Values.BinInp_S0Energy_Tariff6);
		costRelevantSet.add(Values.BinInp_S0Energy_Tariff7);
		costRelevantSet.add(Values.BinInp_S0Energy_Tariff8);

		costRelevantSet.add(Values.BinInp_Counter_Intvl);
		costRelevantSet.add(Values.BinInp_Counter_Tariff1_Intvl);
		costRelevantSet.add(Values.BinInp_Counter_Tariff2_Intvl);
		costRelevantSet.add(Values.BinInp_Counter_Tariff3_Intvl);
		costRelevantSet.add(Values.BinInp_Counter_Tariff4_Intvl);
		costRelevantSet.add(Values.BinInp_Counter_Tariff5_Intvl);
		costRelevantSet.add(Values.BinInp_Counter_Tariff6_Intvl);
		costRelevantSet.add(Values.BinInp_Counter_Tariff7_Intvl);
		costRelevantSet.add(Values.BinInp_Counter_Tariff8_Intvl);

		costRelevantSet.add(Values.CoolingWaterConsumption_m3);
		costRelevantSet.add(Values.CoolingWaterConsumption_m3_Intvl);
		costRelevantSet.add(Values.CoolingWaterCoolingQuantity_kWh);
		costRelevantSet.add(Values.CoolingWaterCoolingQuantity_kWh_Intvl);

		costRelevantSet.add(Values.HotWaterConsumption_m3);
		costRelevantSet.add(Values.HotWaterConsumption_m3_Intvl);
		costRelevantSet.add(Values.HotWaterHeatQuantity_kWh);
		costRelevantSet.add(Values.HotWaterHeatQuantity_kWh_Intvl);

		costRelevantSet.add(Values.CoolingLubricantConsumption_m3);
		costRelevantSet.add(Values.CoolingLubricantConsumption_m3_Intvl);
		costRelevantSet.add(Values.CoolingLubricantCoolingQuantity_kWh);
		costRelevantSet.add(Values.CoolingLubricantCoolingQuantity_kWh_Intvl);

		costRelevantSet.add(Values.MunicipalWaterConsumption_m3);
		costRelevantSet.add(Values.MunicipalWaterConsumption_m3_Intvl);
		costRelevantSet.add(Values.DiverseFluidsConsumption_m3);
		costRelevantSet.add(Values.DiverseFluidsConsumption_m3_Intvl);
		costRelevantSet.add(Values.DiverseGasesNormConsumption_Nm3);
		costRelevantSet.add(Values.DiverseGasesNormConsumption_Nm3_Intvl);

		return costRelevantSet;
	}

	/**
	 * compact an ArrayList with value names. Plain value names are kept in their
	 * order, array value names are appended with their indexes combined to intervals
	 *
	 * e.g.
	 * L0422, Bla[0], Bla[1], Bla[2], L0470 will be combined to
	 * L0422, L0470, Bla[0..2]
	 *
	 * @param valueNames list value names that should be compressed. Valuenames
	 * that look like db[0] will be recognized as arrays
	 * @return a new list with the compressed values
	 */
	public static Collection<String> compactArrayList(final Collection<String> valueNames) {

		// The input size is an upper bound for the result: each plain name yields one entry, and
		// each emitted range covers at least one input name.
		final List<String> result = new ArrayList<>(valueNames.size());

		/*
		 * Map Valuename to an Set of Integers to identify identical indexes
		 */
		final Map<String, Set<Integer>> namesMap = new LinkedHashMap<>(100);

		// The first pass separates plain names from indexed names; the second pass below turns the
		// collected indexes into range strings.
		for (final String value : valueNames) {
			// Not an array, just add the value name
			if (!value.contains("[")) {
				// Plain names keep their input order and come before every array range in the
				// result; duplicate plain names are kept as they are.
				result.add(value);
				continue;
			}
			// A value containing '[' but no integer directly after it makes getArrayInfo throw,
			// which aborts the whole call.
			final ArrayElements aes = getArrayInfo(value);
			Set<Integer> intSet = namesMap.get(aes.name);
			if (intSet == null) {
				// The TreeSet sorts indexes ascending and drops repeats, so Bla[2], Bla[0], Bla[2]
				// collect as {0, 2}; the range scan below depends on this ascending order.
				intSet = new TreeSet<>();
				// LinkedHashMap keeps base names in the order they were first seen, which is the
				// order their ranges appear in the result.
				namesMap.put(aes.name, intSet);
			}
			// Add index
			intSet.add(aes.index);
		}

		for (final Map.Entry<String, Set<Integer>> entry : namesMap.entrySet()) {
			final String name = entry.getKey();
			final Set<Integer> idxs = entry.getValue();
			// A value of -1 means no range is open yet; the first index seen opens one.
			int startIdx = -1;
			int actIdx = -1;
			// Worked example: for indexes {0, 1, 2, 5}, the range grows 0..2, then 5 breaks the
			// run and Bla[0..2] is written, and the final flush writes Bla[5].
			for (final int idx : idxs) {
				// Starting with new value interval
				if ((startIdx >= 0) && (actIdx + 1 != idx)) {
					// A gap ends the current run: the finished range is written, and a new run
					// starts at this index.
					addArrayEntry(name, startIdx, actIdx, result);
					startIdx = idx;
					actIdx = idx;
				} else if (startIdx < 0) {
					startIdx = idx;
					actIdx = startIdx;
				} else {
					// The index directly follows actIdx, so the current run is extended.
					actIdx = idx;
				}
			}
			// The last run is still open when the loop ends and must be flushed here, otherwise
			// the highest range of each name would be lost.
			if (startIdx >= 0) {
				addArrayEntry(name, startIdx, actIdx, result);
			}
		}

		return result;
	}

	/**
	 * Translate ValueType instances that represent a Global Value or User
	 * Defined Value with device definition.
	 *
	 * this is not possible without a device-bound service and uses the
	 * attributed device-service
	 *
	 * @param device Device for resolving
	 * @param vType Value instance
	 * @return Instance where a value of type {@link Values#GlobalValue}
	 * resolves into the value type of the global value. The unmodified instance
	 * of {@code vType} if no mapped type representation is available
	 */
	public static ValueType translateValueType(final IDevice device,
																						 final ValueType vType) {
		// The unmodified vType is the default when the lookup finds no mapped type.
		ValueType result = vType;
		IDeviceValueService vService = device.getService(IDeviceValueService.class);
		// closable
		try {
			// The service is closed in the finally block, so it is released even if the lookup
			// throws.
			result = translateValueType(vService, vType);
		} finally {
			vService.closeService();
		}
		return result;
	}

	/**
	 * Only GlobalValue and UserDefined values are looked up, each by its register number; every
	 * other value type is returned unchanged.
	 */
	private static ValueType translateValueType(final IDeviceValueService vService,
																							final ValueType vType) {
		ValueType result = vType;
		IUserValue userValue = null;
		if (Values.GlobalValue.equals(vType.getValue())) {
			// Global values are resolved through the device's global value register.
			userValue = vService.getGlobalValue(vType.getRegisterNumber());
		} else if (Values.UserDefined.equals(vType.getValue())) {
			// User-defined values are resolved through the device's user value register.
			userValue = vService.getUserValue(vType.getRegisterNumber());
		}
		// When no user value is registered for that number, the original vType is returned.
		if (userValue != null) {
			// The result is the value type that the stored global or user value actually
			// represents.
			result = userValue.getValueType();
		}
		return result;
	}

	private static void addArrayEntry(final String name, final int startIdx, final int actIdx, final List<String> result) {
		// A run of one index is written without dots: start 3 and end 3 give "Bla[3]", while start
		// 0 and end 2 give "Bla[0..2]".
		if (actIdx > startIdx) {
			result.add(String.format("%s[%d..%d]", name, startIdx, actIdx));
		} else {
			result.add(String.format("%s[%d]", name, startIdx));
		}
	}

	private static final ArrayElements getArrayInfo(final String arrayDef) {
		final ArrayElements result = new ArrayElements();
		// Splitting on either bracket turns "Bla[12]" into ["Bla", "12"], because trailing empty
		// parts are removed; any text after ']' lands in later parts and is ignored.
		final String[] parts = arrayDef.split("\\[|\\]");
		result.name = parts[0];
		// parseInt rejects empty or non-numeric text between the brackets with
		// NumberFormatException.
		result.index = Integer.parseInt(parts[1]);
		return result;
	}

	//-------------------------------------------------------------------------
	private static final class ArrayElements {

		/**
		 * This is a mutable holder that carries the parsed base name and index from getArrayInfo
		 * back to compactArrayList.
		 */
		public String name; // name of Array Parameters
		public int index;   // Array element index	
	}
}
