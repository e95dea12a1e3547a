package de.telranix.pasw.device.umg96s.modbus.valuemaps;

import de.telranix.pasw.device.umg96s.valuestools.AddressValueMapHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Mapping der ValueTypen auf die Werteadressen des Modbus und umgekehrt.
 */
public final class ModbusValueMap {

  private ModbusValueMap() {

  }
  /**
   * Filled once in the static block below and never changed afterwards; both directions come from
   * the same builder, so they hold the same pairs.
   */
  private static final Map<ValueType, Integer> VTYPE2ADDRESS;
  private static final Map<Integer, ValueType> ADDRESS2VTYPE;


  static {
    AddressValueMapHelper mapBuilder = new AddressValueMapHelper();

    fillValueMap(mapBuilder);
    // Read-only views over the builder's maps; the builder is local, so nothing else can change
    // them.
    ADDRESS2VTYPE = Collections.unmodifiableMap(mapBuilder.getAddress2Vtype());
    VTYPE2ADDRESS = Collections.unmodifiableMap(mapBuilder.getVtype2Address());
  }

  /**
   * Eintragen, wo welches Value im Modbus liegt.
   */
  private static void fillValueMap(AddressValueMapHelper mapBuilder) {

    // Each putValue3 start is three above the one before (200, 203 … 218). Keep that spacing when
    // adding an entry here.
    mapBuilder.putValue3(Values.U_Effective, 200);
    mapBuilder.putValueLL(Values.U_Effective, 203);
    mapBuilder.putValue3(Values.I_Effective, 206);
    mapBuilder.putValue3(Values.PowerActive, 209);
    mapBuilder.putValue3(Values.PowerReactivefund, 212);
    mapBuilder.putValue3(Values.PowerApparent, 215);
    mapBuilder.putValue3(Values.CosPhi_IND_CAP, 218);

    addFftUValues(mapBuilder);
    addFfftIValues(mapBuilder);
    mapBuilder.putValue3(Values.TotalHarmonicDisturbation_U, 269);
    mapBuilder.putValue3(Values.TotalHarmonicDisturbation_I, 272);

    // Single addresses run without gaps from 275 to 281.
    mapBuilder.putValue(Values.Frequency, Types.Overall, 275);
    mapBuilder.putValue(Values.CosPhi_IND_CAP, Types.SUM13, 276);
    mapBuilder.putValue(Values.Dir_Drehfeld, Types.Overall, 277);
    mapBuilder.putValue(Values.I_Effective, Types.SUM13, 278);
    mapBuilder.putValue(Values.PowerActive, Types.SUM13, 279);
    mapBuilder.putValue(Values.PowerReactivefund, Types.SUM13, 280);
    mapBuilder.putValue(Values.PowerApparent, Types.SUM13, 281);

    mapBuilder.putValue(Values.OutputStatus, Types.Comparator1A, 386);
    mapBuilder.putValue(Values.OutputStatus, Types.Comparator1B, 387);
    mapBuilder.putValue(Values.OutputStatus, Types.Comparator1C, 388);
    mapBuilder.putValue(Values.OutputStatus, Types.Comparator01, 389);
    mapBuilder.putValue(Values.OutputStatus, Types.Comparator2A, 390);
    mapBuilder.putValue(Values.OutputStatus, Types.Comparator2B, 391);
    mapBuilder.putValue(Values.OutputStatus, Types.Comparator2C, 392);
    mapBuilder.putValue(Values.OutputStatus, Types.Comparator02, 393);

    mapBuilder.putValue(Values.RunTime, Types.Intern, 394);

    // Entries are two apart here (396 to 406). The odd addresses in between map to no type, so
    // convertModbusAddress2ValueType returns null for them.
    mapBuilder.putValue(Values.ActivityTime, Types.Comparator1A, 396);
    mapBuilder.putValue(Values.ActivityTime, Types.Comparator1B, 398);
    mapBuilder.putValue(Values.ActivityTime, Types.Comparator1C, 400);
    mapBuilder.putValue(Values.ActivityTime, Types.Comparator2A, 402);
    mapBuilder.putValue(Values.ActivityTime, Types.Comparator2B, 404);
    mapBuilder.putValue(Values.ActivityTime, Types.Comparator2C, 406);

    mapBuilder.putValue(Values.Temperature, Types.Temp_intern, 408);

    mapBuilder.putValue(Values.AnalogueOut, Types.AnalogueOut_Intern1, 414);
    mapBuilder.putValue(Values.AnalogueOut, Types.AnalogueOut_Intern2, 415);
    // From 416 onward the addresses also step by two.
    mapBuilder.putValue(Values.ActiveEnergy, Types.SUM13, 416);
    mapBuilder.putValue(Values.ReactiveEnergyInd, Types.SUM13, 418);

    mapBuilder.putValue(Values.BinInp_State, Types.DigitalIn1, 420);
    mapBuilder.putValue(Values.BinInp_State, Types.DigitalIn2, 421);

    mapBuilder.putValue(Values.ActiveEnergyConsumed, Types.SUM13, 422);
    mapBuilder.putValue(Values.ActiveEnergySupplied, Types.SUM13, 424);

    mapBuilder.putValue(Values.ReactiveEnergyCap, Types.SUM13, 426);
    mapBuilder.putValue(Values.ReactiveEnergy, Types.SUM13, 428);

    mapBuilder.putValue(Values.ApparentEnergy, Types.SUM13, 430);
  }

  /**
   * Setzt die fftI Elemente in der Mapping WertAdresse-VType.
   */
  private static void addFfftIValues(AddressValueMapHelper mapBuilder) {
    List<Values> fftIValues = new ArrayList<Values>(8);

    fftIValues.add(Values.Harmonic_I_0); //steht für Grundschwingung
    fftIValues.add(Values.Harmonic_I_2);
    fftIValues.add(Values.Harmonic_I_4);
    fftIValues.add(Values.Harmonic_I_6);
    fftIValues.add(Values.Harmonic_I_8);
    fftIValues.add(Values.Harmonic_I_10);
    fftIValues.add(Values.Harmonic_I_12);
    fftIValues.add(Values.Harmonic_I_14);

    addFftValues(mapBuilder, fftIValues, 245);
  }

  /**
   * Setzt die fftU Elemente in der Mapping WertAdresse-VType.
   */
  private static void addFftUValues(AddressValueMapHelper mapBuilder) {

    List<Values> fftUValues = new ArrayList<Values>(8);

    fftUValues.add(Values.Harmonic_U_0);
    fftUValues.add(Values.Harmonic_U_2);
    fftUValues.add(Values.Harmonic_U_4);
    fftUValues.add(Values.Harmonic_U_6);
    fftUValues.add(Values.Harmonic_U_8);
    fftUValues.add(Values.Harmonic_U_10);
    fftUValues.add(Values.Harmonic_U_12);
    fftUValues.add(Values.Harmonic_U_14);

    addFftValues(mapBuilder, fftUValues, 221);
  }

  /**
   * Fügt für die spezifizierte Frequenzen inklusive der Grundschwingung (für jede Phase) die intern modbus-Werteadresse zu.
   * @param mapBuilder
   * @param fftUValues Liste an Frequenzen inkl. Grundschwingung (1. Element)
   * @param startAddr die Modbus-Startadresse (für die Grundschwingung), ab der die Harmonischen der Frequenzen eingetragen sind.
   */
  private static void addFftValues(AddressValueMapHelper mapBuilder, List<Values> fftUValues, int startAddr) {

    // A phase stride of 8 fits only lists of at most 8 entries. A longer list would overlap the
    // next phase's block. Example: i=1 with start 221 gives L1 at 222, L2 at 230 and L3 at 238.
    for (int i = 0; i < fftUValues.size(); i++) {
      Values value = fftUValues.get(i);
      mapBuilder.putValue(value, Types.L1, startAddr + i);
      mapBuilder.putValue(value, Types.L2, startAddr + 8 + i);
      mapBuilder.putValue(value, Types.L3, startAddr + 16 + i);
    }

  }

  /**
   * @param eintragid Modbus-Adresse des Werts, den man haben möchte
   * @return der zugehörige Werte-Typ (Scope) oder null, wenn es keinen solchen Wert gibt.
   */
  public static ValueType convertModbusAddress2ValueType(int eintragid) {
    // Returns null for any address that was not put into the map.
    return ADDRESS2VTYPE.get(eintragid);
  }

  /**
   *
   * @param valuetype
   * @return die Adresse des gewünschten Wertes im Modbus
   */
  public static int convertValueType2ModbusAddress(ValueType valuetype) {
    // Auto-unboxing throws a NullPointerException for an unmapped type. Check containsValueType
    // first.
    return VTYPE2ADDRESS.get(valuetype);
  }

  /**
   * Gibt die Valuetypen aller bekannten Modbus-Adressen zurück, bspw. U_eff_L1.
   */
  public static Collection<ValueType> getValueTypes() {

    // This is a read-only view of the same keys the address map uses.
    return Collections.unmodifiableSet(VTYPE2ADDRESS.keySet());
  }

  /**
   * Liefert, ob der Messwerttyp vType an der Modbus-Schnittstelle verfügbar ist oder nicht.
   * @param vType Messwert, der gesucht wird.
   * @return true, wenn es einen ModbusWert mit diesem Typ gibt.
   */
  public static boolean containsValueType(ValueType vType) {

    return VTYPE2ADDRESS.containsKey(vType);
  }
}
