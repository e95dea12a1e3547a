/*
 * Loads and saves the device configuration over Modbus. It supplies the base service with a
 * device-specific reader, saver, version reader and configuration factory. After a save through
 * the base class, the settings are also written to the database. During loading, module-specific
 * configuration items can be injected. These are chosen from firmware and hardware information
 * that is read from the device at that time.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoader;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.impl.config.persistence.service.AbstractConfigurationServiceModbus;
import de.telranix.pasw.device.umg103plusbase.configuration.dbpersist.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.configuration.Configuration;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;
import de.telranix.pasw.device.umg96pamidplus.modbus.configuration.ConfigReaderModbus;
import de.telranix.pasw.device.umg96pamidplus.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.umg96pamidplus.moduleconfigsupport.ModuleConfigSupport;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

public class ConfigurationService extends AbstractConfigurationServiceModbus
{
   public ConfigurationService( IDevice device )
   {
      super( device );
   }

   @Override
   public void saveConfiguration( IConfiguration config )
   {
      // The device save runs first, and the database copy is written only afterwards with the same
      // config object.
      super.saveConfiguration( config );
      ConfigurationSerializerDB.persistSettings( getDevice(), config );
   }

   @Override
   protected IConfigLoader getConfigLoader( List<String> errMessages )
   {
      // A new loader is built per request and reports problems into errMessages. The saver below
      // works the same way.
      return new ConfigReaderModbus( getDevice(), errMessages );
   }

   @Override
   protected IConfigSaver getConfigSaver( List<String> errMessages )
   {
      return new ConfigSaverModbus( getDevice(), errMessages );
   }

   @Override
   protected IDeviceVersionInfo getDeviceVersionInfo()
   {
      return new DeviceVersionInfoReaderUMG96PAMID( getDevice() );
   }

   @Override
   protected IConfiguration createConfiguration()
   {
      return new Configuration( getDevice() );
   }

   @Override
   protected void injectAdditionalConfigItems( IConfiguration config ) throws IOException
   {
      // Reads firmware and hardware information from the device on each injection. An IOException
      // stops the injection and propagates to the caller.
      IDeviceFWAndHWInfo devInfo = new DeviceVersionInfoReaderUMG96PAMID( getDevice() )
         .readDeviceVersionInfo();
      Optional<IConfigItemInjector> configInjector = new
         ModuleConfigSupport().getConfigItemInjector( getDevice(), devInfo );
      // When no injector fits this device and version, the configuration stays without extra
      // items.
      configInjector.ifPresent( e -> e.injectConfigItems( config, getDevice() ) );
   }
}
