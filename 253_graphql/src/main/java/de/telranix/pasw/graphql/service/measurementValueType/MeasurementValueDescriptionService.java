/*
 * Turns a device's cached value descriptions into IValues through the bridge. The device is passed
 * as an Optional that is empty when the DeviceInformation holds none.
 */
package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class MeasurementValueDescriptionService {
    
    /**
     * Keeps the order in which the cache returns the descriptions, one IValue per description.
     */
    public static Collection<IValue> historicalIValuesFromDevice(final DeviceInformation di) {
        return di.getValueDescCache().getValueDescriptions().stream()
                .map(vd -> MeasurementValueTypeBridge.BRIDGE_VD_IVAL.convert(
                    vd, 
                    Optional.ofNullable(di.getDevice())
        ))
                .collect(Collectors.toList());
    }
        
    /**
     * Sorts by the register-number comparator before converting. The LinkedHashMap keeps keys in
     * order of first appearance in that sorted order, so both the key order and each group's list
     * follow register order.
     */
    public static Map<String, List<IValue>> historicalIValuesFromDeviceGroupedByValues(final DeviceInformation di){
        return di.getValueDescCache().getValueDescriptions().stream()
                .sorted(new ValueDescription.RegisterNumberBasedFullComparator())
                .map(vd -> MeasurementValueTypeBridge.BRIDGE_VD_IVAL.convert(
                        vd,
                        Optional.ofNullable(di.getDevice()
        )))
                .collect(Collectors.groupingBy(
                        MeasurementValueTypeIdHelper::getValueTypeId,
                        LinkedHashMap::new,
                        Collectors.toList()
        ));
    }
}
