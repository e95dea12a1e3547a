/*
 * Covers connection types that this GraphQL layer cannot edit. Reading reports only the type given
 * at construction, and every write attempt throws.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeUnsupportedService implements IDeviceConnectionTypeService {

  /**
   * The type given at construction; each read returns it, so the caller still learns which type
   * the device uses.
   */
  private final ConnectionTypes unsupportedType;

  public DeviceConnectionTypeUnsupportedService(ConnectionTypes unsupportedType) {
    this.unsupportedType = unsupportedType;
  }

  @Override
  public void mutateDeviceConnectionConfig(IDevice device, IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    // Throws before touching the device, so a failed call leaves the device unchanged.
    throw new UnsupportedOperationException("Mutating an unsupported connection type is not possible");
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    return DeviceConnectionTypeConfigInput
      .builder()
      .connectionType(unsupportedType)
      .build();
  }

}
