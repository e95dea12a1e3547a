/*
 * Looks up a device's time point for its auto-reading or auto-time-sync plan. Each method asks
 * DeviceAutoSyncPlanService for the matching configuration group through a detail lookup function,
 * converts the group with TimePointBuilder, and returns empty when no group comes back.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePoint;

import de.telranix.pasw.graphql.service.device.DeviceAutoSyncPlanService;

import java.util.Optional;

@Deprecated
public class TimePointRetriever {
  public static Optional<TimePoint> getNextReadingTimePointForDevice(String deviceId) {
    return DeviceAutoSyncPlanService
      .getConfigGroup(deviceId, DeviceAutoSyncPlanService::getTimeInstantDetailsForDeviceAutoSync)
      .map(TimePointBuilder::buildFromConfigGroup);
  }

  public static Optional<TimePoint> getAutoTimeSyncTimePointForDevice(String deviceId) {
    return DeviceAutoSyncPlanService
      .getConfigGroup(deviceId, DeviceAutoSyncPlanService::getTimeInstantDetailsForDeviceAutoTimeSync)
      .map(TimePointBuilder::buildFromConfigGroup);
  }
}
