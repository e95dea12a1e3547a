/*
 * Holds the average-value Modbus parameters in one eagerly built singleton. The private
 * constructor runs the average-value builder with a ValueParamFactory, passes the resulting
 * parameters to the base class and keeps the address ranges as a read-only set.
 */
package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderAvgValues;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.Collections;
import java.util.Set;

public class AvgValueMap extends AbstractValueMaps {

    private static AvgValueMap INSTANCE = new AvgValueMap();
    private final Set<AddressRange> m_AddrRangeContent;

    private AvgValueMap() {
        // The builder runs before the superclass constructor, because it is called inside the
        // argument to this(...).
        this(fillValueList());
    }

    private AvgValueMap(ValueMapsHelper<ValueParams> maps) {
        super(maps.getValueParams());
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    private static ValueMapsHelper<ValueParams> fillValueList() {
        return new ValueMapBuilderAvgValues<ValueParams>().fillValueList(new ValueParamFactory());
    }

    public static AvgValueMap getInstance() {
        return INSTANCE;
    }

    public Set<AddressRange> getAddressRangeContents() {
        // Callers receive a read-only view and cannot change the stored ranges.
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }
}
