/*
 * Anonymous OPC UA connection type that restricts the selectable protocol to OPC binary and, as a
 * service factory, hands service setup for a device to ServiceRegistrator.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua.BaseConnTypeOpcUAAnonymous;

import java.util.Collections;
import java.util.Set;

public class ConnectionTypeOPC extends BaseConnTypeOpcUAAnonymous implements IServiceFactory
{
  // The list of supported protocol types. Only binary is supported. //
  private static final Set<OPCProtocolType> SELECTABLE_PROTOCOL_TYPES = Collections.singleton(OPCProtocolType.OPC_BINARY);

  public ConnectionTypeOPC()
  {
    super();
  }

  @Override
  public Set<OPCProtocolType> getSelectableProtocolTypes()
  {
    // The same immutable singleton set is returned on every call.
    return SELECTABLE_PROTOCOL_TYPES;
  }

  @Override
  public void setupServices(IDevice device)
  {
    // Registration is delegated entirely; nothing else is set up here.
    ServiceRegistrator.registerDeviceServices(device);
  }
}
