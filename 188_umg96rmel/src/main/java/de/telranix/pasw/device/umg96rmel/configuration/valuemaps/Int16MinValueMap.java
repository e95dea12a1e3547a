/*
 * Builds, once, a fixed table that ties each minimum-value measurement (a Values member paired
 * with a phase or sum Types member) to a Modbus register address, tagged with the MINVALUE
 * subtype. fillValueMap fills a ValueMapsHelper through three local helpers, all of which end in
 * the base class's five-argument putValue. The private constructor hands the filled helper to
 * AbstractValueMap, and callers reach the table only through getInstance.
 */
package de.telranix.pasw.device.umg96rmel.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemaps.AbstractValueMap;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public final class Int16MinValueMap extends AbstractValueMap {

    /**
     * Created eagerly when the class loads, so the table is filled exactly once, before any lookup
     * can run.
     */
    private static final Int16MinValueMap INSTANCE = new Int16MinValueMap();

    private Int16MinValueMap() {
        super(fillValueMap());
    }

    private static ValueMapsHelper fillValueMap() {
        ValueMapsHelper maps = new ValueMapsHelper(ValueSubType.MINVALUE);

        putValue(maps, Values.Frequency, Types.Overall, 4814);
        putValue(maps, Values.ZeroPhaseSeq, Types.Overall, 4815);
        putValue(maps, Values.NegativePhaseSeq, Types.Overall, 4816);
        putValue(maps, Values.PositivePhaseSeq, Types.Overall, 4817);

        // Each group takes three consecutive registers: 4818, 4819 and 4820 for L1, L2 and L3,
        // then the line-to-line group starts at 4821.
        putValue3(maps, Values.U_Effective, 4818);
        putValue3LL(maps, Values.U_Effective, 4821);

        putValue3(maps, Values.CosPhi, 4824);
        // The SUM13 entry takes the single register right after the three per-phase CosPhi
        // registers (4824 to 4826).
        putValue(maps, Values.CosPhi, Types.SUM13, 4827);
        putValue3(maps, Values.Powerfactor, 4828);
        putValue(maps, Values.Powerfactor, Types.SUM13, 4831);

        putValue3(maps, Values.TotalHarmonicDisturbation_U, 4832);
        putValue3LL(maps, Values.TotalHarmonicDisturbation_U, 4835);

        putValue3(maps, Values.U_Real, 4838);
        putValue3(maps, Values.U_Img, 4841);

        return maps;
    }

    public static Int16MinValueMap getInstance() {
        return INSTANCE;
    }

    /**
     * L1 gets the base address, L2 gets base+1 and L3 gets base+2, so the next group must start at
     * least three higher or the addresses overlap.
     */
    private static void putValue3(ValueMapsHelper maps, Values value, Integer basemodbusaddress) {
        putValue(maps, value, Types.L1, basemodbusaddress);
        putValue(maps, value, Types.L2, basemodbusaddress + 1);
        putValue(maps, value, Types.L3, basemodbusaddress + 2);
    }

    /**
     * Line-to-line order is L2L1, L3L2, L1L3 at base, base+1 and base+2; for example, 4835 gives
     * 4835, 4836 and 4837.
     */
    private static void putValue3LL(ValueMapsHelper maps, Values value, Integer basemodbusaddress) {
        putValue(maps, value, Types.L2L1, basemodbusaddress);
        putValue(maps, value, Types.L3L2, basemodbusaddress + 1);
        putValue(maps, value, Types.L1L3, basemodbusaddress + 2);
    }

    /**
     * Every entry of this map is registered with ValueFormat.UInt16 and with the MINVALUE subtype
     * already set on the helper.
     */
    private static void putValue(ValueMapsHelper maps, Values value, Types type, Integer modbusaddress) {
        putValue(value, type, modbusaddress, ValueFormat.UInt16, maps);
    }
}
