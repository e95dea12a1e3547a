/*
 * Sets up a Modbus-over-Ethernet connection type that carries a device-module selection alongside
 * the base connection settings. The constructor builds the selection from the module list, exposes
 * it through a fixed Lookup and registers its type config as an element. Reading and writing the
 * connection string both handle the base parameters first and the selection's parameters after
 * them, so the two orders stay aligned. Two settings match only when the base settings match and
 * both module selections are equal. Service setup goes through one static registrator shared by
 * every instance.
 */
package de.telranix.pasw.device.umg96pql.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleListUMG96PQL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * this is the default-connection type for modbus over ethernet
 */
public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

  /**
   * Built once when the class loads. It chains the device-specific registrator and then the
   * Ethernet registrator, in that order.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
      .addRegistrator(de.telranix.pasw.device.umg96pql.modbus.baseimpl.ServiceRegistrator.getInstance())
      .addRegistrator(ModbusEthernetRegistrator.getInstance())
      .build();

  private final Lookup m_Lookup;

  // selection for device-module
  private final DeviceModuleSelection m_DeviceModuleSelection;

  public ConnectionTypeModbusEthernet() {
    m_DeviceModuleSelection = new DeviceModuleSelection(DeviceModuleListUMG96PQL.getModuleSelectables());
    // The fixed lookup holds exactly this selection object. getLookup therefore exposes the same
    // instance that setConnParameters later updates.
    m_Lookup = Lookups.fixed(m_DeviceModuleSelection);
    registerElement(m_DeviceModuleSelection.getTypeConfig());
  }

  @Override
  public void setupServices(IDevice pi_Device) {
    SERVICE_REGISTRATOR.setUpServices(pi_Device);
  }

  @Override
  public Optional<String> getSocketFactoryType() {
    // Always empty, so this connection type names no socket factory type.
    return Optional.empty();
  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }

  @Override
  protected void setConnParameters(Iterator<String> pi_ComponentIter, de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor pi_ElementSetter) {
    // The base class consumes its components from the shared iterator first, and the selection
    // reads the ones left after that. This order must mirror getParameterListForConnectionString,
    // or a round trip would misassign values.
    super.setConnParameters(pi_ComponentIter, pi_ElementSetter);
    m_DeviceModuleSelection.setConnParameters(pi_ComponentIter, pi_ElementSetter);
  }

  @Override
  protected List<String> getParameterListForConnectionString() {
    // A new list is needed to append the selection's parameters after the base ones. Callers
    // receive it only as a read-only view.
    List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
    result.addAll(m_DeviceModuleSelection.getParameterListForConnectionString());
    return Collections.unmodifiableList(result);
  }

  @Override
  protected boolean compareSettings(IConnectionTypeModbusEthernet pi_ConnectionType) {
    boolean result = super.compareSettings(pi_ConnectionType);
    // With &&, the selections are compared only when the base settings already match.
    // Objects.equals treats two null selections as equal.
    result = result && Objects.equals(DeviceModuleTools.getModuleSelection(this), DeviceModuleTools.getModuleSelection(pi_ConnectionType));
    return result;
  }
}
