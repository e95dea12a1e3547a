/*
 * Supplies minimum-value Modbus parameters as one final singleton created when the class
 * initialises. The minimum-value builder fills a helper through a ValueParamFactory, the base
 * class keeps the parameter list, and the address ranges are stored read-only.
 */
package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderMinValues;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.Collections;
import java.util.Set;

public class MinValueMap extends AbstractValueMaps {

    private static final MinValueMap INSTANCE = new MinValueMap();
    private final Set<AddressRange> m_AddrRangeContent;

    private MinValueMap() {
        this(fillValueList());
    }

    private MinValueMap(ValueMapsHelper<ValueParams> maps) {
        super(maps.getValueParams());
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    private static ValueMapsHelper<ValueParams> fillValueList() {
        // A new builder and factory are used, and this runs only once because INSTANCE is the only
        // instance ever created.
        return new ValueMapBuilderMinValues<ValueParams>().fillValueList(new ValueParamFactory());
    }

    public static MinValueMap getInstance() {
        return INSTANCE;
    }

    public Set<AddressRange> getAddressRangeContents() {
        // Returns a view, so it can't be used to change the ranges built above.
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }
}
