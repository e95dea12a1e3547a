/*
 * Defines the maximum-average register map as a singleton created at class loading. It holds eight
 * current and active-power entries, two addresses apart, within one block that the
 * AbstractValueMap constructor indexes.
 */
package de.telranix.pasw.device.umg96rmel.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Class that holds the maps for the max average Value Mapping.
 * Modbus-Addresses 0x0DA8 .. 0x0DB7
 */
public final class MaxAvgValueMap extends AbstractValueMap {

    private static final MaxAvgValueMap INSTANCE = new MaxAvgValueMap();

    private MaxAvgValueMap() {
        super(fillValueMap());
    }

    private static ValueMapsHelper fillValueMap() {
        ValueMapsHelper maps =  new ValueMapsHelper(ValueSubType.MAXAVGVALUE);

        // The single range ends at 0x0DB7, so it covers the last entry's start, 0x0DB6, and the
        // address after it.
        maps.addAddressRange(new AddressRange(0x0DA8, 0x0DB7));
        
        putValue(Values.I_Effective, Types.L1, 0x0DA8, maps);
        putValue(Values.I_Effective, Types.L2, 0x0DAA, maps);
        putValue(Values.I_Effective, Types.L3, 0x0DAC, maps);
        // SUM13 follows the three phases at 0x0DAE; PowerActive repeats the same pattern from
        // 0x0DB0.
        putValue(Values.I_Effective, Types.SUM13, 0x0DAE, maps);
        putValue(Values.PowerActive, Types.L1, 0x0DB0, maps);
        putValue(Values.PowerActive, Types.L2, 0x0DB2, maps);
        putValue(Values.PowerActive, Types.L3, 0x0DB4, maps);
        putValue(Values.PowerActive, Types.SUM13, 0x0DB6, maps);

        return maps;
    }

    public static MaxAvgValueMap getInstance() {
        return INSTANCE;
    }

}
