/*
 * Builds a fixed table of default display cells, keyed by row and column. Each cell names up to
 * three values, in slots A, B and C, each as a ValueType plus a ValueSubType, together with a
 * DisplayValueSet that gives the cell's layout kind. The constructor runs fillMaps once; fillMaps
 * calls setValues for three-value cells and setSingleValue for one-value cells, and both store
 * under the key row * 100 + col with 1-based row and column. The public getters take 0-based row
 * and column, add one to each and read the same key, so getDisplayValueTypeA(0, 0) reads key 101.
 * Nothing writes to the maps after the constructor, and a cell or slot that was never filled reads
 * as null.
 */
package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds seven parallel maps that share one key space; a cell has an entry in a map only if the
 * fill call for that cell wrote to that map.
 */
public class DefaultSettings {

    /**
     * Slot A value types, written only by setValues, so cells filled through setSingleValue have
     * no entry here and getDisplayValueTypeA returns null for them.
     */
    private final Map<Integer, ValueType> m_ValueType_A = new HashMap<>();
    /**
     * Subtype for slot A, stored under the same key as m_ValueType_A and written only alongside
     * it.
     */
    private final Map<Integer, ValueSubType> m_ValueSubType_A = new HashMap<>();
    /**
     * Slot B value types; both setValues and setSingleValue write to this map, so every filled
     * cell has an entry here.
     */
    private final Map<Integer, ValueType> m_ValueType_B = new HashMap<>();
    /**
     * Subtype for slot B, kept in step with m_ValueType_B by both fill methods.
     */
    private final Map<Integer, ValueSubType> m_ValueSubType_B = new HashMap<>();
    /**
     * Slot C value types; like slot A, written only by setValues.
     */
    private final Map<Integer, ValueType> m_ValueType_C = new HashMap<>();
    private final Map<Integer, ValueSubType> m_ValueSubType_C = new HashMap<>();
    /**
     * Layout kind of each filled cell. In fillMaps every setValues call passes GENERALLY and every
     * setSingleValue call passes SINGLEENTRY, so this value shows whether slots A and C hold
     * entries for the cell.
     */
    private final Map<Integer, DisplayValueSet> m_DisplayValueSet = new HashMap<>();

    /**
     * Fills all maps before the object is handed out; the getters depend on this because there is
     * no other way to add entries.
     */
    public DefaultSettings() {
        fillMaps();
    }

    /**
     * Writes every default cell, with row and column given 1-based. Rows 1 to 21 are used, and the
     * column count differs per row, from one (rows 10 and 16) to five (row 19). Each row/column
     * pair is written once here; a second fill call with the same pair would replace the earlier
     * entry in each map it touches, because HashMap.put overwrites.
     */
    private void fillMaps() {
        // Row 1 puts the phase voltages L1, L2 and L3 in slots A, B and C, and the column picks
        // the subtype: actual, average, maximum, minimum. For example, key 102 holds the three
        // average values.
        setValues(1, 1, ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.U_Effective,
                Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.U_Effective, Types.L3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.GENERALLY);
        setValues(1, 2, ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.U_Effective,
                Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.U_Effective, Types.L3), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        setValues(1, 3, ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.U_Effective,
                Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.U_Effective, Types.L3), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);
        setValues(1, 4, ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(
                Values.U_Effective,
                Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.U_Effective, Types.L3), ValueSubType.MINVALUE,
                DisplayValueSet.GENERALLY);

        // Row 2 uses the line-to-line pairs L2L1, L3L2 and L1L3 in slots A to C, with the same
        // subtype per column as row 1.
        setValues(2, 1, ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.U_Effective,
                Types.L3L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.GENERALLY);
        setValues(2, 2, ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.U_Effective,
                Types.L3L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        setValues(2, 3, ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.U_Effective,
                Types.L3L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);
        setValues(2, 4, ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueSubType.MINVALUE, ValueType.valueOf(
                Values.U_Effective,
                Types.L3L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueSubType.MINVALUE,
                DisplayValueSet.GENERALLY);

        // Row 3 stops at column 3, so key 304 is absent and getDisplayValueTypeA(2, 3) returns
        // null.
        setValues(3, 1, ValueType.valueOf(Values.I_Effective, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.I_Effective,
                Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.I_Effective, Types.L3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.GENERALLY);
        setValues(3, 2, ValueType.valueOf(Values.I_Effective, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.I_Effective,
                Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.I_Effective, Types.L3), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        setValues(3, 3, ValueType.valueOf(Values.I_Effective, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.I_Effective,
                Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.I_Effective, Types.L3), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);

        // Rows 4 to 6 repeat the per-phase layout and column order of row 1 for active, apparent
        // and reactive power.
        setValues(4, 1, ValueType.valueOf(Values.PowerActive, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.PowerActive,
                Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerActive, Types.L3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.GENERALLY);
        setValues(4, 2, ValueType.valueOf(Values.PowerActive, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.PowerActive,
                Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerActive, Types.L3), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        setValues(4, 3, ValueType.valueOf(Values.PowerActive, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.PowerActive,
                Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerActive, Types.L3), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);
        setValues(4, 4, ValueType.valueOf(Values.PowerActive, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(
                Values.PowerActive,
                Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerActive, Types.L3), ValueSubType.MINVALUE,
                DisplayValueSet.GENERALLY);

        setValues(5, 1, ValueType.valueOf(Values.PowerApparent, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.PowerApparent,
                Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerApparent, Types.L3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.GENERALLY);
        setValues(5, 2, ValueType.valueOf(Values.PowerApparent, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.PowerApparent,
                Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerApparent, Types.L3), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        setValues(5, 3, ValueType.valueOf(Values.PowerApparent, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.PowerApparent,
                Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerApparent, Types.L3), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);
        setValues(5, 4, ValueType.valueOf(Values.PowerApparent, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(
                Values.PowerApparent,
                Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerApparent, Types.L3), ValueSubType.MINVALUE,
                DisplayValueSet.GENERALLY);

        setValues(6, 1, ValueType.valueOf(Values.PowerReactivefund, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.PowerReactivefund,
                Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.GENERALLY);
        setValues(6, 2, ValueType.valueOf(Values.PowerReactivefund, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.PowerReactivefund,
                Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L3), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        setValues(6, 3, ValueType.valueOf(Values.PowerReactivefund, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.PowerReactivefund,
                Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L3), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);
        setValues(6, 4, ValueType.valueOf(Values.PowerReactivefund, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(
                Values.PowerReactivefund,
                Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L3), ValueSubType.MINVALUE,
                DisplayValueSet.GENERALLY);

        setValues(7, 1, ValueType.valueOf(Values.Frequency, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.Frequency,
                Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.Frequency, Types.L3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.GENERALLY);
        setValues(7, 2, ValueType.valueOf(Values.Frequency, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.Frequency,
                Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.Frequency, Types.L3), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        // In row 7, column 3 holds MINVALUE and column 4 holds MAXVALUE, the reverse of rows 1, 2
        // and 4 to 6; row 15 uses the same order as row 7. Read the subtype from the map instead
        // of deriving it from the column.
        setValues(7, 3, ValueType.valueOf(Values.Frequency, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(
                Values.Frequency,
                Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.Frequency, Types.L3), ValueSubType.MINVALUE,
                DisplayValueSet.GENERALLY);
        setValues(7, 4, ValueType.valueOf(Values.Frequency, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.Frequency,
                Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.Frequency, Types.L3), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);

        // Row 8 goes back to the order of row 1, with maximum in column 3 and minimum in column 4.
        setValues(8, 1, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.CosPhi_IND_CAP,
                Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.GENERALLY);
        setValues(8, 2, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.CosPhi_IND_CAP,
                Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        setValues(8, 3, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.CosPhi_IND_CAP,
                Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);
        setValues(8, 4, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(
                Values.CosPhi_IND_CAP,
                Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3), ValueSubType.MINVALUE,
                DisplayValueSet.GENERALLY);

        // Rows 9 to 12 are one-value cells for energy totals on SUM13. Column 1 holds the plain
        // total, and for rows 9, 11 and 12 the two tariff registers follow in columns 2 and 3.
        // Only slot B is set, so key 902 holds ActiveEnergyConsumed_Tariff1 while slots A and C
        // read null.
        setSingleValue(9, 1, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(9, 2, ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(9, 3, ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);

        setSingleValue(10, 1, ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);

        setSingleValue(11, 1, ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(11, 2, ValueType.valueOf(Values.ReactiveEnergyInd_Tariff1, Types.SUM13),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(11, 3, ValueType.valueOf(Values.ReactiveEnergyInd_Tariff2, Types.SUM13),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);

        setSingleValue(12, 1, ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(12, 2, ValueType.valueOf(Values.ReactiveEnergyCap_Tariff1, Types.SUM13),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(12, 3, ValueType.valueOf(Values.ReactiveEnergyCap_Tariff2, Types.SUM13),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);

        // Rows 13 and 14 have only average and maximum columns for the per-phase harmonic values
        // of current and voltage.
        setValues(13, 1, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1), ValueSubType.AVGVALUE,
                ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(
                        Values.TotalHarmonicDisturbation_I,
                        Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(13, 2, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1), ValueSubType.MAXVALUE,
                ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(
                        Values.TotalHarmonicDisturbation_I,
                        Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);

        setValues(14, 1, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1), ValueSubType.AVGVALUE,
                ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(
                        Values.TotalHarmonicDisturbation_U,
                        Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(14, 2, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1), ValueSubType.MAXVALUE,
                ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(
                        Values.TotalHarmonicDisturbation_U,
                        Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);

        // Row 15 combines three quantities in one cell, all on SUM13: active power in A, reactive
        // power in B and the CosPhi value in C. Its columns run actual, average, minimum, maximum,
        // as in row 7.
        setValues(15, 1, ValueType.valueOf(Values.PowerActive, Types.SUM13), ValueSubType.ACTMEASVALUE, ValueType.valueOf(
                Values.PowerReactivefund,
                Types.SUM13), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(15, 2, ValueType.valueOf(Values.PowerActive, Types.SUM13), ValueSubType.AVGVALUE, ValueType.valueOf(
                Values.PowerReactivefund,
                Types.SUM13), ValueSubType.AVGVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13), ValueSubType.AVGVALUE,
                DisplayValueSet.GENERALLY);
        setValues(15, 3, ValueType.valueOf(Values.PowerActive, Types.SUM13), ValueSubType.MINVALUE, ValueType.valueOf(
                Values.PowerReactivefund,
                Types.SUM13), ValueSubType.MINVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13), ValueSubType.MINVALUE,
                DisplayValueSet.GENERALLY);
        setValues(15, 4, ValueType.valueOf(Values.PowerActive, Types.SUM13), ValueSubType.MAXVALUE, ValueType.valueOf(
                Values.PowerReactivefund,
                Types.SUM13), ValueSubType.MAXVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13), ValueSubType.MAXVALUE,
                DisplayValueSet.GENERALLY);

        // Row 16 has one column that shows the neutral current in all three slots, told apart only
        // by subtype: actual in A, average in B and maximum in C.
        setValues(16, 1, ValueType.valueOf(Values.I_Effective, Types.Neutral), ValueSubType.ACTMEASVALUE,
                ValueType.valueOf(Values.I_Effective, Types.Neutral), ValueSubType.AVGVALUE, ValueType.valueOf(
                        Values.I_Effective,
                        Types.Neutral), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);

        // Row 17 mixes layouts: columns 1, 3 and 4 are one-value cells, while column 2 is a
        // three-value cell with the set point in slot A.
        setSingleValue(17, 1, ValueType.valueOf(Values.PowerEmax, Types.Overall), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setValues(17, 2, ValueType.valueOf(Values.EmaxSetPoint, Types.Overall), ValueSubType.ACTMEASVALUE, ValueType
                .valueOf(Values.EmaxTrend,
                        Types.Overall), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.EmaxTrend, Types.Overall),
                ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setSingleValue(17, 3, ValueType.valueOf(Values.EmaxMinValue, Types.Overall), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(17, 4, ValueType.valueOf(Values.EmaxMaxValue, Types.Overall), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);

        // Rows 18 and 19 give one cell per binary input (four) and per binary output (five); the
        // Types constant picks the channel.
        setSingleValue(18, 1, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn1), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(18, 2, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn2), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(18, 3, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(18, 4, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn4), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);

        setSingleValue(19, 1, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut1), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(19, 2, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut2), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(19, 3, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(19, 4, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut4), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(19, 5, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut5), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);

        // Row 20 does the same for the four internal analogue outputs.
        setSingleValue(20, 1, ValueType.valueOf(Values.AnalogueOut, Types.AnalogueOut_Intern1), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(20, 2, ValueType.valueOf(Values.AnalogueOut, Types.AnalogueOut_Intern2), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(20, 3, ValueType.valueOf(Values.AnalogueOut, Types.AnalogueOut_Intern3), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(20, 4, ValueType.valueOf(Values.AnalogueOut, Types.AnalogueOut_Intern4), ValueSubType.ACTMEASVALUE,
                DisplayValueSet.SINGLEENTRY);

        // Row 21 uses SPECVALUE instead of ACTMEASVALUE for the time, serial number and firmware
        // release cells.
        setSingleValue(21, 1, ValueType.valueOf(Values.Time, Types.Overall), ValueSubType.SPECVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(21, 2, ValueType.valueOf(Values.SerialNumber, Types.Overall), ValueSubType.SPECVALUE,
                DisplayValueSet.SINGLEENTRY);
        setSingleValue(21, 3, ValueType.valueOf(Values.FirmwareRelease, Types.Overall), ValueSubType.SPECVALUE,
                DisplayValueSet.SINGLEENTRY);

    }

    /**
     * Stores a three-value cell by writing all six slot maps and the layout map under one key, so
     * afterwards every getter finds an entry for this cell. The key row * 100 + col stays unique
     * only while col is below 100; with row 2 and col 3 the key is 203.
     */
    private void setValues(int row, int col, ValueType vtypeA, ValueSubType vsubtypeA, ValueType vtypeB, ValueSubType vsubtypeB,
            ValueType vtypeC, ValueSubType vsubtypeC, DisplayValueSet valueset) {
        // The key is recomputed for each put. It must match the getters' formula, which adds one
        // to the 0-based arguments before computing the same key.
        m_ValueType_A.put(row * 100 + col, vtypeA);
        m_ValueSubType_A.put(row * 100 + col, vsubtypeA);
        m_ValueType_B.put(row * 100 + col, vtypeB);
        m_ValueSubType_B.put(row * 100 + col, vsubtypeB);
        m_ValueType_C.put(row * 100 + col, vtypeC);
        m_ValueSubType_C.put(row * 100 + col, vsubtypeC);

        m_DisplayValueSet.put(row * 100 + col, valueset);

    }

    /**
     * Stores a one-value cell in slot B and in the layout map only. The A and C maps get no entry
     * for this key, not even a null one, and since fillMaps never writes this key elsewhere, their
     * getters return null for it.
     */
    private void setSingleValue(final int row, final int col, ValueType vtype, final ValueSubType vsubtype,
            final DisplayValueSet valueset) {
        // Slot B is used for single values, so getDisplayValueTypeB is the one getter that covers
        // both layout kinds.
        m_ValueType_B.put(row * 100 + col, vtype);
        m_ValueSubType_B.put(row * 100 + col, vsubtype);
        m_DisplayValueSet.put(row * 100 + col, valueset);

    }

    /**
     * Turns the 0-based arguments into the stored 1-based key: row 0, col 0 becomes (0 + 1) * 100
     * + 0 + 1 = 101. A negative or out-of-range index, or a one-value cell, yields null instead of
     * an exception. A col of 99 or more spills into the next row's keys: row 0, col 100 gives 201,
     * the same key as row 1, col 0.
     */
    public ValueType getDisplayValueTypeA(int row, int col) {
        return m_ValueType_A.get((row + 1) * 100 + col + 1);
    }

    /**
     * Uses the same key as getDisplayValueTypeA, so for one row and column the two results
     * describe the same slot.
     */
    public ValueSubType getDisplayValueSubTypeA(int row, int col) {
        return m_ValueSubType_A.get((row + 1) * 100 + col + 1);
    }

    /**
     * Every filled cell has slot B set, so this getter also serves SINGLEENTRY cells; for example,
     * (8, 0) reads key 901, the consumed active energy total.
     */
    public ValueType getDisplayValueTypeB(int row, int col) {
        return m_ValueType_B.get((row + 1) * 100 + col + 1);
    }

    /**
     * For row index 20 this returns SPECVALUE; the other rows in fillMaps use ACTMEASVALUE or one
     * of the aggregate subtypes.
     */
    public ValueSubType getDisplayValueSubTypeB(int row, int col) {
        return m_ValueSubType_B.get((row + 1) * 100 + col + 1);
    }

    /**
     * Returns null both for one-value cells and for unused keys, so check getDisplayValueSet first
     * if the two cases must be told apart.
     */
    public ValueType getDisplayValueTypeC(int row, int col) {
        return m_ValueType_C.get((row + 1) * 100 + col + 1);
    }

    /**
     * Subtype for slot C, read under the same key as getDisplayValueTypeC and absent in exactly
     * the same cells.
     */
    public ValueSubType getDisplayValueSubTypeC(int row, int col) {
        return m_ValueSubType_C.get((row + 1) * 100 + col + 1);
    }

    /**
     * GENERALLY marks a cell with A, B and C filled, SINGLEENTRY a cell with only B filled, and
     * null means no cell at that position, for example (2, 3), since row 3 has only three columns.
     */
    public DisplayValueSet getDisplayValueSet(int row, int col) {
        return m_DisplayValueSet.get((row + 1) * 100 + col + 1);
    }


}
