/*
 * Supplies a predicate that decides whether a device-list assignment entry passes one yes/no
 * column filter. It reads the filter type and the optional persisted filter from a
 * BooleanFilterPayload. A missing or inactive filter lets every entry through; otherwise the
 * entry's device information is tested with the DevicePredicate chosen by the filter type.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.graphql.service.device.DevicePredicate;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.util.Map;
import java.util.function.BiPredicate;

import org.openide.util.NotImplementedException;

public class BooleanFilterHelper {

  private BooleanFilterHelper(){
  }

  public static final BiPredicate<BooleanFilterPayload, Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>> filterPredicate = (filterPayload, deviceAssignmentEntry) -> {

    final var columnFilterType = filterPayload.columnFilterType();
    final var optFilter = filterPayload.valueFilter();

    var deviceMeetsCondition = optFilter.map(filter -> {

      if (!filter.isActive()){
        return true;
      }

      var deviceInformationFacade = deviceAssignmentEntry.getValue();
      var optDeviceInformation = deviceInformationFacade.getDeviceInformation();
      // An active filter rejects an entry whose facade holds no device information, because
      // neither condition can be tested.
      if (optDeviceInformation.isEmpty()){
        return false;
      }
      var di = optDeviceInformation.get();

      return switch (columnFilterType){
        // Requires a physical device that is not OPC UA, so a physical OPC UA device fails.
        case IS_MEASUREMENT_DEVICE -> DevicePredicate.IS_PHYSICAL.test(di) && !DevicePredicate.IS_OPC_UA.test(di);
        case IS_DEVICE_WITHOUT_HOSTNAME -> DevicePredicate.IS_WITHOUT_HOSTNAME.test(di);

        // Any other filter type throws NotImplementedException, but only once an active filter is
        // evaluated; each new boolean type needs its own case here.
        default -> throw new NotImplementedException("Unsupported column filter type: " + columnFilterType + " in " + BooleanFilterHelper.class);
      };

    }).orElse(true);

    return deviceMeetsCondition;
  };
}
