/*
 * Base for this module's Modbus services, adding a preferred update interval that is read from the
 * device's connection type.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusConnector;
import de.telranix.pasw.device.core.modbus.servicesupplier.IThreadNameProvider;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusAdd;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.impl.modbus.modbusservice.BaseImplModbusService;

import java.util.Optional;

/**
 * GenericModbus modbus service definition
 */
public abstract class BaseModbusService extends BaseImplModbusService implements IModbusServiceExt {

  public BaseModbusService(IDevice device, IModbusConnector modbusConnector, IThreadNameProvider threadnameProvider) {
    super(device, modbusConnector, threadnameProvider);
  }

  @Override
  public int getPreferredUpdateInterval() {
    // If the connection type is null or does not implement IConnectionTypeGenericModbusAdd, the
    // mapping yields null, the Optional ends empty and 1000 is returned. Otherwise the connection
    // type's own value is used; the int is boxed, so it is never null.
    return Optional.ofNullable(getDevice().getConnectionType())
            .map(conType -> (conType instanceof IConnectionTypeGenericModbusAdd) ? (IConnectionTypeGenericModbusAdd) conType : null)
            .map(genModbusConType -> genModbusConType.getPreferredUpdateInterval())
            .orElse(1000);
  }
}
