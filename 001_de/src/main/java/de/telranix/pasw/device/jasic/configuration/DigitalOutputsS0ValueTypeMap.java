package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class holds the set of value types usable as S0 output values.
 * It also contains the mapping between S0 values and their device equivalent
 * to prevent double counting if two S0 channels are switched on.
 */
public final class DigitalOutputsS0ValueTypeMap {

    /** Set of allowed value types to select as S0 output value. */
    private static final Set<ValueType> S0OUT_S0VALUES;
    /**
     * Map from measured {@link ValueType} to corresponding {@link ValueType} to keep in mind 
     * when output value is switched on. Prevents double counting of measured and calculated value 
     * upon switch on.
     * <br>
     * E.g {@link Values#PowerActive} for {@link Types#L1} is equivalent to {@link Values#ActiveEnergyConsumed} 
     *     for {@link Types#L1}.
     * <br>
     * If both have been switched on as S0 outputs, they would both be counted.
     */
    private static final Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_POSEQUIV;
    /**
     * Map from measured {@link ValueType} to corresponding supplied energy {@link ValueType} 
     * to keep in mind when output value is switched on. Prevents double counting of measured and 
     * calculated value upon switch on.
     * <br>
     * E.g {@link Values#PowerActive} for {@link Types#L1} is equivalent to {@link Values#ActiveEnergySupplied} 
     *     for {@link Types#L1}.
     * <br>
     * If both have been switched on as S0 outputs, they would both be counted.
     */
    private static final Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_NEGEQUIV;

    static {
        // The set orders and compares entries with RegisterNumberComparator, not equals. Iteration
        // follows that order, contains() asks the comparator, and two types the comparator ranks
        // equal are kept only once.
        final Set<ValueType> set = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
        // Five energy values times six types (L1 to L4, SUM13, SUM14) give 30 selectable entries.
        // Power values are never in this set; they appear only as keys of the equivalence maps.
        set.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L1));
        set.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L2));
        set.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L3));
        set.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L4));
        set.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
        set.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM14));

        set.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L1));
        set.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L2));
        set.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L3));
        set.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L4));
        set.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));
        set.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM14));

        set.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L1));
        set.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L2));
        set.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L3));
        set.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L4));
        set.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
        set.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM14));

        set.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L1));
        set.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L2));
        set.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L3));
        set.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L4));
        set.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
        set.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM14));

        set.add(ValueType.valueOf(Values.ApparentEnergy, Types.L1));
        set.add(ValueType.valueOf(Values.ApparentEnergy, Types.L2));
        set.add(ValueType.valueOf(Values.ApparentEnergy, Types.L3));
        set.add(ValueType.valueOf(Values.ApparentEnergy, Types.L4));
        set.add(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13));
        set.add(ValueType.valueOf(Values.ApparentEnergy, Types.SUM14));

        S0OUT_S0VALUES = Collections.unmodifiableSet(set);
        
        // Maps power to the positive-direction energy: active to consumed, reactive to inductive,
        // and apparent to apparent energy, giving 18 entries. Every target is a member of
        // S0OUT_S0VALUES.
        final Map<ValueType, ValueType> map0 = new HashMap<ValueType, ValueType>();
        addVtypeMapping(Values.PowerActive, Types.L1, Values.ActiveEnergyConsumed, Types.L1, map0);
        addVtypeMapping(Values.PowerActive, Types.L2, Values.ActiveEnergyConsumed, Types.L2, map0);
        addVtypeMapping(Values.PowerActive, Types.L3, Values.ActiveEnergyConsumed, Types.L3, map0);
        addVtypeMapping(Values.PowerActive, Types.L4, Values.ActiveEnergyConsumed, Types.L4, map0);
        addVtypeMapping(Values.PowerActive, Types.SUM13, Values.ActiveEnergyConsumed, Types.SUM13, map0);
        addVtypeMapping(Values.PowerActive, Types.SUM14, Values.ActiveEnergyConsumed, Types.SUM14, map0);
        addVtypeMapping(Values.PowerReactive, Types.L1, Values.ReactiveEnergyInd, Types.L1, map0);
        addVtypeMapping(Values.PowerReactive, Types.L2, Values.ReactiveEnergyInd, Types.L2, map0);
        addVtypeMapping(Values.PowerReactive, Types.L3, Values.ReactiveEnergyInd, Types.L3, map0);
        addVtypeMapping(Values.PowerReactive, Types.L4, Values.ReactiveEnergyInd, Types.L4, map0);
        addVtypeMapping(Values.PowerReactive, Types.SUM13, Values.ReactiveEnergyInd, Types.SUM13, map0);
        addVtypeMapping(Values.PowerReactive, Types.SUM14, Values.ReactiveEnergyInd, Types.SUM14, map0);
        addVtypeMapping(Values.PowerApparent, Types.L1, Values.ApparentEnergy, Types.L1, map0);
        addVtypeMapping(Values.PowerApparent, Types.L2, Values.ApparentEnergy, Types.L2, map0);
        addVtypeMapping(Values.PowerApparent, Types.L3, Values.ApparentEnergy, Types.L3, map0);
        addVtypeMapping(Values.PowerApparent, Types.L4, Values.ApparentEnergy, Types.L4, map0);
        addVtypeMapping(Values.PowerApparent, Types.SUM13, Values.ApparentEnergy, Types.SUM13, map0);
        addVtypeMapping(Values.PowerApparent, Types.SUM14, Values.ApparentEnergy, Types.SUM14, map0);
        
        // The set and both maps are published only as unmodifiable views of locals that no other
        // code holds, so they are fixed after class initialisation and are shared without copying.
        S0OUT_S0VALUES_DEVICE_POSEQUIV = Collections.unmodifiableMap(map0);
        
        // The negative direction covers only active and reactive power, giving 12 entries.
        // Apparent power has no key here, so getNegEquivValues() returns null for it.
        final Map<ValueType, ValueType> map1 = new HashMap<ValueType, ValueType>();
        addVtypeMapping(Values.PowerActive, Types.L1, Values.ActiveEnergySupplied, Types.L1, map1);
        addVtypeMapping(Values.PowerActive, Types.L2, Values.ActiveEnergySupplied, Types.L2, map1);
        addVtypeMapping(Values.PowerActive, Types.L3, Values.ActiveEnergySupplied, Types.L3, map1);
        addVtypeMapping(Values.PowerActive, Types.L4, Values.ActiveEnergySupplied, Types.L4, map1);
        addVtypeMapping(Values.PowerActive, Types.SUM13, Values.ActiveEnergySupplied, Types.SUM13, map1);
        addVtypeMapping(Values.PowerActive, Types.SUM14, Values.ActiveEnergySupplied, Types.SUM14, map1);
        addVtypeMapping(Values.PowerReactive, Types.L1, Values.ReactiveEnergyCap, Types.L1, map1);
        addVtypeMapping(Values.PowerReactive, Types.L2, Values.ReactiveEnergyCap, Types.L2, map1);
        addVtypeMapping(Values.PowerReactive, Types.L3, Values.ReactiveEnergyCap, Types.L3, map1);
        addVtypeMapping(Values.PowerReactive, Types.L4, Values.ReactiveEnergyCap, Types.L4, map1);
        addVtypeMapping(Values.PowerReactive, Types.SUM13, Values.ReactiveEnergyCap, Types.SUM13, map1);
        addVtypeMapping(Values.PowerReactive, Types.SUM14, Values.ReactiveEnergyCap, Types.SUM14, map1);
        
        S0OUT_S0VALUES_DEVICE_NEGEQUIV = Collections.unmodifiableMap(map1);
    }
        
    /**
     * Utility method for adding {@link ValueType} mappings in a more compact format.
     * 
     * @param fromValue  source value
     * @param fromType   source type
     * @param toValue    destination value
     * @param toType     destination type
     * @param dstMap     destination map
     */
    private static void addVtypeMapping(Values fromValue, Types fromType, 
                                        Values toValue, Types toType, Map<ValueType, ValueType> dstMap) {
        // Lookups in these maps use ValueType's equals and hashCode, while the S0 set uses the
        // comparator. A source key added twice silently replaces its earlier target, so each
        // source must appear once per map.
        dstMap.put(ValueType.valueOf(fromValue, fromType), ValueType.valueOf(toValue, toType));
    }
    
    /** Utility class. Hide default constructor. */
    private DigitalOutputsS0ValueTypeMap() { }
    
    /**
     * Get the set of {@link ValueType}s that can be used as S0 values.
     * 
     * @return an unmodifiable set of {@link ValueType}s
     * 
     * @see #S0OUT_S0VALUES
     */
    public static Set<ValueType> getS0ValueTypes() {
        return S0OUT_S0VALUES;
    }
    
    /**
     * Get Map of positive energy equivalent {@link ValueType}s.
     * 
     * @return an unmodifiable map of {@link ValueType}s with equivalent {@link ValueType}s for positive energy values
     * @see #S0OUT_S0VALUES_DEVICE_POSEQUIV
     */
    public static Map<ValueType, ValueType> getPosEquivValues() {
        return S0OUT_S0VALUES_DEVICE_POSEQUIV;
    }

    /**
     * Get Map of negative energy equivalent {@link ValueType}s.
     * 
     * @return an unmodifiable map of {@link ValueType}s with equivalent {@link ValueType}s for negative energy values
     * @see #S0OUT_S0VALUES_DEVICE_NEGEQUIV
     */
    public static Map<ValueType, ValueType> getNegEquivValues() {
        return S0OUT_S0VALUES_DEVICE_NEGEQUIV;
    }
}
