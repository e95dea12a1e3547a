/*
 * Sets up a Modbus RTU connection type with a fixed set of allowed baud rates, parity and stop
 * bits as extra parameters, and a device-module selection. The selection is either passed in or
 * built from the module list, then exposed through a fixed Lookup and registered as an element.
 * Connection-string parameters are read and written in one order: first the base parameters, then
 * the module ID, then the shared parity/handshake parameters handled by the superclass. Two
 * settings match only when the base settings and both module selections are equal.
 */
package de.telranix.pasw.device.umg96pql.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleListUMG96PQL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

  /**
   * allowed baudrates
   */
  private static final Set<Integer> BAUDRATES;

  static {
    // LinkedHashSet keeps insertion order, so the rates come out in ascending order from 9600 to
    // 115200.
    Set<Integer> baudRates = new LinkedHashSet<>(5);
    baudRates.add(9600);
    baudRates.add(19200);
    baudRates.add(38400);
    baudRates.add(57600);
    baudRates.add(115200);
    BAUDRATES = baudRates;
  }

  /**
   * Shared by every instance. It chains the device-specific registrator and then the RTU
   * registrator, in that order.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
      .addRegistrator(de.telranix.pasw.device.umg96pql.modbus.baseimpl.ServiceRegistrator.getInstance())
      .addRegistrator(ModbusRTURegistrator.getInstance())
      .build();

  private final Lookup m_Lookup;

  // selection for device-module
  private final DeviceModuleSelection m_DeviceModuleSelection;

  public ConnectionTypeRTU() {
    // Builds a fresh selection from the module list. The other constructor lets a caller supply
    // its own selection.
    this(new DeviceModuleSelection(DeviceModuleListUMG96PQL.getModuleSelectables()));
  }

  public ConnectionTypeRTU(DeviceModuleSelection moduleSelect) {
    // Tells the superclass to support only parity and stop bits as extra parameters.
    super(Collections.singleton(SupportedExtraParams.PARITY_AND_STOPBITS));
    m_DeviceModuleSelection = moduleSelect;
    m_Lookup = Lookups.fixed(m_DeviceModuleSelection);
    registerElement(m_DeviceModuleSelection.getTypeConfig());
  }

  @Override
  public void setupServices(IDevice pi_Device) {
    SERVICE_REGISTRATOR.setUpServices(pi_Device);
  }

  @Override
  public Set<Integer> getSupportedBaudrates() {
    // Hands out a read-only view so callers cannot change the static set that all instances share.
    return Collections.unmodifiableSet(BAUDRATES);
  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }

  @Override
  protected void setConnParameters(Iterator<String> pi_ComponentIter, de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor pi_ElementSetter) {
    super.setConnParameters(pi_ComponentIter, pi_ElementSetter);
    // Reads the next component as a module ID. If decoding yields nothing, the default module is
    // used, so the selection always ends up with a module.
    IDeviceModule type = DeviceModuleTools.decodeFromStringIterator(pi_ComponentIter, m_DeviceModuleSelection).orElse(DeviceModuleSelection.getModuleDefault());
    // The decoded module is stored as the initial value of the selection's type config.
    m_DeviceModuleSelection.getTypeConfig().setInitialValue(type);
    //handle parameters for parity/handshake/... (in the superclass)
    setRemainingSharedConnParameters(pi_ComponentIter, pi_ElementSetter);
  }

  @Override
  protected List<String> getParameterListForConnectionString() {
    List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
    // The module ID goes between the base parameters and the shared ones, which is the same
    // position setConnParameters reads it from. Moving it would break parsing of saved strings.
    result.add(DeviceModuleTools.deviceModuleToID(m_DeviceModuleSelection.getType()));
    //add encoded parameters for parity/handshake/...
    result.addAll(getRemainingSharedConnParametersForConnectionString());
    return Collections.unmodifiableList(result);
  }

  @Override
  protected boolean compareSettings(IConnectionTypeModbusRTU pi_ConnectionType) {
    boolean result = super.compareSettings(pi_ConnectionType);
    // The module selections are compared only when the base settings match. Two null selections
    // count as equal.
    result = result && Objects.equals(DeviceModuleTools.getModuleSelection(this), DeviceModuleTools.getModuleSelection(pi_ConnectionType));
    return result;
  }
}
