package de.telranix.pasw.device.umg96rmbase.configuration.digitalout;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Wertetypen-Mapping für S0-Ausgänge (UMG96RM)<br>
 * Bildet ein Wertetyp im Bereich der Konfiguration entweder in null, einen positiven Gleichwert, oder einen negativen
 * Gleichwert im Anzeigebereich ab und umgekehrt.
 */
public final class DigitalOutputsS0ValueTypeMap
{
  /**
   * Set aller S0out-kompatiblen Wertetypen an Ausgang Cx (URM96)<br/>
   */
  private static final Set<ValueType> S0OUT_S0VALUES;

  /**
   * Measured-to-config tables for non-negative weights; each pair is filled by the same
   * addVtypeMapping calls, so config-to-measured is always the exact inverse.
   */
  private static final Map<Values, Values> DEVICE2CONFIG_POSEQUIV;
  private static final Map<Values, Values> CONFIG2DEVICE_POSEQUIV;

  /**
   * Tables for negative weights; they hold no PowerApparent entry, so apparent power with a
   * negative weight maps to null.
   */
  private static final Map<Values, Values> DEVICE2CONFIG_NEGEQUIV;
  private static final Map<Values, Values> CONFIG2DEVICE_NEGEQUIV;

  /**
   * Five energy values times four types (L1, L2, L3, SUM13) give 20 entries, matching the initial
   * capacity; LinkedHashSet keeps this listing order for callers.
   */
  static
  {
    // S0out Values
    Set<ValueType> myset = new LinkedHashSet<>(20);

    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L1));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L2));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L3));
    myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));

    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L1));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L2));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L3));
    myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));

    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L1));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L2));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L3));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));

    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L1));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L2));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L3));
    myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));

    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L1));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L2));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L3));
    myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13));

    S0OUT_S0VALUES = Collections.unmodifiableSet(myset);

    // Übersetzungstabellen für Wertetypen Device_<->Config bei positiver Wirkleistung/Grundschwingungsblindleistung/Scheinleistung
    Map<Values, Values> dev2cfg = new EnumMap<>(Values.class);
    Map<Values, Values> cfg2dev = new EnumMap<>(Values.class);

    // PowerActive and PowerReactivefund appear in both sign tables; only the weight's sign selects
    // which energy value results.
    addVtypeMapping(Values.PowerActive, Values.ActiveEnergyConsumed, dev2cfg, cfg2dev);
    addVtypeMapping(Values.PowerReactivefund, Values.ReactiveEnergyInd, dev2cfg, cfg2dev);
    addVtypeMapping(Values.PowerApparent, Values.ApparentEnergy, dev2cfg, cfg2dev);

    DEVICE2CONFIG_POSEQUIV = Collections.unmodifiableMap(dev2cfg);
    CONFIG2DEVICE_POSEQUIV = Collections.unmodifiableMap(cfg2dev);

    // Übersetzungstabellen für Wertetypen Device_<->Config bei negativer Wirkleistung/Grundschwingungsblindleistung
    dev2cfg = new EnumMap<>(Values.class);
    cfg2dev = new EnumMap<>(Values.class);

    addVtypeMapping(Values.PowerActive, Values.ActiveEnergySupplied, dev2cfg, cfg2dev);
    addVtypeMapping(Values.PowerReactivefund, Values.ReactiveEnergyCap, dev2cfg, cfg2dev);

    DEVICE2CONFIG_NEGEQUIV = Collections.unmodifiableMap(dev2cfg);
    CONFIG2DEVICE_NEGEQUIV = Collections.unmodifiableMap(cfg2dev);
  }

  /**
   * Private Konstruktor
   */
  private DigitalOutputsS0ValueTypeMap()
  {
  }

  /**
   * Fills both directions in one step. A value1 or value2 repeated within one table would be
   * silently overwritten and the two maps would stop being inverses.
   */
  private static void addVtypeMapping(final Values value1, final Values value2,
                                      final Map<Values, Values> dev2cfg,
                                      final Map<Values, Values> cfg2dev)
  {
    dev2cfg.put(value1, value2);
    cfg2dev.put(value2, value1);
  }

  /**
   * Liefert die Menge aller Auswählbaren Wertetypen an einem S0-Ausgang.<br/>
   * Dies ist ein '''konstantes Set''' und nicht von den Einstellungen für den Digitalen Ausgang
   * abhängig, insbesondere auch dann, wenn auf 'Puls' umgeschaltet wurde!
   *
   * @return Liste wählbarer Wertetypen (nicht null)
   */
  public static Set<ValueType> getS0ValueTypes()
  {
    // S0OUT_S0VALUES is already unmodifiable; this adds one more read-only view over the same
    // fixed 20 entries.
    return Collections.unmodifiableSet(S0OUT_S0VALUES);
  }

  /***********************************************************************************************
   * Methoden zur Konvertierung Wertetyp-Gerät(Messwerte) <-> Wertetyp-Gerätekonfiguration
   **********************************************************************************************/

  /**
   * Konvertiert Wertetypen der Wertebasis Grundschwingung aus Messwerten des Gerätes
   * (ActivePower, ReactivePowerFund, ApparentPower vorzeichenabhängig) in Wertetypen im Bereich der S0-Ausgänge-Konfiguration.
   * <br>
   * Es werden dabei folgende Wertetypen verarbeitet:<br>
   *   ActivePower&#8594;ActiveEnergySupplied/Consumed
   *   ReactivePowerFund&#8594;ReactiveEnergyCap/ReactiveEnergyInd
   *   ApparentPower&#8594;ApparentEnergy
   *
   * @param vtype Wertetyp im Messwertbereich
   * @param wertigkeit Wertigkeit des ggf. zu invertierenden Ausgangs<br>
   *  Ein positiver Wert führt bei einem ActivePower-Wertetyp zu ActiveEnergyConsumed, bei einem
   *  negativem Wert zu ActiveEnergySupplied sowie bei einem ReactivePower-Werttyp zu ReactiveEnergyInd
   *  oder ReactiveEnergyCap im umgekehrten Fall!
   * @return Wertetyp im Konfigurationsbereich oder null (nicht abbildbarer Wertetyp oder null)
   */
  public static ValueType equivDev2Cfg(final ValueType vtype, final double wertigkeit)
  {
    return vtype != null ? convertEquivDev2CfgInternal(vtype, wertigkeit) : null;
  }

  // Private Hilfsmethode zur Konvertierung der Wertetypen Gerät->Konfiguration
  private static ValueType convertEquivDev2CfgInternal(final ValueType vtype, final double wertigkeit)
  {
    // Zero, including -0.0, counts as positive and selects the POS table; NaN fails the comparison
    // and selects NEG. Example: PowerActive/L2 with weight -2.5 gives ActiveEnergySupplied/L2.
    Values value = wertigkeit >= 0 ? DEVICE2CONFIG_POSEQUIV.get(vtype.getValue()) : DEVICE2CONFIG_NEGEQUIV.get(vtype.getValue());

    // The type part is carried over unchanged; a value missing from the chosen table yields null.
    // The result is not checked against the S0 set.
    return value != null ? ValueType.valueOf(value, vtype.getType()) : null;
  }

  /**
   * Konvertiert Wertetypen im Bereich der Konfiguration des Ausgangs in Wertetypen im Messwertbereich.<br>
   * Bedingt durch die Machart des Profils werden hierbei interessanterweise <b>zwei</b> Wertetypen aufgrund der Abbildung
   * den selben Wertetyp liefern (Lesefunktion redundant verwenden!). Zusätzlich wird ein Multiplikator geliefert, mit dem
   * der Messwert in den Gerätemesswert resultiert.
   * <br>
   * Es werden dabei folgende Wertetypen verarbeitet:<br>
   *   ActiveEnergySupplied&#8594;ActivePower mit Multiplikator=-1.0<br>
   *   ActiveEnergyConsumed&#8594;ActivePower mit Multiplikator=1.0<br>
   *   ReactiveEnergyCap&#8594;ReactivePowerFund mit Multiplikator=-1.0<br>
   *   ReactiveEnergyInd&#8594;ReactivePowerFund mit Multiplikator=1.0<br>
   *   ApparentEnergy&#8594;ApparentPower mit Multiplikator=1.0
   *
   * @param vtype Wertetyp des Ausgangs in der Konfiguration
   * @return Entry mit Wertetyp im Messwertbereich als Key und dem Multiplikator Messwert::=Multiplikator*Wertetyp als Value
   * oder null (nicht abbildbarer Wertetyp oder null-Parameter)
   */
  public static Map.Entry<ValueType, Float> equivCfg2Dev(final ValueType vtype)
  {
    return vtype != null ? convertEquivCfg2DevInternal(vtype) : null;
  }

  // Private Hilfsmethode zur Konvertierung der Wertetypen Konfiguration->Gerät
  private static Map.Entry<ValueType, Float> convertEquivCfg2DevInternal(final ValueType vtype)
  {
    // Inverse Abbildung --> direkte Abbildung
    Map.Entry<ValueType, Float> result;

    // The POS table is tried first. Example: ApparentEnergy/L1 gives (PowerApparent/L1, 1.0F), and
    // ActiveEnergySupplied/SUM13 misses here and gives (PowerActive/SUM13, -1.0F) below.
    Values valuePosEquiv = CONFIG2DEVICE_POSEQUIV.get(vtype.getValue());

    if (valuePosEquiv != null)
    {
      result = new AbstractMap.SimpleEntry<>(ValueType.valueOf(valuePosEquiv, vtype.getType()), 1.0F);
    }
    else
    {
      Values valueNegEquiv = CONFIG2DEVICE_NEGEQUIV.get(vtype.getValue());

      // Anything in neither table, for example a measured power value passed in by mistake, yields
      // null.
      result = valueNegEquiv != null ? new AbstractMap.SimpleEntry<>(ValueType.valueOf(valueNegEquiv, vtype.getType()), -1.0F) : null;
    }

    return result;
  }
}
