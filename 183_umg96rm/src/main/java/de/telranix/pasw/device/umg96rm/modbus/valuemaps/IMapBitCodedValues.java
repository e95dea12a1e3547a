package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

/**
 * The interface to access the bitencoded values
 *
 */
public interface IMapBitCodedValues {

    /**
     * Returns the values and their types contained in this map.
     */
    Map<Values, Set<Types>> getValueMap();

    /**
     * Check if a valuetype is represented in this bitvaluemap
     *
     * @param type the value
     * @return true if valuetype is supported within this map
     */
    boolean containsValueType(ValueType type);

    /**
     * Get the parameters how we can retrieve the value.
     *
     * @param valueType the value type
     * @return the valueparams
     */
    BitValueParams getValueParams(ValueType valueType);

    /**
     * The ranges that putValue registers value types in; BitValueMapHelper.putValue calls
     * addValueType on the range passed to it.
     */
    Set<AddressRange> getAddressRangeContents();

    /**
     * Returns the {@link ValueFormat} for a concrete modbus address.
     *
     * @param addr the given modbus address
     * @return the format of the value
     */
    ValueFormat addr2ValueFormat(Integer addr);
}
