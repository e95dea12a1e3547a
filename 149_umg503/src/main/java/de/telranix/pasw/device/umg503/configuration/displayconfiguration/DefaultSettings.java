/*
 * Builds a fixed table of default display cells, each addressed by row and column, and answers
 * which value type and sub type sit in each of up to three slots A, B and C, plus the
 * DisplayValueSet kind of the cell. The constructor runs fillMaps, which writes seven HashMaps
 * that all share one integer key per cell; in the code shown the maps are only read after that.
 * Writers build the key from 1-based row and column, while the public getters take 0-based indices
 * and add one to each before building the same key. Cells that were never written give null from
 * every getter. Single-entry cells fill only slot B and the set map, so their A and C getters also
 * give null.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds seven parallel maps where one key names one cell, so a cell's slot A, B and C data and its
 * set kind are read by calling the matching getters with the same row and column.
 */
public class DefaultSettings {

    // Keys are row * 100 + col, with 1-based row and column
    private final Map<Integer, ValueType> valueTypeA = new HashMap<>();
    /**
     * Sub type for slot A, kept under the same key as the ValueType in valueTypeA so that the two
     * together describe what slot A shows.
     */
    private final Map<Integer, ValueSubType> valueSubTypeA = new HashMap<>();
    /**
     * Slot B is the only slot written both by setValues and by setSingleValue, so it has an entry
     * for every defined cell.
     */
    private final Map<Integer, ValueType> valueTypeB = new HashMap<>();
    private final Map<Integer, ValueSubType> valueSubTypeB = new HashMap<>();
    private final Map<Integer, ValueType> valueTypeC = new HashMap<>();
    private final Map<Integer, ValueSubType> valueSubTypeC = new HashMap<>();
    /**
     * Gets an entry for every written cell, whichever setter wrote it, so a non-null result here
     * tells whether a cell is defined at all.
     */
    private final Map<Integer, DisplayValueSet> displayValueSet = new HashMap<>();

    /**
     * Each instance fills its own maps on construction, so two instances never share map objects.
     */
    public DefaultSettings() {
        fillMaps();
    }

    /**
     * Writes rows 1 to 18, with at most four columns per row, and each row/column pair is written
     * exactly once. In most rows the three slots hold phases L1, L2 and L3 of one quantity, and
     * the column picks the sub type. Calling a setter again with the same row and column would
     * replace what that cell holds.
     */
    private void fillMaps() {
        // Row 1 column 1 is stored under key 101; a caller reaches it with getDisplayValueTypeA(0,
        // 0), because (0+1)*100+0+1 = 101.
        setValues(1, 1, ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.U_Effective, Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.U_Effective, Types.L3), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(1, 2, ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.U_Effective, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.U_Effective, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(1, 3, ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.U_Effective, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.U_Effective, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);
        setValues(1, 4, ValueType.valueOf(Values.U_Effective, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(Values.U_Effective, Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.U_Effective, Types.L3), ValueSubType.MINVALUE, DisplayValueSet.GENERALLY);

        // Row 2 fills the slots with the phase pairs L2L1, L3L2 and L1L3 instead of single phases.
        setValues(2, 1, ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.U_Effective, Types.L3L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(2, 2, ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.U_Effective, Types.L3L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(2, 3, ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.U_Effective, Types.L3L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);
        setValues(2, 4, ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueSubType.MINVALUE, ValueType.valueOf(Values.U_Effective, Types.L3L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.U_Effective, Types.L1L3), ValueSubType.MINVALUE, DisplayValueSet.GENERALLY);

        // Row 3 stops at column 3 and has no MINVALUE column, so the getters called with (2, 3)
        // give key 304, which has no entry, and return null.
        setValues(3, 1, ValueType.valueOf(Values.I_Effective, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.I_Effective, Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.I_Effective, Types.L3), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(3, 2, ValueType.valueOf(Values.I_Effective, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.I_Effective, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.I_Effective, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(3, 3, ValueType.valueOf(Values.I_Effective, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.I_Effective, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.I_Effective, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);

        setValues(4, 1, ValueType.valueOf(Values.PowerActive, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerActive, Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerActive, Types.L3), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(4, 2, ValueType.valueOf(Values.PowerActive, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerActive, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerActive, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(4, 3, ValueType.valueOf(Values.PowerActive, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerActive, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerActive, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);
        setValues(4, 4, ValueType.valueOf(Values.PowerActive, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerActive, Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerActive, Types.L3), ValueSubType.MINVALUE, DisplayValueSet.GENERALLY);

        setValues(5, 1, ValueType.valueOf(Values.PowerApparent, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerApparent, Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerApparent, Types.L3), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(5, 2, ValueType.valueOf(Values.PowerApparent, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerApparent, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerApparent, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(5, 3, ValueType.valueOf(Values.PowerApparent, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerApparent, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerApparent, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);
        setValues(5, 4, ValueType.valueOf(Values.PowerApparent, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerApparent, Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerApparent, Types.L3), ValueSubType.MINVALUE, DisplayValueSet.GENERALLY);

        setValues(6, 1, ValueType.valueOf(Values.PowerReactivefund, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L3), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(6, 2, ValueType.valueOf(Values.PowerReactivefund, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(6, 3, ValueType.valueOf(Values.PowerReactivefund, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);
        setValues(6, 4, ValueType.valueOf(Values.PowerReactivefund, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.L3), ValueSubType.MINVALUE, DisplayValueSet.GENERALLY);

        setValues(7, 1, ValueType.valueOf(Values.Frequency, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.Frequency, Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.Frequency, Types.L3), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(7, 2, ValueType.valueOf(Values.Frequency, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.Frequency, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.Frequency, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        // In this row column 3 holds MINVALUE and column 4 holds MAXVALUE, the reverse of rows 1,
        // 2, 4, 5, 6 and 8, so callers cannot assume one column order for all rows.
        setValues(7, 3, ValueType.valueOf(Values.Frequency, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(Values.Frequency, Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.Frequency, Types.L3), ValueSubType.MINVALUE, DisplayValueSet.GENERALLY);
        setValues(7, 4, ValueType.valueOf(Values.Frequency, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.Frequency, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.Frequency, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);

        setValues(8, 1, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(8, 2, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(8, 3, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);
        setValues(8, 4, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1), ValueSubType.MINVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2), ValueSubType.MINVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3), ValueSubType.MINVALUE, DisplayValueSet.GENERALLY);

        // Rows 9 to 12 are single-entry cells. Key 901 gets entries only in valueTypeB,
        // valueSubTypeB and displayValueSet, so getDisplayValueTypeA(8, 0) and
        // getDisplayValueTypeC(8, 0) return null.
        setSingleValue(9, 1, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(9, 2, ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(9, 3, ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);

        // Row 10 has only column 1; column 2 in this row, key 1002, is undefined.
        setSingleValue(10, 1, ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);

        setSingleValue(11, 1, ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(11, 2, ValueType.valueOf(Values.ReactiveEnergyInd_Tariff1, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(11, 3, ValueType.valueOf(Values.ReactiveEnergyInd_Tariff2, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);

        setSingleValue(12, 1, ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(12, 2, ValueType.valueOf(Values.ReactiveEnergyCap_Tariff1, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(12, 3, ValueType.valueOf(Values.ReactiveEnergyCap_Tariff2, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);

        // Rows 13 and 14 start with AVGVALUE in column 1 and MAXVALUE in column 2 and hold no
        // ACTMEASVALUE cell.
        setValues(13, 1, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(13, 2, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);

        setValues(14, 1, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1), ValueSubType.AVGVALUE, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2), ValueSubType.AVGVALUE, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(14, 2, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1), ValueSubType.MAXVALUE, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2), ValueSubType.MAXVALUE, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);

        // Row 15 puts three different quantities in the three slots, all with Types.SUM13, and the
        // column picks one shared sub type for them. As in row 7, column 3 is MINVALUE and column
        // 4 is MAXVALUE.
        setValues(15, 1, ValueType.valueOf(Values.PowerActive, Types.SUM13), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.SUM13), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13), ValueSubType.ACTMEASVALUE, DisplayValueSet.GENERALLY);
        setValues(15, 2, ValueType.valueOf(Values.PowerActive, Types.SUM13), ValueSubType.AVGVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.SUM13), ValueSubType.AVGVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13), ValueSubType.AVGVALUE, DisplayValueSet.GENERALLY);
        setValues(15, 3, ValueType.valueOf(Values.PowerActive, Types.SUM13), ValueSubType.MINVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.SUM13), ValueSubType.MINVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13), ValueSubType.MINVALUE, DisplayValueSet.GENERALLY);
        setValues(15, 4, ValueType.valueOf(Values.PowerActive, Types.SUM13), ValueSubType.MAXVALUE, ValueType.valueOf(Values.PowerReactivefund, Types.SUM13), ValueSubType.MAXVALUE, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);


        // Row 16 has a single column in which all three slots show the same Neutral current, and
        // only the sub type differs per slot: actual in A, average in B and maximum in C.
        setValues(16, 1, ValueType.valueOf(Values.I_Effective, Types.Neutral), ValueSubType.ACTMEASVALUE, ValueType.valueOf(Values.I_Effective, Types.Neutral), ValueSubType.AVGVALUE, ValueType.valueOf(Values.I_Effective, Types.Neutral), ValueSubType.MAXVALUE, DisplayValueSet.GENERALLY);


        // Row 17 has three single-entry cells, each filled with a Types.Overall value.
        setSingleValue(17, 1, ValueType.valueOf(Values.PowerEmax, Types.Overall), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(17, 2, ValueType.valueOf(Values.EmaxMinValue, Types.Overall), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(17, 3, ValueType.valueOf(Values.EmaxMaxValue, Types.Overall), ValueSubType.ACTMEASVALUE, DisplayValueSet.SINGLEENTRY);

        // Row 18 uses SPECVALUE as the sub type instead of ACTMEASVALUE for its three single-entry
        // cells.
        setSingleValue(18, 1, ValueType.valueOf(Values.Time, Types.Overall), ValueSubType.SPECVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(18, 2, ValueType.valueOf(Values.SerialNumber, Types.Overall), ValueSubType.SPECVALUE, DisplayValueSet.SINGLEENTRY);
        setSingleValue(18, 3, ValueType.valueOf(Values.FirmwareRelease, Types.Overall), ValueSubType.SPECVALUE, DisplayValueSet.SINGLEENTRY);
    }

    /**
     * Writes one full three-slot cell by putting the same key into all seven maps. The key row *
     * 100 + col stays unique only while col runs from 0 to 99; for example, row 1 col 100 and row
     * 2 col 0 both give 200.
     */
    private void setValues(int row, int col, ValueType Atype, ValueSubType ASubType,
                           ValueType Btype, ValueSubType BSubType,
                           ValueType Ctype, ValueSubType CSubType,
                           DisplayValueSet set) {
        // Every put in this method uses this same expression, so the seven maps stay aligned on
        // one key per cell.
        valueTypeA.put(row * 100 + col, Atype);
        valueSubTypeA.put(row * 100 + col, ASubType);
        valueTypeB.put(row * 100 + col, Btype);
        valueSubTypeB.put(row * 100 + col, BSubType);
        valueTypeC.put(row * 100 + col, Ctype);
        valueSubTypeC.put(row * 100 + col, CSubType);
        displayValueSet.put(row * 100 + col, set);
    }


    /**
     * Writes only slot B and the set kind. If it were used on a key that setValues had already
     * written, the A and C entries from that earlier call would remain in place.
     */
    private void setSingleValue(int row, int col, ValueType type, ValueSubType subType, DisplayValueSet set) {
        valueTypeB.put(row * 100 + col, type);
        valueSubTypeB.put(row * 100 + col, subType);
        displayValueSet.put(row * 100 + col, set);
    }

    // The getters take 0-based row and column
    public ValueType getDisplayValueTypeA(int row, int col) {
        // Turns the 0-based indices into the 1-based key. For example, (14, 3) gives 15*100 + 4 =
        // 1504, which is row 15 column 4, where slot A holds the summed active power with
        // MAXVALUE. Indices outside the filled grid, such as (0, -1), which gives 100, find no
        // entry and return null.
        return valueTypeA.get((row + 1) * 100 + col + 1);
    }

    /**
     * Uses the same key as getDisplayValueTypeA, so both return values for the same cell, or both
     * return null when the cell has no A slot.
     */
    public ValueSubType getDisplayValueSubTypeA(int row, int col) {
        return valueSubTypeA.get((row + 1) * 100 + col + 1);
    }

    /**
     * Returns a value for every defined cell, because both setters write slot B; it returns null
     * only for coordinates that were never written.
     */
    public ValueType getDisplayValueTypeB(int row, int col) {
        return valueTypeB.get((row + 1) * 100 + col + 1);
    }

    /**
     * Matches getDisplayValueTypeB for the same cell; for rows 9 to 12, 17 and 18 this is the only
     * sub type the cell has.
     */
    public ValueSubType getDisplayValueSubTypeB(int row, int col) {
        return valueSubTypeB.get((row + 1) * 100 + col + 1);
    }

    /**
     * Returns null for single-entry cells as well as for undefined cells, so a null here alone
     * does not show whether the cell exists.
     */
    public ValueType getDisplayValueTypeC(int row, int col) {
        return valueTypeC.get((row + 1) * 100 + col + 1);
    }

    /**
     * Same key as getDisplayValueTypeC; the two are null or non-null together for every cell
     * written by the setters.
     */
    public ValueSubType getDisplayValueSubTypeC(int row, int col) {
        return valueSubTypeC.get((row + 1) * 100 + col + 1);
    }

    /**
     * Callers can check this first: null means the cell is undefined, GENERALLY means slots A, B
     * and C are all filled, and SINGLEENTRY means only slot B is filled.
     */
    public DisplayValueSet getDisplayValueSet(int row, int col) {
        // The key is built in the same way as in the other getters, so all seven lookups for one
        // row and column refer to the same cell.
        return displayValueSet.get((row + 1) * 100 + col + 1);
    }


}
