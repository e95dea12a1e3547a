/*
 * Builds the min-max parameter map for drag indicators. It registers the three Modbus address
 * ranges, then stores a value register and a timestamp register in a MinMaxValueMapsHelper for
 * each quantity, phase and interval. Interval i of a quantity reads from block i of
 * DragIndicatorValueList, so the addresses here must stay consistent with that class's layout.
 */
package de.telranix.pasw.device.umg103plusbase.dragindicator;

import static de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorValueList.getFirstAddressForValue;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL1;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL2;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_CONSUMPTION_INTVL3;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL1;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL2;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL3;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL1;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL2;
import static de.telranix.pasw.device.umg103plusbase.dragindicator.MinMaxTypesDragIndicator.DRAG_INDICATOR_SUPPLY_INTVL3;

import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.minmax.valuemap.BaseMinMaxValueMapsHelper;
import de.telranix.pasw.device.valuelist.minmax.valuemap.MinMaxParamFactory;
import de.telranix.pasw.device.valuelist.minmax.valuemap.MinMaxValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

/**
 * Fill the value map with values and register for min-max values.
 */
public class DragIndicatorValueMapBuilder {

    /**
     * These arrays are shared with DragIndicatorValueList, so phase order, and with it the
     * two-register phase offset, is the same in both classes.
     */
    private static final Types[] TYPES_CURRENT = DragIndicatorValueList.TYPES_CURRENT;
    private static final Types[] TYPES_POWER = DragIndicatorValueList.TYPES_POWER;

    /**
     * Each array lists intervals 1 to 3 in order. Position i pairs with index i of the
     * base-address arrays, which is the suffix-(i+1) register block.
     */
    private static final IMinMaxType[] MINMAX_UNSIGNED = { DRAG_INDICATOR_INTVL1, DRAG_INDICATOR_INTVL2,
        DRAG_INDICATOR_INTVL3 };
    private static final IMinMaxType[] MIN_MAX_NEG = { DRAG_INDICATOR_SUPPLY_INTVL1, DRAG_INDICATOR_SUPPLY_INTVL2,
        DRAG_INDICATOR_SUPPLY_INTVL3 };
    private static final IMinMaxType[] MINMAX_POS = { DRAG_INDICATOR_CONSUMPTION_INTVL1,
        DRAG_INDICATOR_CONSUMPTION_INTVL2, DRAG_INDICATOR_CONSUMPTION_INTVL3 };

    /**
     * fillValueList Fills the Map with values (value types) with corresponding modbus values/registers.
     *
     * @return MinMaxValueMapsHelper
     */
    public BaseMinMaxValueMapsHelper<IMinMaxValueParams> fillValueList() {
        MinMaxValueMapsHelper<IMinMaxValueParams> maps = new MinMaxValueMapsHelper<>(new MinMaxParamFactory());
        // The helper receives every block that the addresses below fall in.
        for (AddressRange addrRange : DragIndicatorValueList.getAddressRanges()) {
            maps.addAddressRange(addrRange);
        }

        // Timestamp bases sit six registers after the value bases, past the three current floats:
        // 7000 + 6 = 7006, and likewise 7066 and 7126.
        addValueType(maps, Values.I_Effective, TYPES_CURRENT, MINMAX_UNSIGNED,
                new int[] { getFirstAddressForValue(Values.DragIndicator_I_1),
                    getFirstAddressForValue(Values.DragIndicator_I_2), getFirstAddressForValue(Values.DragIndicator_I_3) },
                new int[] { 7006, 7066, 7126 });
        // Apparent power has four phases, so its timestamps start eight registers after its
        // values: 7012 + 8 = 7020.
        addValueType(maps, Values.PowerApparent, TYPES_POWER, MINMAX_UNSIGNED,
                new int[] { getFirstAddressForValue(Values.DragIndicator_S_1),
                    getFirstAddressForValue(Values.DragIndicator_S_2), getFirstAddressForValue(Values.DragIndicator_S_3) },
                new int[] { 7020, 7080, 7140 });
        // Active power is entered twice under the same Values key; the consumption and supply
        // min-max types keep the two sets of entries apart.
        addValueType(maps, Values.PowerActive, TYPES_POWER, MINMAX_POS,
                new int[] { getFirstAddressForValue(Values.DragIndicator_P_Consumption_1),
                    getFirstAddressForValue(Values.DragIndicator_P_Consumption_2),
                    getFirstAddressForValue(Values.DragIndicator_P_Consumption_3) },
                new int[] { 7036, 7096, 7156 });
        addValueType(maps, Values.PowerActive, TYPES_POWER, MIN_MAX_NEG,
                new int[] { getFirstAddressForValue(Values.DragIndicator_P_Supply_1),
                    getFirstAddressForValue(Values.DragIndicator_P_Supply_2),
                    getFirstAddressForValue(Values.DragIndicator_P_Supply_3) },
                new int[] { 7052, 7112, 7172 });

        return maps;
    }
    
    /**
     * For phase index t and interval index m, both addresses are base[m] + 2t. E.g. PowerApparent
     * SUM13 in interval 2 gives value 7072 + 6 = 7078 and timestamp 7080 + 6 = 7086, which matches
     * getModbusRegForTimestamp. Both base arrays need at least as many entries as minMaxTypes.
     */
    private void addValueType(MinMaxValueMapsHelper<IMinMaxValueParams> maps, Values value, Types[] types,
            IMinMaxType[] minMaxTypes, int baseAddrValue[], int baseAddrTime[]) {
        for (int typeIndex = 0; typeIndex < types.length; typeIndex++) {
            Types type = types[typeIndex];
            for (int minMaxIndex = 0; minMaxIndex < minMaxTypes.length; minMaxIndex++) {
                IMinMaxType minMaxType = minMaxTypes[minMaxIndex];
                maps.putValue(value, type, minMaxType, ContentType.VALUE, baseAddrValue[minMaxIndex] + (typeIndex * 2));
                maps.putValue(value, type, minMaxType, ContentType.TIMESTAMP,
                        baseAddrTime[minMaxIndex] + (typeIndex * 2));
            }
        }
    }
}
