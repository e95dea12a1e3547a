/*
 * Builds the Modbus-over-Ethernet connection settings for this device by adding a password element
 * and a device-module selection to the base Ethernet settings. The constructor registers both as
 * configuration elements and publishes them through a fixed lookup. Validation, settings
 * comparison, and connection-string parsing and building each run the base step first, then the
 * password, then the module selection. The connection string therefore holds its parameters in
 * that order. setupServices hands the device to one composite registrator shared by every
 * instance.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.modbusethernet;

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
import de.telranix.pasw.device.umg96pamidplus.modbus.baseimpl.ServiceRegistrator;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleListUMG96PAMid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet
   implements IServiceFactory
{

   /**
    * Built once for the class. It chains the device-specific registrator with the generic Modbus
    * Ethernet one, and setupServices only delegates to it.
    */
   private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
      .addRegistrator( ServiceRegistrator.getInstance() )
      .addRegistrator( ModbusEthernetRegistrator.getInstance() )
      .build();

   private final Lookup m_Lookup;
   /**
    * Starts from the default password, so a new connection already holds a password before any
    * connection string is parsed.
    */
   private final AuthenticationPassword m_Password = new AuthenticationPassword(
      Optional.of( PasswordUtils.getDefaultPassword() ) );
   private final DeviceModuleSelection m_DeviceModuleSelection;

   public ConnectionTypeModbusEthernet( boolean exposeModuleSelection )
   {
      registerElement( m_Password.getPasswordConfig() );

      m_DeviceModuleSelection = new DeviceModuleSelection( DeviceModuleListUMG96PAMid.getModuleSelectables() );
      registerElement( m_DeviceModuleSelection.getTypeConfig() );

      // When exposeModuleSelection is false, the module selection is still registered and written
      // to the connection string, but lookup clients cannot find it.
      m_Lookup = exposeModuleSelection
                 ? Lookups.fixed( m_Password, m_DeviceModuleSelection )
                 : Lookups.fixed( m_Password );

   }

   @Override
   public void setupServices( IDevice device )
   {
      SERVICE_REGISTRATOR.setUpServices( device );
   }

   @Override
   public Optional<String> getSocketFactoryType()
   {
      return Optional.empty(); //don't require a special socket factory
   }

   @Override
   public boolean validateSettings( List<String> errList )
   {
      boolean result = super.validateSettings( errList );
      // Both checks always run, so errList collects the password messages even when the base check
      // already failed. Optional.of requires errList to be non-null here.
      boolean isPasswordSettingsValid = PasswordValidator.validatePassword( this, Optional.of( errList ), true );
      return result && isPasswordSettingsValid;
   }

   @Override
   public Lookup getLookup()
   {
      return m_Lookup;
   }

   @Override
   protected boolean compareSettings( IConnectionTypeModbusEthernet other )
   {
      boolean result = super.compareSettings( other );
      // The password is compared only when the base settings match. Objects.equals counts two null
      // passwords as equal.
      result = result && Objects.equals( PasswordConnectionTools.getPassword( this ),
         PasswordConnectionTools.getPassword( other ) );
      return result && Objects.equals( DeviceModuleTools.getModuleSelection( this ),
         DeviceModuleTools.getModuleSelection( other ) );
   }

   @Override
   protected void setConnParameters( Iterator<String> componentIterator, IElementAccessor eleSetter )
   {
      super.setConnParameters( componentIterator, eleSetter );
      // The password is read only if components remain. A string that ends after the base
      // parameters leaves the current password unchanged.
      if ( componentIterator.hasNext() )
      {
         m_Password.setConnParameters( componentIterator, eleSetter );
      }
      // This call has no hasNext guard. It reads whatever follows the password, in the same order
      // that getParameterListForConnectionString writes it.
      m_DeviceModuleSelection.setConnParameters( componentIterator, eleSetter );
   }

   @Override
   protected List<String> getParameterListForConnectionString()
   {
      // The base list is copied into an ArrayList so it can be appended to. The order must match
      // setConnParameters, or the parsed values would shift to the wrong elements.
      List<String> result = new ArrayList<>( super.getParameterListForConnectionString() );
      result.addAll( m_Password.getParameterListForConnectionString() );
      result.addAll( m_DeviceModuleSelection.getParameterListForConnectionString() );
      return Collections.unmodifiableList( result );
   }
}
