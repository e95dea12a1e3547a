/*
 * Builds, when the class loads, the only instance of the max-average value map. The builder's
 * parameter list goes to the base class, and its address ranges are kept as an unmodifiable set
 * for callers such as the combined min/max lookup.
 */
package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderMaxAvgValues;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.Collections;
import java.util.Set;

public class MaxAvgValueMap extends AbstractValueMaps {

    private static MaxAvgValueMap INSTANCE = new MaxAvgValueMap();
    private final Set<AddressRange> m_AddrRangeContent;

    private MaxAvgValueMap() {
        // fillValueList is static, so it can run inside this(...) before the object exists.
        this(fillValueList());
    }

    private MaxAvgValueMap(ValueMapsHelper<ValueParams> maps) {
        super(maps.getValueParams());
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    private static ValueMapsHelper<ValueParams> fillValueList() {
        return new ValueMapBuilderMaxAvgValues<ValueParams>().fillValueList(new ValueParamFactory());
    }

    public static MaxAvgValueMap getInstance() {
        return INSTANCE;
    }

    public Set<AddressRange> getAddressRangeContents() {
        // The constructors are private and only INSTANCE is created, so this is the same set that
        // this object holds.
        return Collections.unmodifiableSet(INSTANCE.m_AddrRangeContent);
    }
}
