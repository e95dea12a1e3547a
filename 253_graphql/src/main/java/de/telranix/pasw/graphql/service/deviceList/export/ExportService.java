/*
 * Resolves a device list by id through one static DeviceListService shared by every call. An
 * unknown id raises that service's missing-entity exception.
 */
package de.telranix.pasw.graphql.service.deviceList.export;

import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;

import org.openide.util.NotImplementedException;

public class ExportService {

  private static final DeviceListService SERVICE = new DeviceListService();

  public static void main(final String deviceListId) {
    final var devicelist = SERVICE.getById(deviceListId).orElseThrow(()-> DeviceListService.getMissingEntityException(deviceListId));
    throw new NotImplementedException("TODO");
  }

}
