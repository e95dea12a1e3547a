/*
 * Holds two fixed lookup tables of tariff energy counters and hands out read-only views of them.
 * ENERGYVALUES groups the counters by energy kind, seven groups of four tariffs each. ENERGYTYPES
 * groups the same 28 values by tariff, mapping DigitalIn1 to DigitalIn4 to the seven kinds of that
 * tariff. Both tables are filled once in the static initializer and wrapped unmodifiable. Each
 * getter answers an unknown or out-of-range argument with an empty collection rather than null.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.inputsconfig;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Tarif Zählwerke</p>
 * <p>
 * Fortlaufend Aktive, Aktive im Impor und aktive im Export, Blindenergie und
 * Scheinenergie im Import.</p>
 */
public final class TariffHelper {

  /**
   * Input n holds the seven kinds for tariff n, in the same kind order as ENERGYVALUES. Any Types
   * key other than DigitalIn1 to DigitalIn4 is absent.
   */
  private final static Map<Types, Set<Values>> ENERGYTYPES;
  /**
   * The outer index is the energy kind: 0 ActiveEnergy, 1 ActiveEnergyConsumed, 2
   * ActiveEnergySupplied, 3 ReactiveEnergy, 4 ReactiveEnergyInd, 5 ReactiveEnergyCap, 6
   * ApparentEnergy. Each inner list holds tariffs 1 to 4 at positions 0 to 3.
   */
  private static final List<List<Values>> ENERGYVALUES;

  static {
    // The initial capacities match the fixed counts of seven kinds and four tariffs. A kind added
    // here needs a matching entry in every tariff set below to keep the two tables in step.
    List<List<Values>> energymap = new ArrayList<List<Values>>(7);
    List<Values> energylist = new ArrayList<Values>(4);
    energylist.add(Values.ActiveEnergy_Tariff1);
    energylist.add(Values.ActiveEnergy_Tariff2);
    energylist.add(Values.ActiveEnergy_Tariff3);
    energylist.add(Values.ActiveEnergy_Tariff4);
    energymap.add(energylist);
    energylist = new ArrayList<Values>(4);
    energylist.add(Values.ActiveEnergyConsumed_Tariff1);
    energylist.add(Values.ActiveEnergyConsumed_Tariff2);
    energylist.add(Values.ActiveEnergyConsumed_Tariff3);
    energylist.add(Values.ActiveEnergyConsumed_Tariff4);
    energymap.add(energylist);
    energylist = new ArrayList<Values>(4);
    energylist.add(Values.ActiveEnergySupplied_Tariff1);
    energylist.add(Values.ActiveEnergySupplied_Tariff2);
    energylist.add(Values.ActiveEnergySupplied_Tariff3);
    energylist.add(Values.ActiveEnergySupplied_Tariff4);
    energymap.add(energylist);
    energylist = new ArrayList<Values>(4);
    energylist.add(Values.ReactiveEnergy_Tariff1);
    energylist.add(Values.ReactiveEnergy_Tariff2);
    energylist.add(Values.ReactiveEnergy_Tariff3);
    energylist.add(Values.ReactiveEnergy_Tariff4);
    energymap.add(energylist);
    energylist = new ArrayList<Values>(4);
    energylist.add(Values.ReactiveEnergyInd_Tariff1);
    energylist.add(Values.ReactiveEnergyInd_Tariff2);
    energylist.add(Values.ReactiveEnergyInd_Tariff3);
    energylist.add(Values.ReactiveEnergyInd_Tariff4);
    energymap.add(energylist);
    energylist = new ArrayList<Values>(4);
    energylist.add(Values.ReactiveEnergyCap_Tariff1);
    energylist.add(Values.ReactiveEnergyCap_Tariff2);
    energylist.add(Values.ReactiveEnergyCap_Tariff3);
    energylist.add(Values.ReactiveEnergyCap_Tariff4);
    energymap.add(energylist);
    energylist = new ArrayList<Values>(4);
    energylist.add(Values.ApparentEnergy_Tariff1);
    energylist.add(Values.ApparentEnergy_Tariff2);
    energylist.add(Values.ApparentEnergy_Tariff3);
    energylist.add(Values.ApparentEnergy_Tariff4);
    energymap.add(energylist);

    // Only the outer list is wrapped here. The inner lists stay modifiable, which is why
    // getEnergytypes wraps each one again before returning it.
    ENERGYVALUES = Collections.unmodifiableList(energymap);

    // EnumMap iterates keys in Types declaration order, and LinkedHashSet keeps each tariff's
    // kinds in insertion order, so callers see a stable ordering.
    Map<Types, Set<Values>> tariffmap = new EnumMap<Types, Set<Values>>(Types.class);
    Set<Values> energyvalues = new LinkedHashSet<Values>(7);
    energyvalues.add(Values.ActiveEnergy_Tariff1);
    energyvalues.add(Values.ActiveEnergyConsumed_Tariff1);
    energyvalues.add(Values.ActiveEnergySupplied_Tariff1);
    energyvalues.add(Values.ReactiveEnergy_Tariff1);
    energyvalues.add(Values.ReactiveEnergyInd_Tariff1);
    energyvalues.add(Values.ReactiveEnergyCap_Tariff1);
    energyvalues.add(Values.ApparentEnergy_Tariff1);
    tariffmap.put(Types.DigitalIn1, energyvalues);
    energyvalues = new LinkedHashSet<Values>(7);
    energyvalues.add(Values.ActiveEnergy_Tariff2);
    energyvalues.add(Values.ActiveEnergyConsumed_Tariff2);
    energyvalues.add(Values.ActiveEnergySupplied_Tariff2);
    energyvalues.add(Values.ReactiveEnergy_Tariff2);
    energyvalues.add(Values.ReactiveEnergyInd_Tariff2);
    energyvalues.add(Values.ReactiveEnergyCap_Tariff2);
    energyvalues.add(Values.ApparentEnergy_Tariff2);
    tariffmap.put(Types.DigitalIn2, energyvalues);
    energyvalues = new LinkedHashSet<Values>(7);
    energyvalues.add(Values.ActiveEnergy_Tariff3);
    energyvalues.add(Values.ActiveEnergyConsumed_Tariff3);
    energyvalues.add(Values.ActiveEnergySupplied_Tariff3);
    energyvalues.add(Values.ReactiveEnergy_Tariff3);
    energyvalues.add(Values.ReactiveEnergyInd_Tariff3);
    energyvalues.add(Values.ReactiveEnergyCap_Tariff3);
    energyvalues.add(Values.ApparentEnergy_Tariff3);
    tariffmap.put(Types.DigitalIn3, energyvalues);
    energyvalues = new LinkedHashSet<Values>(7);
    energyvalues.add(Values.ActiveEnergy_Tariff4);
    energyvalues.add(Values.ActiveEnergyConsumed_Tariff4);
    energyvalues.add(Values.ActiveEnergySupplied_Tariff4);
    energyvalues.add(Values.ReactiveEnergy_Tariff4);
    energyvalues.add(Values.ReactiveEnergyInd_Tariff4);
    energyvalues.add(Values.ReactiveEnergyCap_Tariff4);
    energyvalues.add(Values.ApparentEnergy_Tariff4);
    tariffmap.put(Types.DigitalIn4, energyvalues);
    ENERGYTYPES = Collections.unmodifiableMap(tariffmap);
  }

  private TariffHelper() {
  }

  /**
   * Versorgungstyp zurückgeben. Leere Menge, wenn Parameter
   * {@code null} oder wenn der Eingang ungültig ist.
   *
   * @param type Eingang
   * @return Versorgungstyp unmodifiable
   */
  public static Set<Values> getSelectableTariffEnergyTypes(final Types type) {
    // DigitalIn1 gives the seven Tariff1 values. EnumMap.get returns null for a null key or an
    // unmapped input, and the next line turns that into the empty set.
    Set<Values> result = ENERGYTYPES.get(type);
    // The inner set is mutable inside ENERGYTYPES, so it is wrapped to keep callers from altering
    // the shared table.
    return (result == null) ? Collections.<Values>emptySet() : Collections.unmodifiableSet(result);
  }

  /**
   * Anzahl der verfügbaren Energietypen.
   *
   * @return Anzahl
   */
  public static int getCountEnergytypes() {
    // This is always 7, the number of energy kinds. Valid indexes for getEnergytypes run from 0 to
    // this count minus one.
    return ENERGYVALUES.size();
  }

  /**
   * Returns the four tariff counters of one energy kind by its position in ENERGYVALUES, so index
   * 2 gives ActiveEnergySupplied_Tariff1 through ActiveEnergySupplied_Tariff4.
   */
  public static List<Values> getEnergytypes(int index) {
    // The bounds test avoids the IndexOutOfBoundsException that List.get would throw. Both -1 and
    // 7 give null here and an empty list on the next line.
    List<Values> result = ((index < 0) || (index >= ENERGYVALUES.size())) ? null : ENERGYVALUES.get(index);
    return (result == null) ? Collections.<Values>emptyList() : Collections.unmodifiableList(result);
  }

}
