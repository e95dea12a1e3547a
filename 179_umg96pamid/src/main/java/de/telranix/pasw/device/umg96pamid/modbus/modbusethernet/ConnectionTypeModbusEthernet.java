/*
 * A Modbus-over-Ethernet connection type that adds a password element and a device-module
 * selection to the base connection settings. The constructor registers both as configuration
 * elements and builds a fixed Lookup. Connection-string parsing and building handle the base
 * parameters first, then the password, then the module selection, so both directions must keep
 * that order. Validation and comparison combine the base results with password checks and with
 * equality of the password and the module selection. Service setup goes to one static registrator
 * that chains the device-specific registrator with the generic Modbus Ethernet one.
 */
package de.telranix.pasw.device.umg96pamid.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.AuthenticationPassword;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pamid.authentication.PasswordUtils;
import de.telranix.pasw.device.umg96pamid.authentication.PasswordValidator;
import de.telranix.pasw.device.umg96pamid.modbus.baseimpl.ServiceRegistrator;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleListUMG96PAMid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory{
  // static section
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
          .addRegistrator(ServiceRegistrator.getInstance())
          .addRegistrator(ModbusEthernetRegistrator.getInstance()).build();

  // object section
  private final Lookup m_Lookup;
  private final AuthenticationPassword m_Password;
  private final DeviceModuleSelection m_DeviceModuleSelection;

  public ConnectionTypeModbusEthernet(boolean exposeModuleSelection) {
    // The password starts out as the default from PasswordUtils; registering its config element
    // makes it part of this connection type's settings.
    m_Password = new AuthenticationPassword(Optional.of(PasswordUtils.getDefaultPassword()));
    registerElement(m_Password.getPasswordConfig());
    
        m_DeviceModuleSelection = new DeviceModuleSelection(DeviceModuleListUMG96PAMid.getModuleSelectables());
    registerElement(m_DeviceModuleSelection.getTypeConfig());
    
    // Lookup content is fixed here for the object's lifetime. When exposeModuleSelection is false,
    // the module selection is still registered, parsed, compared and serialized, and is only left
    // out of what lookup consumers can find.
    m_Lookup = (exposeModuleSelection)
            ? Lookups.fixed(
                    m_Password,
                    m_DeviceModuleSelection)
            : Lookups.fixed(
                    m_Password);
  }

  @Override
  public void setupServices(IDevice device) {
    SERVICE_REGISTRATOR.setUpServices(device);
  }

  @Override
  public Optional<String> getSocketFactoryType() {
    return Optional.empty();
  }



  
  @Override
  public boolean validateSettings(List<String> errList) {
    // Both checks run into separate variables before they are combined, so password validation
    // happens even when the base check failed, and errList collects messages from both.
    boolean result = super.validateSettings(errList);
        
    boolean isPasswordSettingsValid = PasswordValidator.validatePassword(this, Optional.of(errList), true);

    return result && isPasswordSettingsValid;
  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }
  
  @Override
  protected boolean compareSettings(IConnectionTypeModbusEthernet other) {
    boolean result = super.compareSettings(other);
    
    // The && short-circuits, so passwords and module selections are only fetched and compared
    // while everything before them matched.
    result = result && Objects.equals(
            PasswordConnectionTools.getPassword(this), 
            PasswordConnectionTools.getPassword( other));
    return result && 
            Objects.equals(
            DeviceModuleTools.getModuleSelection(this), 
            DeviceModuleTools.getModuleSelection( other));
  }

  @Override
  protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
    super.setConnParameters(componentIterator, eleSetter);
    
    // The password is read only while components remain, so a connection string that ends after
    // the base parameters keeps the default password; the module selection below is called even on
    // an exhausted iterator.
    if (componentIterator.hasNext()) {
      m_Password.setConnParameters(componentIterator, eleSetter);
    }
    
    m_DeviceModuleSelection.setConnParameters(componentIterator, eleSetter);
  }

  @Override
  protected List<String> getParameterListForConnectionString() {
    // The base list is copied into a mutable list before appending. The order base, password,
    // module selection must match what setConnParameters consumes.
    List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
    
    result.addAll(m_Password.getParameterListForConnectionString());
    
    result.addAll(m_DeviceModuleSelection.getParameterListForConnectionString());
    
    return Collections.unmodifiableList(result);
  }
}
