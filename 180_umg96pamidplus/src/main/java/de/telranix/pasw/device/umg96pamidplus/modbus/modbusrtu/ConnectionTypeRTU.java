/*
 * Builds the Modbus RTU serial connection settings for this device. A password and a device-module
 * selection are added to the base RTU settings, and extra parity and stop-bit parameters are
 * enabled. The constructor registers both elements and publishes them through a fixed lookup.
 * Validation, comparison, and connection-string parsing and building run in a fixed order: base
 * parameters, password, module selection, then the remaining shared serial parameters. The
 * composite service registrator is shared by all instances, and setupServices only delegates to
 * it.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.modbusrtu;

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
import de.telranix.pasw.device.umg96pamidplus.modbus.baseimpl.ServiceRegistrator;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleListUMG96PAMid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU
   implements IServiceFactory
{

   /**
    * These are the only baud rates the base class is offered for this device: five values from
    * 9600 to 115200.
    */
   private static final Set<Integer> BAUDRATES = ImmutableSet.of(
      9600, 19200, 38400, 57600, 115200 );

   /**
    * Pairs the device-specific registrator with the generic Modbus RTU one. It is built once for
    * the class.
    */
   private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
      .addRegistrator( ServiceRegistrator.getInstance() )
      .addRegistrator( ModbusRTURegistrator.getInstance() )
      .build();

   private final Lookup m_Lookup;

   /**
    * Starts from the default password, so a new connection holds a password before any parsing.
    */
   private final AuthenticationPassword m_Password = new AuthenticationPassword(
      Optional.of( PasswordUtils.getDefaultPassword() ) );
   private final DeviceModuleSelection m_DeviceModuleSelection;

   public ConnectionTypeRTU( boolean exposeModuleSelection )
   {
      // Enables the parity and stop-bit parameters in the base class. Their values are read and
      // written last by the shared-parameter helpers below.
      super( Collections.singleton( SupportedExtraParams.PARITY_AND_STOPBITS ) );
      registerElement( m_Password.getPasswordConfig() );

      m_DeviceModuleSelection = new DeviceModuleSelection( DeviceModuleListUMG96PAMid.getModuleSelectables() );
      registerElement( m_DeviceModuleSelection.getTypeConfig() );

      // Without exposeModuleSelection, the selection is still registered and serialized but stays
      // hidden from lookup clients.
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
   public Set<Integer> getSupportedBaudrates()
   {
      // Wraps the immutable set again, so callers get a read-only view.
      return Collections.unmodifiableSet( BAUDRATES );
   }

   @Override
   public boolean validateSettings( List<String> errList )
   {
      boolean result = super.validateSettings( errList );
      // Both checks run without short-circuiting, so every error is collected. Optional.ofNullable
      // lets errList be null here.
      boolean isPasswordSettingsValid = PasswordValidator.validatePassword( this, Optional.ofNullable( errList ), true );
      return result && isPasswordSettingsValid;
   }

   @Override
   public Lookup getLookup()
   {
      return m_Lookup;
   }

   @Override
   protected boolean compareSettings( IConnectionTypeModbusRTU other )
   {
      boolean result = super.compareSettings( other );
      // Passwords are compared only after the base settings match. Two null passwords count as
      // equal.
      result = result && Objects.equals( PasswordConnectionTools.getPassword( this ),
         PasswordConnectionTools.getPassword( other ) );
      return result && Objects.equals( DeviceModuleTools.getModuleSelection( this ),
         DeviceModuleTools.getModuleSelection( other ) );
   }

   @Override
   protected void setConnParameters( Iterator<String> componentIterator, IElementAccessor eleSetter )
   {
      super.setConnParameters( componentIterator, eleSetter );
      // An exhausted iterator leaves the current password as it is.
      if ( componentIterator.hasNext() )
      {
         m_Password.setConnParameters( componentIterator, eleSetter );
      }
      m_DeviceModuleSelection.setConnParameters( componentIterator, eleSetter );
      // Must come last, because the shared parity and stop-bit values follow the module selection
      // in the string.
      setRemainingSharedConnParameters( componentIterator, eleSetter );
   }

   @Override
   protected List<String> getParameterListForConnectionString()
   {
      List<String> result = new ArrayList<>( super.getParameterListForConnectionString() );
      result.addAll( m_Password.getParameterListForConnectionString() );
      result.addAll( m_DeviceModuleSelection.getParameterListForConnectionString() );
      // The order mirrors setConnParameters: base, password, module selection, shared parameters.
      result.addAll( getRemainingSharedConnParametersForConnectionString() );
      return Collections.unmodifiableList( result );
   }
}
