package de.telranix.pasw.device.umg103plus.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.ConfLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.declaration.IConfigLoaderUMG103Plus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * class to read configuration data from the device over modbus and build valid configuration objects from the data
 *
 */
public class ConfigReaderModbus implements IConfigLoaderUMG103Plus
{
   // local members
   private final IDevice m_Device;
   /**
    * Every loader gets this same list, so messages from all items collect in the caller's list.
    */
   private final List<String> m_ErrMessages;
   
   // constructor
   public ConfigReaderModbus(final IDevice device, final List<String> errMessages)
   {
      this.m_Device = device;
      this.m_ErrMessages = errMessages;
   }

   // implements IConfigLoaderUMG103Plus
   @Override
   public void loadConfig(final IConfiguration config) throws IOException
   {
      // create a modbus service to read the data
      final IModbusService modbusService = m_Device.getService(IModbusService.class);
      // The finally block closes the service even when a loader throws; all loaders share the one
      // 300-byte buffer.
      try
      {
         // set up a working buffer for the modbus commands to run against
         final ByteBuffer inBuffer = ByteBuffer.allocate(300);

         // read the modbus registers according to the config items
         for (final Class<? extends IConfigurationItem> configItemClass: ConfLoaderFactory.getSupportedItems())
         {
            // Only item types present in the given configuration are read; the others are skipped.
            if (config.hasConfigurationItem(configItemClass))
               ConfLoaderFactory.getLoader(configItemClass).loadDeviceConfig(config, modbusService, inBuffer, m_ErrMessages);
         }
      }
      finally
      {
         modbusService.closeService();
      }
   }
}
