/*
 * Builds, once at class load, three fixed ValueType tables for configuring S0 digital outputs: a
 * set of energy value types a pulse output can count, and two maps from a power value type to its
 * energy value type for the positive and negative direction. The static initializer fills a
 * mutable TreeSet and two HashMaps, the maps through addVtypeMapping, then wraps each in an
 * unmodifiable view and drops the only other reference. The getters return those shared views, so
 * a caller that tries to change them gets UnsupportedOperationException. Every energy type used as
 * a map value is also added to the set, so keep them in step when adding entries.
 */
package de.telranix.pasw.device.umg104.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Final, and with a private constructor, so the class serves only as a static holder of these
 * tables.
 */
public final class DigitalOutputsS0ValueTypeMap
{
  /**
   * Filled by 30 additions: five energy kinds times the six Types L1, L2, L3, L4, SUM13 and SUM14;
   * duplicates are judged by the comparator, not by equals.
   */
  private static final Set<ValueType> S0OUT_S0VALUES;
  /**
   * Filled by 18 puts: active, reactive and apparent power for each of the six Types.
   */
  private static final Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_POSEQUIV;
  /**
   * Filled by only 12 puts with no PowerApparent keys, so looking up an apparent power type here
   * returns null.
   */
  private static final Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_NEGEQUIV;
  /**
   * Runs once, before any getter can be called, so the getters never return null.
   */
  static
  {
    //Create Set of possible E<type>
    Set<ValueType> s0values = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
    // EIN1--4
    s0values.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.L1));
    s0values.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.L2));
    s0values.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.L3));
    s0values.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.L4));
    s0values.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.SUM13));
    s0values.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.SUM14));
    // EOUT1--4
    s0values.add(ValueType.valueOf(Values.ActiveEnergySupplied,Types.L1));
    s0values.add(ValueType.valueOf(Values.ActiveEnergySupplied,Types.L2));
    s0values.add(ValueType.valueOf(Values.ActiveEnergySupplied,Types.L3));
    s0values.add(ValueType.valueOf(Values.ActiveEnergySupplied,Types.L4));
    s0values.add(ValueType.valueOf(Values.ActiveEnergySupplied,Types.SUM13));
    s0values.add(ValueType.valueOf(Values.ActiveEnergySupplied,Types.SUM14));
    // E<type> ind 1--4
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyInd,Types.L1));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyInd,Types.L2));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyInd,Types.L3));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyInd,Types.L4));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyInd,Types.SUM13));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyInd,Types.SUM14));
    // E<type> cap 1--4
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyCap,Types.L1));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyCap,Types.L2));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyCap,Types.L3));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyCap,Types.L4));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyCap,Types.SUM13));
    s0values.add(ValueType.valueOf(Values.ReactiveEnergyCap,Types.SUM14));
    // ES1--4
    s0values.add(ValueType.valueOf(Values.ApparentEnergy,Types.L1));
    s0values.add(ValueType.valueOf(Values.ApparentEnergy,Types.L2));
    s0values.add(ValueType.valueOf(Values.ApparentEnergy,Types.L3));
    s0values.add(ValueType.valueOf(Values.ApparentEnergy,Types.L4));
    s0values.add(ValueType.valueOf(Values.ApparentEnergy,Types.SUM13));
    s0values.add(ValueType.valueOf(Values.ApparentEnergy,Types.SUM14));
    // The wrapper is a view over s0values; no reference to s0values survives this block, so the
    // set can no longer change, and it iterates in RegisterNumberComparator order rather than
    // insertion order.
    S0OUT_S0VALUES=Collections.unmodifiableSet(s0values);

    //Equivalences for EIN
    Map<ValueType /*power types*/,ValueType /*energy types*/> posequiv=new HashMap<ValueType, ValueType>();
    addVtypeMapping(Values.PowerActive,Types.L1,Values.ActiveEnergyConsumed,Types.L1,posequiv);
    addVtypeMapping(Values.PowerActive,Types.L2,Values.ActiveEnergyConsumed,Types.L2,posequiv);
    addVtypeMapping(Values.PowerActive,Types.L3,Values.ActiveEnergyConsumed,Types.L3,posequiv);
    addVtypeMapping(Values.PowerActive,Types.L4,Values.ActiveEnergyConsumed,Types.L4,posequiv);
    addVtypeMapping(Values.PowerActive,Types.SUM13,Values.ActiveEnergyConsumed,Types.SUM13,posequiv);
    addVtypeMapping(Values.PowerActive,Types.SUM14,Values.ActiveEnergyConsumed,Types.SUM14,posequiv);
    // In the positive map reactive power pairs with the inductive energy, e.g. PowerReactive L2
    // maps to ReactiveEnergyInd L2.
    addVtypeMapping(Values.PowerReactive,Types.L1,Values.ReactiveEnergyInd,Types.L1,posequiv);
    addVtypeMapping(Values.PowerReactive,Types.L2,Values.ReactiveEnergyInd,Types.L2,posequiv);
    addVtypeMapping(Values.PowerReactive,Types.L3,Values.ReactiveEnergyInd,Types.L3,posequiv);
    addVtypeMapping(Values.PowerReactive,Types.L4,Values.ReactiveEnergyInd,Types.L4,posequiv);
    addVtypeMapping(Values.PowerReactive,Types.SUM13,Values.ReactiveEnergyInd,Types.SUM13,posequiv);
    addVtypeMapping(Values.PowerReactive,Types.SUM14,Values.ReactiveEnergyInd,Types.SUM14,posequiv);
    addVtypeMapping(Values.PowerApparent,Types.L1,Values.ApparentEnergy,Types.L1,posequiv);
    addVtypeMapping(Values.PowerApparent,Types.L2,Values.ApparentEnergy,Types.L2,posequiv);
    addVtypeMapping(Values.PowerApparent,Types.L3,Values.ApparentEnergy,Types.L3,posequiv);
    addVtypeMapping(Values.PowerApparent,Types.L4,Values.ApparentEnergy,Types.L4,posequiv);
    addVtypeMapping(Values.PowerApparent,Types.SUM13,Values.ApparentEnergy,Types.SUM13,posequiv);
    addVtypeMapping(Values.PowerApparent,Types.SUM14,Values.ApparentEnergy,Types.SUM14,posequiv);
    S0OUT_S0VALUES_DEVICE_POSEQUIV=Collections.unmodifiableMap(posequiv);
    //Equivalences for EOUT
    Map<ValueType /*power types*/,ValueType /*energy types*/> negequiv=new HashMap<ValueType, ValueType>();
    // Same power keys as the positive map but pointing to the supplied or capacitive energy
    // counterpart.
    addVtypeMapping(Values.PowerActive,Types.L1,Values.ActiveEnergySupplied,Types.L1,negequiv);
    addVtypeMapping(Values.PowerActive,Types.L2,Values.ActiveEnergySupplied,Types.L2,negequiv);
    addVtypeMapping(Values.PowerActive,Types.L3,Values.ActiveEnergySupplied,Types.L3,negequiv);
    addVtypeMapping(Values.PowerActive,Types.L4,Values.ActiveEnergySupplied,Types.L4,negequiv);
    addVtypeMapping(Values.PowerActive,Types.SUM13,Values.ActiveEnergySupplied,Types.SUM13,negequiv);
    addVtypeMapping(Values.PowerActive,Types.SUM14,Values.ActiveEnergySupplied,Types.SUM14,negequiv);
    // In the negative map reactive power pairs with the capacitive energy, e.g. PowerReactive L2
    // maps to ReactiveEnergyCap L2.
    addVtypeMapping(Values.PowerReactive,Types.L1,Values.ReactiveEnergyCap,Types.L1,negequiv);
    addVtypeMapping(Values.PowerReactive,Types.L2,Values.ReactiveEnergyCap,Types.L2,negequiv);
    addVtypeMapping(Values.PowerReactive,Types.L3,Values.ReactiveEnergyCap,Types.L3,negequiv);
    addVtypeMapping(Values.PowerReactive,Types.L4,Values.ReactiveEnergyCap,Types.L4,negequiv);
    addVtypeMapping(Values.PowerReactive,Types.SUM13,Values.ReactiveEnergyCap,Types.SUM13,negequiv);
    addVtypeMapping(Values.PowerReactive,Types.SUM14,Values.ReactiveEnergyCap,Types.SUM14,negequiv);
    S0OUT_S0VALUES_DEVICE_NEGEQUIV=Collections.unmodifiableMap(negequiv);
  }

  /**
   * Utility Method to make the map-creation simpler.
   */
  private static void addVtypeMapping(Values Power,Types phPower,Values E,Types phE,Map<ValueType, ValueType> powEMap)
  {
    // Key is built from Power and phPower, value from E and phE; a second call with an equal key
    // replaces the earlier value without warning. The shown calls always pass the same Types for
    // both phases.
    powEMap.put(ValueType.valueOf(Power, phPower), ValueType.valueOf(E, phE));
  }

  /**
   * Private so no instances can be created.
   */
  private DigitalOutputsS0ValueTypeMap()
  {
  }
  /**
   * Returns a set of all possible energy value types for the digital outputs.
   * @return immutable Set, sorted by representative register-address.
   */
  public static Set<ValueType> getS0ValueTypes()
  {
    // Returns the same shared instance on every call.
    return S0OUT_S0VALUES;
  }
  /**
   * Returns a Map from a power ValueType to the equivalent energy ValueType
   * for the positive direction (e.g. EIN1).
   * @return immutable Map, keys and values all of type ValueType
   */
  public static Map<ValueType, ValueType> getPosEquivValues()
  {
    // For example, looking up ValueType.valueOf(PowerActive, L1) yields ActiveEnergyConsumed L1; a
    // power type that is not a key yields null.
    return S0OUT_S0VALUES_DEVICE_POSEQUIV;
  }
  /**
   * Returns a Map from a power ValueType to the equivalent energy ValueType
   * for the negative direction (e.g. EOUT1).
   * @return immutable Map, keys and values all of type ValueType
   */
  public static Map<ValueType, ValueType> getNegEquivValues()
  {
    // For example, PowerActive SUM13 yields ActiveEnergySupplied SUM13, while any PowerApparent
    // key yields null because none was added.
    return S0OUT_S0VALUES_DEVICE_NEGEQUIV;
  }

}
