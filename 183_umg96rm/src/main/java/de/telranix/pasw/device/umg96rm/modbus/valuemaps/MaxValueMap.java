/*
 * Provides maximum-value Modbus parameters through a final singleton created when the class is
 * first used. A static builder call produces the parameters for the base class and the address
 * ranges, which are stored wrapped in an unmodifiable set.
 */
package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderMaxValues;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.Collections;
import java.util.Set;

public class MaxValueMap extends AbstractValueMaps {

    private static final MaxValueMap INSTANCE = new MaxValueMap();
    private final Set<AddressRange> m_AddrRangeContent;

    private MaxValueMap() {
        // Chains to the helper-taking constructor so the build result is used for both the
        // parameters and the ranges.
        this(fillValueList());
    }

    private MaxValueMap(ValueMapsHelper<ValueParams> maps) {
        super(maps.getValueParams());
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    private static ValueMapsHelper<ValueParams> fillValueList() {
        return new ValueMapBuilderMaxValues<ValueParams>().fillValueList(new ValueParamFactory());
    }

    public static MaxValueMap getInstance() {
        return INSTANCE;
    }

    public Set<AddressRange> getAddressRangeContents() {
        // Wraps the set again, so the caller still gets a view it cannot modify.
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }
}
