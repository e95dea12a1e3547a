package de.telranix.pasw.device.umg505.configuration.recording;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class handles the mapping of the various energy value types as they are used by the device internally to a single mapping.
 * For the device, this means that we have to combine different sets of types into one set of values in a defined order.
 *
 */
public final class EnergyValueMap {

    /**
     * These initializers must stay above the static block, because static initialization runs in
     * textual order and the block fills these maps. Keys keep the call order of
     * addEnergyValueType, not ID order: ActiveEnergy with ID 25 comes first, and getValueTypes
     * exposes this order as the linear order of the energy values.
     */
    private static final Map<Values, Set<Types>>      ENERGYVALUESET                      = new LinkedHashMap<Values, Set<Types>>();
    private static final Map<Integer, ValueType>     MAP_ENERGYVALUE_VALUEID2VTYPE       = new LinkedHashMap<Integer, ValueType>();
    private static final Map<ValueType, Integer> MAP_ENERGYVALUE_VTYPE2VALUEID       = new LinkedHashMap<ValueType, Integer>();


    /**
     * One Values may collect several Types. A repeated ID or ValueType overwrites the entry in one
     * conversion map only, leaving the two maps out of step.
     */
    private static void addEnergyValueType(Values v, Types t, Integer valueID) {
        // First create the valueType constant for the value type combination
        ValueType vt = ValueType.valueOf(v,t);
        // Now add this value to the Valueset map
        Set<Types> valueTypes = ENERGYVALUESET.get(v);
        if (valueTypes == null) {
            // The TreeSet keeps a value's Types in natural enum order, not insertion order.
            valueTypes = new TreeSet<Types>();
            ENERGYVALUESET.put(v, valueTypes);
        }
        valueTypes.add(t);
        // Now fill the two maps to convert ValueTypes to the corresponding value id and the other way round
        MAP_ENERGYVALUE_VALUEID2VTYPE.put(valueID, vt);
        MAP_ENERGYVALUE_VTYPE2VALUEID.put(vt, valueID);
    }

    static {
        // Energy values
        addEnergyValueType(Values.ActiveEnergy, Types.SUM13, 25);
        addEnergyValueType(Values.ActiveEnergy_Tariff1, Types.SUM13, 26);
        addEnergyValueType(Values.ActiveEnergy_Tariff2, Types.SUM13, 27);
        addEnergyValueType(Values.ActiveEnergy_Tariff3, Types.SUM13, 28);
        addEnergyValueType(Values.ActiveEnergy_Tariff4, Types.SUM13, 29);
        // IDs 0 to 29 are each used exactly once. The order of these calls, not the IDs, fixes the
        // order of getValueTypes.
        addEnergyValueType(Values.ActiveEnergyConsumed, Types.SUM13, 0);
        addEnergyValueType(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, 1);
        addEnergyValueType(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, 2);
        addEnergyValueType(Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, 3);
        addEnergyValueType(Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, 4);
        addEnergyValueType(Values.ActiveEnergySupplied, Types.SUM13, 15);
        addEnergyValueType(Values.ActiveEnergySupplied_Tariff1, Types.SUM13, 16);
        addEnergyValueType(Values.ActiveEnergySupplied_Tariff2, Types.SUM13, 17);
        addEnergyValueType(Values.ActiveEnergySupplied_Tariff3, Types.SUM13, 18);
        addEnergyValueType(Values.ActiveEnergySupplied_Tariff4, Types.SUM13, 19);
        addEnergyValueType(Values.ReactiveEnergy, Types.SUM13, 20);
        addEnergyValueType(Values.ReactiveEnergy_Tariff1, Types.SUM13, 21);
        addEnergyValueType(Values.ReactiveEnergy_Tariff2, Types.SUM13, 22);
        addEnergyValueType(Values.ReactiveEnergy_Tariff3, Types.SUM13, 23);
        addEnergyValueType(Values.ReactiveEnergy_Tariff4, Types.SUM13, 24);
        addEnergyValueType(Values.ReactiveEnergyInd, Types.SUM13, 5);
        addEnergyValueType(Values.ReactiveEnergyInd_Tariff1, Types.SUM13, 6);
        addEnergyValueType(Values.ReactiveEnergyInd_Tariff2, Types.SUM13, 7);
        addEnergyValueType(Values.ReactiveEnergyInd_Tariff3, Types.SUM13, 8);
        addEnergyValueType(Values.ReactiveEnergyInd_Tariff4, Types.SUM13, 9);
        addEnergyValueType(Values.ReactiveEnergyCap, Types.SUM13, 10);
        addEnergyValueType(Values.ReactiveEnergyCap_Tariff1, Types.SUM13, 11);
        addEnergyValueType(Values.ReactiveEnergyCap_Tariff2, Types.SUM13, 12);
        addEnergyValueType(Values.ReactiveEnergyCap_Tariff3, Types.SUM13, 13);
        addEnergyValueType(Values.ReactiveEnergyCap_Tariff4, Types.SUM13, 14);
    }

    private EnergyValueMap() {
    }

    /**
     * Returns the energy values as a Map of {@link Values} to a set of {@link Types}.
     * The returned map keeps the order in which the {@link Values} objects were added, so the mapping can be used to determine the linear ordering of the energy values
     * @return Map which describes the energy values which the device uses for recording, together with all Type objects which are related to a Values object
     */
    public static Map<Values, Set<Types>> getValueTypes() {
        // The internal map itself is returned, so a change made through it is seen by every later
        // caller and alters the order they get.
        return ENERGYVALUESET;
    }

    /**
     * Converts a numerical value ID read from the device to the {@link ValueType} value.
     * @param valueID Numerical value ID describing a value which can be recorded by the device
     * @return ValueType which describes the value with the given ID completely. When the ID is not known, null is returned.
     */
    public static ValueType convertValueId2ValueType(int valueID) {
        return MAP_ENERGYVALUE_VALUEID2VTYPE.get(valueID);
    }

    /**
     * Converts a {@link ValueType} which describes an energy value to its value ID used by the device.
     * @param valueType Value type of which the corresponding value ID in the recording config shall be determined
     * @return Numerical value ID of the selected type in the device
     */
    public static int convertValueType2ValueID(ValueType valueType) {
        // Unboxing throws a NullPointerException for a ValueType that is not mapped.
        return MAP_ENERGYVALUE_VTYPE2VALUEID.get(valueType);
    }

}
