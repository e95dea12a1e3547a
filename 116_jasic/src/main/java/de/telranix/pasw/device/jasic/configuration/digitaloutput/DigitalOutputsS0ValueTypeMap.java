/*
 * Builds three read-only lookup tables once, when the class loads, and hands out the same
 * instances on every call. The first is the set of energy value types that can be chosen for the
 * S0 output, sorted by register number. The other two map a power value type to its energy
 * counterpart: one map for positive power and one for negative power. addVtypeMapping turns each
 * Values/Types pair into ValueType keys and values while the tables are filled. The tables are
 * wrapped as unmodifiable before any getter can see them.
 */
package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stellt die Auswahlelemente für Metering-Values für den S0Values.<br>
 */
@SuppressWarnings("MS_CANNOT_BE_FINAL")
public final class DigitalOutputsS0ValueTypeMap {

  /**
   * Set der Metering-Values die für den S0Values-Config ausgewählt werden können.<br>
   */
  private static final Set<ValueType> S0OUT_S0VALUES;

  /**
   * Liefert "ENERGY positiv", wenn es sich beim eingestellten ValueType um positive Leistung handelt. <br>
   */
  private static final Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_POSEQUIV;

  /**
   * Liefert "ENERGY negativ", wenn es sich beim eingestellten ValueType um negative Leistung handelt. <br>
   */
  private static final Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_NEGEQUIV;

  /**
   * Statische Initialisierung.
   */
  static {
    // Liste mit den zugelassenen S0-Werten, sortiert nach Registernummer
    Set<ValueType> myset = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
    // The comparator orders the set by register number, so the order of these adds does not
    // matter. Two types that the comparator ranks equal are kept once. The set holds up to 30
    // entries: five energy kinds times L1, L2, L3, L4, SUM13 and SUM14.
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L1));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L2));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L3));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L4));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM14));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L1));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L2));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L3));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L4));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM14));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L1));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L2));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L3));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L4));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM14));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L1));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L2));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L3));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L4));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM14));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L1));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L2));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L3));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L4));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.SUM14));
    // Only the unmodifiable view escapes, so nothing can change the sorted set after class
    // loading.
    S0OUT_S0VALUES = Collections.unmodifiableSet(myset);

    // Positive map, 18 entries: PowerActive maps to ActiveEnergyConsumed, PowerReactivefund to
    // ReactiveEnergyInd, and PowerApparent to ApparentEnergy, each for the same phase type. Every
    // target type is also in the selectable S0 set.
    Map<ValueType, ValueType> myMapPosEquiv = new HashMap<>();
    addVtypeMapping(
      Values.PowerActive, Types.L1,
      Values.ActiveEnergyConsumed, Types.L1,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.L2,
      Values.ActiveEnergyConsumed, Types.L2,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.L3,
      Values.ActiveEnergyConsumed, Types.L3,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.L4,
      Values.ActiveEnergyConsumed, Types.L4,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.SUM13,
     Values.ActiveEnergyConsumed, Types.SUM13,
     myMapPosEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.SUM14,
      Values.ActiveEnergyConsumed, Types.SUM14,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.L1,
      Values.ReactiveEnergyInd, Types.L1,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.L2,
      Values.ReactiveEnergyInd, Types.L2,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.L3,
      Values.ReactiveEnergyInd, Types.L3,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.L4,
      Values.ReactiveEnergyInd, Types.L4,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.SUM13,
      Values.ReactiveEnergyInd, Types.SUM13,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.SUM14,
      Values.ReactiveEnergyInd, Types.SUM14,
      myMapPosEquiv);
    // Apparent power is mapped only here; the negative map has no PowerApparent key.
    addVtypeMapping(
      Values.PowerApparent, Types.L1,
      Values.ApparentEnergy, Types.L1,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerApparent, Types.L2,
      Values.ApparentEnergy, Types.L2,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerApparent, Types.L3,
      Values.ApparentEnergy, Types.L3,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerApparent, Types.L4,
      Values.ApparentEnergy, Types.L4,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerApparent, Types.SUM13,
      Values.ApparentEnergy, Types.SUM13,
      myMapPosEquiv);
    addVtypeMapping(
      Values.PowerApparent, Types.SUM14,
      Values.ApparentEnergy, Types.SUM14,
      myMapPosEquiv);
    // Once wrapped, the map can no longer take addVtypeMapping calls, because put on the view
    // would throw UnsupportedOperationException.
    S0OUT_S0VALUES_DEVICE_POSEQUIV = Collections.unmodifiableMap(myMapPosEquiv);

    // Negative map, 12 entries: PowerActive maps to ActiveEnergySupplied and PowerReactivefund to
    // ReactiveEnergyCap. A get with a PowerApparent key returns null here.
    Map<ValueType, ValueType> myMapNegEquiv = new HashMap<>();
    addVtypeMapping(
      Values.PowerActive, Types.L1,
      Values.ActiveEnergySupplied, Types.L1,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.L2,
      Values.ActiveEnergySupplied, Types.L2,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.L3,
      Values.ActiveEnergySupplied, Types.L3,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.L4,
      Values.ActiveEnergySupplied, Types.L4,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.SUM13,
      Values.ActiveEnergySupplied, Types.SUM13,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerActive, Types.SUM14,
      Values.ActiveEnergySupplied, Types.SUM14,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.L1,
      Values.ReactiveEnergyCap, Types.L1,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.L2,
      Values.ReactiveEnergyCap, Types.L2,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.L3,
      Values.ReactiveEnergyCap, Types.L3,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.L4,
      Values.ReactiveEnergyCap, Types.L4,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.SUM13,
      Values.ReactiveEnergyCap, Types.SUM13,
      myMapNegEquiv);
    addVtypeMapping(
      Values.PowerReactivefund, Types.SUM14,
      Values.ReactiveEnergyCap, Types.SUM14,
      myMapNegEquiv);
    // The local map is reachable only through this unmodifiable view.
    S0OUT_S0VALUES_DEVICE_NEGEQUIV = Collections.unmodifiableMap(myMapNegEquiv);
  }

  /**
   * privater Konstruktur um Instanziierung des Utility-Klasse zu verhindern.
   */
  private DigitalOutputsS0ValueTypeMap() {
  }

  /**
   * Builds the key from v1/t1 and the value from v2/t2 and stores them. A key that is already
   * present gets its value replaced. It is called only during static initialisation, on the local
   * maps before they are wrapped.
   */
  private static void addVtypeMapping(
    Values v1, Types t1,
    Values v2, Types t2,
    Map<ValueType, ValueType> mymap) {
    mymap.put(
      ValueType.valueOf(v1, t1),
      ValueType.valueOf(v2, t2));
  }

  /**
   * Liefert die s0-Values, deren Auswahl und Konfiguration unterstützt wird.
   *
   * @return Set mit den Value-Typen
   */
  public static Set<ValueType> getS0ValueTypes() {
    // Returns the shared unmodifiable set, so any write attempt throws
    // UnsupportedOperationException.
    return S0OUT_S0VALUES;
  }

  /**
   * Liefert "ENERGY positiv", wenn es sich beim eingestellten ValueType um positive Leistung handelt.
   *
   * @return Map mit den den Leistungswerten zugeordneten Energiewerten
   */
  public static Map<ValueType, ValueType> getPosEquivValues() {
    // Example: looking up the key ValueType.valueOf(PowerActive, L2) gives
    // ActiveEnergyConsumed/L2; a key not listed gives null.
    return S0OUT_S0VALUES_DEVICE_POSEQUIV;
  }

  /**
   * Liefert "ENERGY negativ", wenn es sich beim eingestellten ValueType um negative Leistung handelt.
   *
   * @return Map mit den den Leistungswerten zugeordneten Energiewerten
   */
  public static Map<ValueType, ValueType> getNegEquivValues() {
    // Example: the key PowerReactivefund/SUM13 gives ReactiveEnergyCap/SUM13, and any
    // PowerApparent key gives null.
    return S0OUT_S0VALUES_DEVICE_NEGEQUIV;
  }
}
