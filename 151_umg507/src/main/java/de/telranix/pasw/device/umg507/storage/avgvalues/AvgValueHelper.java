package de.telranix.pasw.device.umg507.storage.avgvalues;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Maps UMG507 measurement ids to value types. The map is filled once in the static initializer and
 * only read afterwards.
 */
public final class AvgValueHelper {

    private AvgValueHelper() {
    }

    private static final Map<Integer, ValueType> ID2VALUETYPE;

    static {
        // Ids without an entry, such as 44 to 49, 56 to 59 and the gaps between the harmonic
        // blocks, give an empty Optional from decodeValueType.
        Map<Integer, ValueType> idMap = new HashMap<>();
        addMapEntry(idMap, 1, Values.U_Effective, Types.L1); // U1  Effektivwert (rms)
        addMapEntry(idMap, 2, Values.U_Effective, Types.L2); // U2  Effektivwert (rms)
        addMapEntry(idMap, 3, Values.U_Effective, Types.L3); // U3  Effektivwert (rms)
        addMapEntry(idMap, 4, Values.I_Effective, Types.L1); // I1  Effektivwert (rms)
        addMapEntry(idMap, 5, Values.I_Effective, Types.L2); // I2  Effektivwert (rms)
        addMapEntry(idMap, 6, Values.I_Effective, Types.L3); // I3  Effektivwert (rms)
        addMapEntry(idMap, 7, Values.CosPhi_IND_CAP, Types.L1); // phi ind/cap U1
        addMapEntry(idMap, 8, Values.CosPhi_IND_CAP, Types.L2); // phi ind/cap U2
        addMapEntry(idMap, 9, Values.CosPhi_IND_CAP, Types.L3); // phi ind/cap U3
        addMapEntry(idMap, 10, Values.U_Effective, Types.L2L1); // U12  Effektivwert (rms)
        addMapEntry(idMap, 11, Values.U_Effective, Types.L3L2); // U32  Effektivwert (rms)
        addMapEntry(idMap, 12, Values.U_Effective, Types.L1L3); // U13  Effektivwert (rms)
        addMapEntry(idMap, 13, Values.I_Effective, Types.Neutral); // I4
        addMapEntry(idMap, 14, Values.PowerActive, Types.L1); // P1
        addMapEntry(idMap, 15, Values.PowerActive, Types.L2); // P2
        addMapEntry(idMap, 16, Values.PowerActive, Types.L3); // P3
        addMapEntry(idMap, 17, Values.PowerReactivefund, Types.L1); // Q1
        addMapEntry(idMap, 18, Values.PowerReactivefund, Types.L2); // Q2
        addMapEntry(idMap, 19, Values.PowerReactivefund, Types.L3); // Q3
        addMapEntry(idMap, 20, Values.PowerApparent, Types.L1); // S1
        addMapEntry(idMap, 21, Values.PowerApparent, Types.L2); // S2
        addMapEntry(idMap, 22, Values.PowerApparent, Types.L3); // S3
        addMapEntry(idMap, 23, Values.PowerApparent, Types.SUM13); // S-sum
        addMapEntry(idMap, 24, Values.PowerActive, Types.SUM13); // P-sum
        addMapEntry(idMap, 25, Values.PowerReactivefund, Types.SUM13); // Q-sum
        addMapEntry(idMap, 26, Values.Frequency, Types.Overall); // Frequenz
        addMapEntry(idMap, 27, Values.CosPhi_IND_CAP, Types.SUM13); // phi
        addMapEntry(idMap, 28, Values.KFactor, Types.L1); // K-Faktor
        addMapEntry(idMap, 29, Values.KFactor, Types.L2); // K-Faktor
        addMapEntry(idMap, 30, Values.KFactor, Types.L3); // K-Faktor
        addMapEntry(idMap, 31, Values.ZeroPhaseSeq, Types.Overall); // Nullsystem U   
        addMapEntry(idMap, 32, Values.NegativePhaseSeq, Types.Overall); // Gegensystem U
        addMapEntry(idMap, 33, Values.PositivePhaseSeq, Types.Overall); // Mitsystem U
        addMapEntry(idMap, 34, Values.Unbalance, Types.Overall); // Unsymmetrie
        addMapEntry(idMap, 35, Values.TotalHarmonicDisturbation_U, Types.L1); //Oberschwingung U
        addMapEntry(idMap, 36, Values.TotalHarmonicDisturbation_U, Types.L2); //Oberschwingung U
        addMapEntry(idMap, 37, Values.TotalHarmonicDisturbation_U, Types.L3); //Oberschwingung U
        addMapEntry(idMap, 38, Values.TotalHarmonicDisturbation_I, Types.L1); //Oberschwingung I
        addMapEntry(idMap, 39, Values.TotalHarmonicDisturbation_I, Types.L2); //Oberschwingung I
        addMapEntry(idMap, 40, Values.TotalHarmonicDisturbation_I, Types.L3); //Oberschwingung I
        addMapEntry(idMap, 41, Values.Temperature, Types.Temp_intern); // Temperatur intern (0-70C, 0-20mA)
        addMapEntry(idMap, 42, Values.Temperature, Types.Temp_Extern1); // Temperatur extern (0-70C, 0-20mA)
        addMapEntry(idMap, 43, Values.AnalogueIn, Types.AnalogueIn20mA); // Rundsteuerempfänger
        addMapEntry(idMap, 50, Values.BinInp_S0Rate, Types.DigitalIn1); // S0 Impulszähler
        addMapEntry(idMap, 51, Values.BinInp_S0Rate, Types.DigitalIn2); // S0 Impulszähler
        addMapEntry(idMap, 52, Values.BinInp_S0Rate, Types.DigitalIn3); // S0 Impulszähler
        addMapEntry(idMap, 53, Values.BinInp_S0Rate, Types.DigitalIn4); // S0 Impulszähler
        addMapEntry(idMap, 54, Values.BinInp_S0Rate, Types.DigitalIn5); // S0 Impulszähler
        addMapEntry(idMap, 55, Values.BinInp_S0Rate, Types.DigitalIn6); // S0 Impulszähler
        for (int i = 0; i < 8; ++i) {
            // Takes every second constant starting at Harmonic_I_0, so the mapping depends on the
            // declaration order of Values. Reordering that enum silently changes which harmonic an
            // id means.
            Values value = Values.values()[Values.Harmonic_I_0.ordinal() + i * 2];
            // Each phase uses a block of 20 ids, with current harmonics at +0 to +7 and voltage
            // harmonics at +10 to +17. The blocks start at 60/70 for L1, 80/90 for L2 and 100/110
            // for L3.
            addMapEntry(idMap, 60 + i, value, Types.L1); //Oberschwingung I1
            addMapEntry(idMap, 80 + i, value, Types.L2); //Oberschwingung I2
            addMapEntry(idMap, 100 + i, value, Types.L3); //Oberschwingung I3
        }
        for (int i = 0; i < 8; ++i) {
            // Same ordinal stepping as above, starting at Harmonic_U_0.
            Values value = Values.values()[Values.Harmonic_U_0.ordinal() + i * 2];
            addMapEntry(idMap, 70 + i, value, Types.L1); //Oberschwingung U1
            addMapEntry(idMap, 90 + i, value, Types.L2); //Oberschwingung U2
            addMapEntry(idMap, 110 + i, value, Types.L3); //Oberschwingung U3
        }

        ID2VALUETYPE = idMap;
    }

    /**
     * put replaces an existing entry, so a repeated id keeps the last mapping.
     */
    private static void addMapEntry(Map<Integer, ValueType> map, Integer id, Values value, Types type) {
        map.put(id, ValueType.valueOf(value, type));
    }

    /**
     * Ermittelt den Werttyp zu einer Messwert-Id des UMG507.
     * @param valId Messwert Index
     * @return Werttyp, leer wenn die Id unbekannt ist
     */
    public static Optional<ValueType> decodeValueType(int valId) {
        return Optional.ofNullable(ID2VALUETYPE.get(valId));
    }
}
