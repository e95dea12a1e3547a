/*
 * Builds the min/max value map for gridded mean values. It registers the max, min and avg address
 * ranges, then maps each base quantity and phase type to the avg register of its gridded
 * counterpart. Only entries with the avg min/max type and content VALUE are put; no entries for
 * the min or max types are added.
 */
package de.telranix.pasw.device.umg103plusbase.griddedmeanvalues;

import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.minmax.valuemap.BaseMinMaxValueMapsHelper;
import de.telranix.pasw.device.valuelist.minmax.valuemap.MinMaxParamFactory;
import de.telranix.pasw.device.valuelist.minmax.valuemap.MinMaxValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

public class GriddedMeanValueMapBuilder {

    private static final Types[] TYPES_VOLTAGE = GriddedMeanValueList.getTypesVoltage();
    private static final Types[] TYPES_CURRENT = GriddedMeanValueList.getTypesCurrent();
    private static final Types[] TYPES_POWER = GriddedMeanValueList.getTypesPower();

    /**
     * Creates a new helper on each call; GriddedMeanValueParamsMap keeps the result of a single
     * call.
     */
    public BaseMinMaxValueMapsHelper<IMinMaxValueParams> fillValueList() {

        final MinMaxValueMapsHelper<IMinMaxValueParams> maps = new MinMaxValueMapsHelper<>(new MinMaxParamFactory());

        for (AddressRange addrRange : GriddedMeanValueList.getAddressRanges()) {
            maps.addAddressRange(addrRange);
        }
        addValueTypes(maps, Values.U_Effective, Values.GriddedMeanValueVoltage, TYPES_VOLTAGE, MinMaxTypesGriddedMeanValue.GRIDDED_MEAN_VALUE_AVG);
        addValueTypes(maps, Values.I_Effective, Values.GriddedMeanValueCurrent, TYPES_CURRENT, MinMaxTypesGriddedMeanValue.GRIDDED_MEAN_VALUE_AVG);
        addValueTypes(maps, Values.PowerActive, Values.GriddedMeanValuePowerActive, TYPES_POWER, MinMaxTypesGriddedMeanValue.GRIDDED_MEAN_VALUE_AVG);
        addValueTypes(maps, Values.PowerReactive, Values.GriddedMeanValuePowerReactive, TYPES_POWER, MinMaxTypesGriddedMeanValue.GRIDDED_MEAN_VALUE_AVG);
        addValueTypes(maps, Values.PowerApparent, Values.GriddedMeanValuePowerApparent, TYPES_POWER, MinMaxTypesGriddedMeanValue.GRIDDED_MEAN_VALUE_AVG);
        addValueTypes(maps, Values.CosPhi, Values.GriddedMeanValueCosPhi, TYPES_POWER, MinMaxTypesGriddedMeanValue.GRIDDED_MEAN_VALUE_AVG);

        return maps;
    }

    /**
     * The base value names the map entry, while the gridded value and the type only select the
     * register. For example, PowerReactive with SUM13 looks up gridded reactive power SUM13 at
     * offset 60, giving 32212. Every type passed needs an entry in the offset table, or the lookup
     * throws.
     */
    private void addValueTypes(MinMaxValueMapsHelper<IMinMaxValueParams> maps, Values value, Values griddedValue, Types[] types, IMinMaxType minMaxType) {
        for (int typeIndex = 0; typeIndex < types.length; typeIndex++) {

            Types type = types[typeIndex];
            int modbusReg = GriddedMeanValueList.getModbusRegisterForValueTypeAvg(ValueType.valueOf(griddedValue, type));

            maps.putValue(value, type, minMaxType, ContentType.VALUE, modbusReg);
        }
    }

}
