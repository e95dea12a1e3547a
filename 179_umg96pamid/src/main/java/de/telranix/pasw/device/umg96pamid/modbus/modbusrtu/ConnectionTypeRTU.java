/*
 * A Modbus RTU serial connection type with a password element and a device-module selection,
 * following the same pattern as the Ethernet variant. It also limits baud rates to a fixed set and
 * enables only the parity and stop-bits extra parameter. Connection-string parsing reads base
 * parameters, then the password, then the module selection, then the remaining shared serial
 * parameters, and building the string appends them in the same order. Services are set up through
 * a static registrator that chains the device-specific registrator with the generic Modbus RTU
 * one.
 */
package de.telranix.pasw.device.umg96pamid.modbus.modbusrtu;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.AuthenticationPassword;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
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
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {
  // static section
  private static final Set<Integer> BAUDRATES = ImmutableSet.of(9600, 19200, 38400, 57600, 115200);

  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
          .addRegistrator(ServiceRegistrator.getInstance())
          .addRegistrator(ModbusRTURegistrator.getInstance()).build();

  // object section
  private final Lookup m_Lookup;
  private final AuthenticationPassword m_Password;
  
  private final DeviceModuleSelection m_DeviceModuleSelection;

  public ConnectionTypeRTU(final boolean exposeModuleSelection) {
    // Only PARITY_AND_STOPBITS is passed as an extra parameter, so the base class handles just
    // that extra beyond its standard serial settings.
    super(Collections.singleton(SupportedExtraParams.PARITY_AND_STOPBITS));
    
    m_Password = new AuthenticationPassword(Optional.of(PasswordUtils.getDefaultPassword()));
    registerElement(m_Password.getPasswordConfig());
    
    m_DeviceModuleSelection = new DeviceModuleSelection(DeviceModuleListUMG96PAMid.getModuleSelectables());
    registerElement(m_DeviceModuleSelection.getTypeConfig());
    
    // Fixed at construction: the password is always exposed, and the module selection only when
    // exposeModuleSelection is true, though it is registered and serialized either way.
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
  public Set<Integer> getSupportedBaudrates() {
    return Collections.unmodifiableSet(BAUDRATES);
  }

  @Override
  public boolean validateSettings(List<String> errList) {
    boolean result = super.validateSettings(errList);
        
    // ofNullable turns a null errList into an empty Optional instead of throwing here; password
    // validation still runs when the base check failed.
    boolean isPasswordSettingsValid = PasswordValidator.validatePassword(this, Optional.ofNullable(errList), true);

    return result && isPasswordSettingsValid;
  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }
    
  @Override
  protected boolean compareSettings(IConnectionTypeModbusRTU other) {
    boolean result = super.compareSettings(other);
    
    // Password equality is only checked if the base settings matched, and the module selection
    // only if both matched.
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
    
    // A connection string that stops after the base parameters keeps the default password.
    if (componentIterator.hasNext()) {
      m_Password.setConnParameters(componentIterator, eleSetter);
    }
    
    m_DeviceModuleSelection.setConnParameters(componentIterator, eleSetter);
    
    // The remaining shared parameters come last, so they follow the password and module components
    // in the string; getParameterListForConnectionString appends them in the same place.
    setRemainingSharedConnParameters(componentIterator, eleSetter);
  }

  @Override
  protected List<String> getParameterListForConnectionString() {
    List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
    
    result.addAll(m_Password.getParameterListForConnectionString());
    
    result.addAll(m_DeviceModuleSelection.getParameterListForConnectionString());
    
    result.addAll(getRemainingSharedConnParametersForConnectionString());
    
    return Collections.unmodifiableList(result);
  }
}
