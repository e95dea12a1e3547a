/*
 * Builds, once at class load, two lookup tables that turn UMG505 buffer value ids into ValueType
 * pairs of a measurement and a phase or sum type. One table covers ordinary measurements and the
 * other energy counters, and the two have separate id spaces. After the static initializer runs,
 * both are only read, and an unknown id gives null.
 */
package de.telranix.pasw.device.umg505.storage;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.HashMap;
import java.util.Map;

public final class BufferValueTypes {

    /**
     * Keys here are measurement ids. The same number can mean something else in the energy table:
     * id 3 is phase-L1 effective current here, but ActiveEnergyConsumed_Tariff3 there.
     */
    private static final Map<Integer, ValueType> MAP_VALUEID2VALTYPE = new HashMap<Integer, ValueType>();
    private static final Map<Integer, ValueType> MAP_ENERGYVALUEID2VALTYPE = new HashMap<Integer, ValueType>();

    static {
        // The phase type is taken as the i-th enum constant after L1, and the line-to-line type as
        // the i-th after L2L1. This only works if those three constants sit next to each other in
        // Types.
        for (int i = 0; i < 3; ++i) {
            Types type = Types.values()[Types.L1.ordinal() + i];
            Types linetoline = Types.values()[Types.L2L1.ordinal() + i];
            // Each quantity owns a block of ids twelve apart, with phase i at base+i. For i=2 this
            // gives current 5, voltage 17 and line-to-line voltage 29.
            putValue(3 + i, Values.I_Effective, type);
            putValue(15 + i, Values.U_Effective, type);
            putValue(27 + i, Values.U_Effective, linetoline);
            putValue(39 + i, Values.PowerActive, type);
            putValue(51 + i, Values.PowerApparent, type);
            putValue(63 + i, Values.PowerReactive, type);
            putValue(75 + i, Values.CosPhi_IND_CAP, type);
            putValue(87 + i, Values.Frequency, type);
            // Harmonic
            putValue(2030 + i, Values.TotalHarmonicDisturbation_U, type);
            putValue(2040 + i, Values.TotalHarmonicDisturbation_I, type);
            for (int n = 0; n < 20; ++n) {
                // The 20 harmonic orders are interleaved by phase, so id = 2300 + 3n + i. For n=4
                // and i=1, id 2313 maps to the constant four after Harmonic_U_0 on the second
                // phase type.
                putValue(2300 + n * 3 + i, Values.values()[Values.Harmonic_U_0.ordinal() + n], type);
            }
            for (int n = 0; n < 20; ++n) {
                putValue(2400 + n * 3 + i, Values.values()[Values.Harmonic_I_0.ordinal() + n], type);
            }
        }
        // summe
        putValue(1001, Values.PowerActive, Types.SUM13);
        putValue(1005, Values.PowerApparent, Types.SUM13);
        putValue(1009, Values.PowerReactive, Types.SUM13);
        putValue(1013, Values.CosPhi_IND_CAP, Types.SUM13);
        // Neutral
        putValue(1017, Values.I_Effective, Types.Neutral);
        // energywerte
        putEnergyValue(0, Values.ActiveEnergyConsumed, Types.SUM13);
        putEnergyValue(1, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
        putEnergyValue(2, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);
        putEnergyValue(3, Values.ActiveEnergyConsumed_Tariff3, Types.SUM13);
        putEnergyValue(4, Values.ActiveEnergyConsumed_Tariff4, Types.SUM13);
        putEnergyValue(10, Values.ReactiveEnergyInd, Types.SUM13);
        putEnergyValue(11, Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
        putEnergyValue(12, Values.ReactiveEnergyInd_Tariff2, Types.SUM13);
        putEnergyValue(13, Values.ReactiveEnergyInd_Tariff3, Types.SUM13);
        putEnergyValue(14, Values.ReactiveEnergyInd_Tariff4, Types.SUM13);
        putEnergyValue(20, Values.ReactiveEnergyCap, Types.SUM13);
        putEnergyValue(21, Values.ReactiveEnergyCap_Tariff1, Types.SUM13);
        putEnergyValue(22, Values.ReactiveEnergyCap_Tariff2, Types.SUM13);
        putEnergyValue(23, Values.ReactiveEnergyCap_Tariff3, Types.SUM13);
        putEnergyValue(24, Values.ReactiveEnergyCap_Tariff4, Types.SUM13);
        putEnergyValue(30, Values.ActiveEnergySupplied, Types.SUM13);
        putEnergyValue(31, Values.ActiveEnergySupplied_Tariff1, Types.SUM13);
        putEnergyValue(32, Values.ActiveEnergySupplied_Tariff2, Types.SUM13);
        putEnergyValue(33, Values.ActiveEnergySupplied_Tariff3, Types.SUM13);
        putEnergyValue(34, Values.ActiveEnergySupplied_Tariff4, Types.SUM13);
        putEnergyValue(40, Values.ReactiveEnergy, Types.SUM13);
        putEnergyValue(41, Values.ReactiveEnergy_Tariff1, Types.SUM13);
        putEnergyValue(42, Values.ReactiveEnergy_Tariff2, Types.SUM13);
        putEnergyValue(43, Values.ReactiveEnergy_Tariff3, Types.SUM13);
        putEnergyValue(44, Values.ReactiveEnergy_Tariff4, Types.SUM13);
        putEnergyValue(50, Values.ActiveEnergy, Types.SUM13);
        putEnergyValue(51, Values.ActiveEnergy_Tariff1, Types.SUM13);
        putEnergyValue(52, Values.ActiveEnergy_Tariff2, Types.SUM13);
        putEnergyValue(53, Values.ActiveEnergy_Tariff3, Types.SUM13);
        putEnergyValue(54, Values.ActiveEnergy_Tariff4, Types.SUM13);
    }

    private BufferValueTypes() {
    }

    /**
     * A second put with the same id would replace the first. The ids registered above are all
     * distinct, so no entry is lost.
     */
    private static void putValue(int id, Values value, Types type) {
        ValueType valueType = ValueType.valueOf(value, type);
        MAP_VALUEID2VALTYPE.put(id, valueType);
    }

    private static void putEnergyValue(int id, Values value, Types type) {
        ValueType valueType = ValueType.valueOf(value, type);
        MAP_ENERGYVALUEID2VALTYPE.put(id, valueType);
    }

    /**
     * convert the value-id to a valuetype
     *
     * @param valueId
     * @return valuetype, or null if the id is unknown
     */
    public static ValueType convertValueid2Valuetype(int valueId) {
        return MAP_VALUEID2VALTYPE.get(valueId);
    }

    /**
     * convert the energyvalue-id to a valuetype
     *
     * @param EnergyValueId Energiewert-Id
     * @return valuetype, or null if the id is unknown
     */
    public static ValueType convertEnergyvalueid2Valuetype(int EnergyValueId) {
        return MAP_ENERGYVALUEID2VALTYPE.get(EnergyValueId);
    }
}
