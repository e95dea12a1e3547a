/*
 * Static tests on a DeviceInformation entry: whether its device's unique name equals a filter's
 * name, equals any name in a set, or whether its connection type ID resolves to a given
 * ConnectionTypes constant. Every test reads through di.getDevice(), so an entry without a device
 * gets a null name and matches no filter.
 */
package de.telranix.pasw.db.project.impl.pie;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Contains helper functions, to check against given values.
 */
public class PredicateHelper {

  static boolean isOf(DeviceInformation di, DeviceFilter filter) {
    // Objects.equals tolerates a null unique name and then returns false, since every filter name
    // is non-null.
    return Objects.equals(filter.getUniqueName(), getUniqueName(di));
  }

  static boolean isAnyOf(DeviceInformation di, Set<DeviceFilter> filter) {
    // An empty set makes anyMatch return false.
    return filter.stream().anyMatch(f -> isOf(di, f));
  }

  static boolean hasConnectionTypes(DeviceInformation di, ConnectionTypes types) {
    // A null at any step falls back to ParentDevice, so asking for ParentDevice also matches
    // entries with no device. An ID that names no ConnectionTypes constant makes valueOf throw
    // IllegalArgumentException.
    return Optional.ofNullable(di.getDevice())
            .map(IDevice::getConnectionType)
            .map(IConnectionType::getConnectionType)
            .map(IConnectionTypeDescr::getID)
            .map(ConnectionTypes::valueOf).orElse(ConnectionTypes.ParentDevice)
            == types;
  }

  private static String getUniqueName(DeviceInformation dev) {
    // A null at any step of the chain yields null, so such an entry matches no named filter.
    return Optional.ofNullable(dev.getDevice())
            .map(IDevice::getDeviceInformation)
            .map(IDeviceInformation::getUniqueName)
            .orElse(null);
  }
}
