package de.telranix.pasw.project.ui.installegg.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;

/** Collection of Tools that filter the DeviceManager DeviceList for valid and connectable Devices hosted in Projects */
public final class DeviceListTools
{
  private DeviceListTools()
  {
  }

  // project utilities

  /**
   * Returns a stream with all devices that are not deleted, enabled and have a device,
   * taken from the device manager in the project lookup
   */
  public static Stream<DeviceInformation> getProjectDevices(Project project)
  {
    // The lookup may find no device manager; the overload below then returns an empty stream.
    return getProjectDevices(project.getLookup().lookup(IDBDeviceManager.class));
  }

  /** Filters a device manager and returns a stream with all devices that are not deleted, enabled and have a device */
  public static Stream<DeviceInformation> getProjectDevices(IDBDeviceManager devMgr)
  {
    Stream.Builder<DeviceInformation> builder = Stream.builder();

    // A null manager or a null device collection gives an empty stream, not an exception. The
    // filtered devices are copied into the builder at call time, so later changes to the manager
    // do not show in the returned stream.
    Optional.ofNullable(devMgr)
            .map(IDBDeviceManager::getDevices)
            .map(Collection::stream)
            .map(devStream -> devStream.filter(devInfo -> isDeviceValidAndConnectable(devInfo)))
            .ifPresent(devStream -> devStream.forEach(builder::accept));

    return builder.build();
  }

  private static boolean isDeviceValidAndConnectable(DeviceInformation devInfo)
  {
    // Also drops null entries from the manager's collection.
    return devInfo != null
           && !devInfo.isDeleted()
           && devInfo.isEnabled()
           && devInfo.getDevice() != null;
  }

}
