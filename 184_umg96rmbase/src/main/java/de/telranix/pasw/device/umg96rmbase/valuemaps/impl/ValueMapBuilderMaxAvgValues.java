/*
 * Builds the register map for maximum averaged values of current and active power, per phase and
 * as a sum. The entries are floats placed two addresses apart, and the map also declares the
 * address range they occupy.
 */
package de.telranix.pasw.device.umg96rmbase.valuemaps.impl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueMapBuilderMaxAvgValues<T extends IFloatValueParams> {

    public ValueMapsHelper<T> fillValueList(final IFloatValueParamFactory<T> pInfoFactory) {
        // Maps erzeugen
        MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(pInfoFactory, ValueSubType.MAXAVGVALUE, ValueFormat.Float);

        // The range runs from the first entry at 0xDA8 to 0xDB7, one past the last start at 0xDB6,
        // so it covers all eight two-address entries below.
        maps.addAddressRange(new AddressRange(0xDA8, 0xDB7));

        maps.putValue(Values.I_Effective, Types.L1, 0xDA8); // 3496,
        maps.putValue(Values.I_Effective, Types.L2, 0xDAA); // 3498,
        maps.putValue(Values.I_Effective, Types.L3, 0xDAC); // 3500,
        maps.putValue(Values.I_Effective, Types.SUM13, 0xDAE); // 3502,
        maps.putValue(Values.PowerActive, Types.L1, 0xDB0); // 3504,
        maps.putValue(Values.PowerActive, Types.L2, 0xDB2); // 3506,
        maps.putValue(Values.PowerActive, Types.L3, 0xDB4); // 3508,
        maps.putValue(Values.PowerActive, Types.SUM13, 0xDB6); // 3510,

        return maps;
    }
}
