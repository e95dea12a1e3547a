/*
 * Builds fixed, read-only lookup tables between SUM13 value types of energy values, numeric value
 * ids and Energymeter objects. A static block fills an ordered set and three maps through
 * insertVType, then wraps each one as unmodifiable. The first entry has a null value type and id
 * 0. The static converters are plain map lookups that return null for unknown keys.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Energymeter;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Lists of energymeters
 */
public final class Energymeters {
	
	/**
	 * Kept in insertion order, so the entry with no value type comes first, followed by the active
	 * and then the reactive meters.
	 */
	private static final Set<Energymeter> ENERGYMETERS;
		
	/**
	 * The three maps are filled together in insertVType, so each value type and id has one entry
	 * in each map that applies.
	 */
	private static final Map<Integer, Energymeter> MAPVALID2METER;
	private static final Map<ValueType, Byte> MAPVTYPE2VALID;
	private static final Map<ValueType, Energymeter> MAPVTYPE2METER;
	/**
	 * Instance state for the private constructor; getValueType and toString read m_ValueType.
	 */
	private final ValueType m_ValueType;
	private final int m_SourceID;

	static {
		Set<Energymeter> meters = new LinkedHashSet<>();
		Map<Integer, Energymeter> mapvalid2meter = new LinkedHashMap<>();
		Map<ValueType, Byte> mapvtype2valid = new LinkedHashMap<>();
		Map<ValueType, Energymeter> mapvtype2meter = new LinkedHashMap<>();

		// The entry with id 0 and a null value type is stored under a null key. LinkedHashMap
		// allows this, so looking up a null value type gives id 0.
		insertVType(null, 0, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		
		/* Active meters */
		insertVType(Values.ActiveEnergyConsumed_Tariff1, 1, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergyConsumed_Tariff2, 2, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergyConsumed_Tariff3, 3, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergyConsumed_Tariff4, 4, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		
		insertVType(Values.ActiveEnergySupplied_Tariff1, 31, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergySupplied_Tariff2, 32, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergySupplied_Tariff3, 33, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergySupplied_Tariff4, 34, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);

		insertVType(Values.ActiveEnergy_Tariff1, 51, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergy_Tariff2, 52, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergy_Tariff3, 53, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ActiveEnergy_Tariff4, 54, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		
		/* Reactive meters */
		insertVType(Values.ReactiveEnergyInd_Tariff1, 11, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergyInd_Tariff2, 12, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergyInd_Tariff3, 13, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergyInd_Tariff4, 14, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		
		insertVType(Values.ReactiveEnergyCap_Tariff1, 21, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergyCap_Tariff2, 22, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergyCap_Tariff3, 23, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergyCap_Tariff4, 24, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);


		insertVType(Values.ReactiveEnergy_Tariff1, 41, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergy_Tariff2, 42, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergy_Tariff3, 43, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);
		insertVType(Values.ReactiveEnergy_Tariff4, 44, meters, mapvalid2meter, mapvtype2valid, mapvtype2meter);

		// Wrapping in unmodifiable views makes the tables read-only for callers after class
		// initialisation.
		ENERGYMETERS = Collections.unmodifiableSet(meters);
		MAPVALID2METER = Collections.unmodifiableMap(mapvalid2meter);
		MAPVTYPE2VALID = Collections.unmodifiableMap(mapvtype2valid);
		MAPVTYPE2METER = Collections.unmodifiableMap(mapvtype2meter);
	}

	/** Private constructor. */
	private Energymeters(ValueType valType, int sourceid) {
		m_ValueType = valType;
		m_SourceID = sourceid;
	}
	
	/**
	 * The sourceID/Valueid.
	 * 
	 * @return The source ID.
	 */
	public int getSourceID() {
		return m_SourceID;
	}
	
	/**
	 * The valuetype.
	 * 
	 * @return The valuetype.
	 */
	public ValueType getValueType(){
		return m_ValueType;
	}

	@Override
	public String toString() {
		// A null value type is shown as the "not assigned" resource text instead of causing a
		// NullPointerException.
		String strVal = null;
		if (m_ValueType == null) {
			strVal = ResourceTool.getResource("UMG505.Energymeter.NotAssigned");
		} else {
			strVal = m_ValueType.toString();
		}
		return strVal;
	}

	/**
	 * All possible energymeters.
	 * 
	 * @return The energymeters.
	 */
	public static Set<Energymeter> getEnergymeters() {
		return ENERGYMETERS;
	}

	// /////////////////////////////////////////////////////////////
	// Conversion methods
	// /////////////////////////////////////////////////////////////

	private static void insertVType(final Values value, final int valueid, final Set<Energymeter> set,
			final Map<Integer, Energymeter> mapvalid2meter, final Map<ValueType, Byte> mapvtype2valid,
			final Map<ValueType, Energymeter> mapvtype2meter) {
		final ValueType vtype;
		if (value == null) {
			vtype = null;
		} else {
			// Every energy value is paired with the SUM13 type, so lookups must use a ValueType
			// built the same way.
			vtype = ValueType.valueOf(value, Types.SUM13);
		}

		final Energymeter m = new Energymeter(vtype);
		set.add(m);
		mapvalid2meter.put(valueid, m);
		// All ids used here are at most 54, so the cast to byte keeps their values.
		mapvtype2valid.put(vtype, (byte) valueid);
		// A value type inserted twice would overwrite its earlier map entries. The call list above
		// uses each value once.
		mapvtype2meter.put(vtype, m);
	}

	/**
	 * Convert sourceID to energymeter
	 */
	public static Energymeter convertValueid2Energymeter(final int vid) {
		// For example, id 32 gives the meter for supplied active energy, tariff 2. An id not in
		// the table returns null.
		return MAPVALID2METER.get(vid);
	}

	/**
	 * Convert valuetype to valueID
	 */
	public static Byte convertValuetype2Valueid(final ValueType vt) {
		// The result is a Byte, so an unknown type returns null; callers must check before
		// unboxing.
		return MAPVTYPE2VALID.get(vt);
	}

	/**
	 * Convert valuetype to energymeter
	 */
	public static Energymeter convertValuetype2Energymeter(final ValueType vt) {
		return MAPVTYPE2METER.get(vt);
	}

}
