/*
 * Contract for per-connection-type handlers: one method writes a GraphQL config input into a
 * device's connection type, and the other builds such an input from the device.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public interface IDeviceConnectionTypeService {

  public void mutateDeviceConnectionConfig(IDevice device, IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig);

  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device);
}
