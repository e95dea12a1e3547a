/*
 * Builds the Modbus address map for drag indicator values. Each covered quantity gets a value
 * address and a timestamp address for every phase and interval. Three interval blocks are
 * registered as address ranges, and addValueType then fills them from per-quantity base addresses.
 */
package de.telranix.pasw.device.umg96rm.dragindicator;

import de.telranix.pasw.device.umg96rmbase.minmax.declarations.ContentType;
import de.telranix.pasw.device.umg96rmbase.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.BaseMinMaxValueMapsHelper;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.MinMaxParamFactory;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.MinMaxValueMapsHelper;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

public class DragIndicatorValueMapBuilder {
    /**
     * Phases indexed by i in addValueType. Current has no SUM13 entry, so its blocks span three
     * slots instead of four.
     */
    private static final Types[] TYPES_CURRENT = {Types.L1, Types.L2, Types.L3};
    private static final Types[] TYPES_POWER = {Types.L1, Types.L2, Types.L3, Types.SUM13};
    /**
     * Indexed by j in addValueType. Each entry selects one of the three interval blocks.
     */
    private static final IMinMaxType[] MINMAX_UNSIGNED = {
            MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL1,
            MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL2,
            MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL3
    };
    private static final IMinMaxType[] MIN_MAX_NEG = new IMinMaxType[]{
            MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL1,
            MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL2,
            MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL3
    };
    private static final IMinMaxType[] MINMAX_POS = new IMinMaxType[]{
            MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL1,
            MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL2,
            MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL3
    };


    public BaseMinMaxValueMapsHelper<IMinMaxValueParams> fillValueList() {
        final MinMaxValueMapsHelper<IMinMaxValueParams> maps = new MinMaxValueMapsHelper<>(new MinMaxParamFactory());

        // Each range holds 0x3c addresses, which is exactly the j * 0x3c stride that addValueType
        // uses between intervals.
        maps.addAddressRange(new AddressRange(0x1756, 0x1791));
        maps.addAddressRange(new AddressRange(0x1792, 0x17cd));
        maps.addAddressRange(new AddressRange(0x17ce, 0x1809));

        // The bases are laid out back to back and fill interval 1 exactly. Current values start at
        // 0x1756 and timestamps at 0x175C, apparent power uses 0x1762 and 0x176A, and the last
        // active power timestamp (SUM13) is at 0x1790, ending at 0x1791.
        addValueType(maps, Values.I_Effective, TYPES_CURRENT, MINMAX_UNSIGNED, 0x1756, 0x175C);

        addValueType(maps, Values.PowerApparent, TYPES_POWER, MINMAX_UNSIGNED, 0x1762, 0x176A);

        // Active power is registered twice, and only the min/max type set tells the two series
        // apart.
        addValueType(maps, Values.PowerActive, TYPES_POWER, MINMAX_POS, 0x1772, 0x177a);
        addValueType(maps, Values.PowerActive, TYPES_POWER, MIN_MAX_NEG, 0x1782, 0x178a);

        return maps;
    }

    /**
     * Each value and timestamp address is base + j * 0x3c + i * 2. For example, active power SUM13
     * (i=3) with CONSUMPTION_INTVL2 (j=1) gives a value at 0x1772 + 0x3c + 6 = 0x17B4 and a
     * timestamp at 0x177a + 0x3c + 6 = 0x17BC, both inside the second range.
     */
    private void addValueType(final MinMaxValueMapsHelper<IMinMaxValueParams> maps, final Values value,
                              final Types[] types, final IMinMaxType[] minMaxTypes, final int baseAddrValue, final int baseAddrTime
    ) {
        for (int i = 0; i < types.length; i++) {
            final Types type = types[i];

            for (int j = 0; j < minMaxTypes.length; j++) {
                final IMinMaxType minMaxType = minMaxTypes[j];
                maps.putValue(value, type, minMaxType, ContentType.VALUE, baseAddrValue + j * 0x3c + i * 2);
                maps.putValue(value, type, minMaxType, ContentType.TIMESTAMP, baseAddrTime + j * 0x3c + i * 2);
            }
        }
    }

}
