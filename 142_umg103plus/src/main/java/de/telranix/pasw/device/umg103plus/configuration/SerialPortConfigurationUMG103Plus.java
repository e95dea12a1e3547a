package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.umg103plus.configuration.serialport.SerialPortHelperUMG103Plus;
import de.telranix.pasw.device.umg103plusconfig.configuration.SerialPortConfigurationUMG103PlusConfig;

/**
 * Serial port config item built on the UMG103Plus port helper; it acts as its own factory item.
 */
public class SerialPortConfigurationUMG103Plus extends SerialPortConfigurationUMG103PlusConfig
      implements IConfigItemDefaultSetter, IConfigItemFactory<ISerialPortConfiguration>  
{
   
   public SerialPortConfigurationUMG103Plus()
   {
      super(SerialPortHelperUMG103Plus.getInstance());
   }

   @Override
   public ISerialPortConfiguration getItem()
   {
      // Returns itself, so the registered item is this very instance.
      return this;
   }

}
