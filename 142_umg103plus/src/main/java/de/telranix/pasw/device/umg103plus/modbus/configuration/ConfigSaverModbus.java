/*
 * Device-specific saver for configuration written over Modbus: it supplies the abstract base with
 * a ConfSaverFactory for the item-to-saver mapping and with a parameter lookup.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.ConfSaverFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Implementierung des ConfigSaverModbus-Interface für das Gerät.
 *
 */
public class ConfigSaverModbus extends AbstractConfigSaverModbus
{
   public ConfigSaverModbus( final IDevice device, final List<String> errMessages )
   {
      super( device, errMessages );
   }

   @Override
   protected IConfigSaverFactory getConfigSaverFactory() {
      return new ConfSaverFactory();
   }

   /** {@inheritDoc} */
   @Override
   protected Lookup getSaveParameters() throws IOException
   {
      // Saving reuses the load parameter builder, so savers receive the same serial port helper,
      // value spec helper and value map as loaders do for the same firmware release.
      return LoadSaveParameterBuilder.buildLoadParameters( getDevice() );
   }

}
