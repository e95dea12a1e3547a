/*
 * Singleton value map of MAXAVGVALUE entries in Float format. It holds the effective current and
 * the active power at fixed base addresses, plus the address range their registers are read from.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class MaxAvgValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final MaxAvgValueMap INSTANCE = new MaxAvgValueMap();

    private MaxAvgValueMap() {
        super(fillValueList());
    }

    private static ValueMapsHelper<ValueParams> fillValueList() {
        final MapsCreatorSubTyped<ValueParams> maps = new MapsCreatorSubTyped<>(new ValueParamFactory(), ValueSubType.MAXAVGVALUE, ValueFormat.Float);

        setAddressRanges(maps);

        putValue4(maps, Values.I_Effective, 3248);
        putValue4(maps, Values.PowerActive, 3256);

        return maps;
    }

    /**
     * Adds whatever putValue3 creates at baseAddr, then a SUM13 entry three Float widths past
     * baseAddr. For the effective current that is 3248 + 3 × the Float size in words.
     */
    private static void putValue4(final MapsCreatorSubTyped<ValueParams> maps, final Values value, final int baseAddr) {
        maps.putValue3(value, baseAddr);
        maps.putValue(value, Types.SUM13, Integer.valueOf(baseAddr + (ValueFormat.Float.getSizeInWords() * 3)));
    }

    private static void setAddressRanges (final ValueMapsHelper<ValueParams> maps) {
        // This single range, 3248–3263, has to cover the registers of both base addresses, 3248
        // and 3256. Moving or adding a value means changing this range with it.
        maps.addAddressRange(new AddressRange(3248, 3263));
    }

    public static MaxAvgValueMap getInstance() {
      return INSTANCE;
    }
}
