/*
 * Builds three fixed lookup tables once, when the class loads, and hands them out only through
 * static getters. The first is a set of energy ValueTypes that s0 outputs may use: five energy
 * values, each over L1 to L4, SUM13 and SUM14. The other two tables map a power ValueType to the
 * energy ValueType counted for its positive or its negative direction. Every energy value stored
 * in either map is also added to the set, so a lookup result can be checked against
 * getS0ValueTypes(). The getters wrap already unmodifiable collections again, so callers can't
 * change the tables, and no instance is ever created.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/** This is a source of ValueType values that can be used in s0 outputs.
It also maps from device values to their POSITIVE and NEGATIVE "equivalents" in s0 output ValueTypes. */
public final class DigitalOutputsS0ValueTypeMap
{

  /**
   * Filled by 30 add calls in the static block; because it is backed by a TreeSet, iteration
   * follows the register-number comparator and not the order of the add calls.
   */
  private static final Set<ValueType> S0OUT_S0VALUES;


  /**
   * Keys are power ValueTypes, and each value is the energy ValueType for the positive direction;
   * 18 mappings cover PowerActive, PowerReactivefund and PowerApparent, each over L1 to L4, SUM13
   * and SUM14.
   */
  private static final Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_POSEQUIV;
  /**
   * Holds the same keys as the positive map except PowerApparent, which gives 12 mappings, so
   * looking up a PowerApparent key here returns null.
   */
  private static final Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_NEGEQUIV;


  static {

    // ordered by register number
    SortedSet<ValueType> myset = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());



    // The TreeSet decides duplicates only by the comparator, so if two ValueTypes compared as
    // equal, only the first one added would be kept.
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed,  Types.L1));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed,  Types.L2));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed,  Types.L3));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed,  Types.L4));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed,  Types.SUM13));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed,  Types.SUM14));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied,  Types.L1));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied,  Types.L2));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied,  Types.L3));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied,  Types.L4));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied,  Types.SUM13));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied,  Types.SUM14));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd,     Types.L1));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd,     Types.L2));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd,     Types.L3));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd,     Types.L4));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd,     Types.SUM13));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd,     Types.SUM14));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap,     Types.L1));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap,     Types.L2));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap,     Types.L3));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap,     Types.L4));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap,     Types.SUM13));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap,     Types.SUM14));
    myset.add(ValueType.valueOf(Values.ApparentEnergy,        Types.L1));
    myset.add(ValueType.valueOf(Values.ApparentEnergy,        Types.L2));
    myset.add(ValueType.valueOf(Values.ApparentEnergy,        Types.L3));
    myset.add(ValueType.valueOf(Values.ApparentEnergy,        Types.L4));
    myset.add(ValueType.valueOf(Values.ApparentEnergy,        Types.SUM13));
    myset.add(ValueType.valueOf(Values.ApparentEnergy,        Types.SUM14));
    // The set is wrapped once here; getS0ValueTypes() wraps it again on each call.
    S0OUT_S0VALUES = Collections.unmodifiableSet(myset);



    // The map is a HashMap, so its iteration order is not defined, unlike the sorted set above.
    Map<ValueType, ValueType> mymap = new HashMap<ValueType, ValueType>();

    // For example, this call maps PowerActive/L1 to ActiveEnergyConsumed/L1; the negative map
    // below sends the same key to ActiveEnergySupplied/L1.
    addVtypeMapping(Values.PowerActive,       Types.L1, Values.ActiveEnergyConsumed,  Types.L1,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.L2, Values.ActiveEnergyConsumed,  Types.L2,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.L3, Values.ActiveEnergyConsumed,  Types.L3,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.L4, Values.ActiveEnergyConsumed,  Types.L4,    mymap);

    addVtypeMapping(Values.PowerActive,       Types.SUM13, Values.ActiveEnergyConsumed,  Types.SUM13,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.SUM14, Values.ActiveEnergyConsumed,  Types.SUM14,    mymap);



    // In this map, reactive fundamental power goes to inductive reactive energy; in the negative
    // map, the same keys go to capacitive reactive energy.
    addVtypeMapping(Values.PowerReactivefund, Types.L1, Values.ReactiveEnergyInd,     Types.L1,    mymap);
    addVtypeMapping(Values.PowerReactivefund, Types.L2, Values.ReactiveEnergyInd,     Types.L2,    mymap);
    addVtypeMapping(Values.PowerReactivefund, Types.L3, Values.ReactiveEnergyInd,     Types.L3,    mymap);
    addVtypeMapping(Values.PowerReactivefund, Types.L4, Values.ReactiveEnergyInd,     Types.L4,    mymap);

    addVtypeMapping(Values.PowerReactivefund, Types.SUM13, Values.ReactiveEnergyInd,     Types.SUM13,    mymap);
    addVtypeMapping(Values.PowerReactivefund, Types.SUM14, Values.ReactiveEnergyInd,     Types.SUM14,    mymap);

    // Apparent power is mapped only here, and the negative map has no entry for it.
    addVtypeMapping(Values.PowerApparent,     Types.L1, Values.ApparentEnergy,        Types.L1,    mymap);
    addVtypeMapping(Values.PowerApparent,     Types.L2, Values.ApparentEnergy,        Types.L2,    mymap);
    addVtypeMapping(Values.PowerApparent,     Types.L3, Values.ApparentEnergy,        Types.L3,    mymap);
    addVtypeMapping(Values.PowerApparent,     Types.L4, Values.ApparentEnergy,        Types.L4,    mymap);

    addVtypeMapping(Values.PowerApparent,     Types.SUM13, Values.ApparentEnergy,        Types.SUM13,    mymap);
    addVtypeMapping(Values.PowerApparent,     Types.SUM14, Values.ApparentEnergy,        Types.SUM14,    mymap);

    S0OUT_S0VALUES_DEVICE_POSEQUIV = Collections.unmodifiableMap(mymap);


    // A new HashMap is needed here instead of clearing the old one: the positive constant is only
    // a view of the previous map, so clearing it would empty S0OUT_S0VALUES_DEVICE_POSEQUIV too.
    mymap = new HashMap<ValueType, ValueType>();

    addVtypeMapping(Values.PowerActive,       Types.L1, Values.ActiveEnergySupplied,  Types.L1,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.L2, Values.ActiveEnergySupplied,  Types.L2,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.L3, Values.ActiveEnergySupplied,  Types.L3,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.L4, Values.ActiveEnergySupplied,  Types.L4,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.SUM13, Values.ActiveEnergySupplied,  Types.SUM13,    mymap);
    addVtypeMapping(Values.PowerActive,       Types.SUM14, Values.ActiveEnergySupplied,  Types.SUM14,    mymap);

    addVtypeMapping(Values.PowerReactivefund, Types.L1, Values.ReactiveEnergyCap,     Types.L1,    mymap);
    addVtypeMapping(Values.PowerReactivefund, Types.L2, Values.ReactiveEnergyCap,     Types.L2,    mymap);
    addVtypeMapping(Values.PowerReactivefund, Types.L3, Values.ReactiveEnergyCap,     Types.L3,    mymap);
    addVtypeMapping(Values.PowerReactivefund, Types.L4, Values.ReactiveEnergyCap,     Types.L4,    mymap);

    addVtypeMapping(Values.PowerReactivefund, Types.SUM13, Values.ReactiveEnergyCap,     Types.SUM13,    mymap);
    addVtypeMapping(Values.PowerReactivefund, Types.SUM14, Values.ReactiveEnergyCap,     Types.SUM14,    mymap);

    S0OUT_S0VALUES_DEVICE_NEGEQUIV = Collections.unmodifiableMap(mymap);

  }

  /**
   * The private constructor keeps the class from being instantiated, so all use goes through the
   * static getters.
   */
  private DigitalOutputsS0ValueTypeMap()        { /* enforce non-instantiability */ }


  /**
   * Each call builds both ValueTypes with ValueType.valueOf and stores one mapping; because
   * Map.put overwrites, adding a key a second time would replace its earlier target.
   */
  private static void addVtypeMapping(Values value1, Types type1, Values value2, Types type2, Map<ValueType, ValueType> mymap)
  { mymap.put(ValueType.valueOf(value1, type1), ValueType.valueOf(value2, type2)); }






  /** Returns the immutable set of ValueType values that can be used for s0 outputs.

If a ValueType doesn't occur in this set it should neither occur in the maps for the POSITIVE and NEGATIVE interpretation. */
  public static Set<ValueType> getS0ValueTypes()
  { return Collections.unmodifiableSet(S0OUT_S0VALUES); }




  /** Returns an immutable mapping from device values to the POSITIVE "equivalent" in ValueTypes.  Example: PowerActive_L1 is mapped to ActiveEnergyConsumed_L1.*/
  public static Map<ValueType, ValueType> getPosEquivValues()
  { return Collections.unmodifiableMap(S0OUT_S0VALUES_DEVICE_POSEQUIV); }


  /** Returns an immutable mapping from device values to the NEGATIVE "equivalent" in ValueTypes.  Example: PowerActive_L1 is mapped to ActiveEnergySupplied_L1.*/
  public static Map<ValueType, ValueType> getNegEquivValues()
  { return Collections.unmodifiableMap(S0OUT_S0VALUES_DEVICE_NEGEQUIV); }


}
