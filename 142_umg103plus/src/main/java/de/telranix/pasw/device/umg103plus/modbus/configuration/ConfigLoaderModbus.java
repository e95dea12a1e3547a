/*
 * Device-specific loader for configuration read over Modbus: it supplies the abstract base with a
 * ConfLoaderFactory, which maps configuration items to their loaders, and with the parameter
 * lookup that LoadSaveParameterBuilder builds from the device's firmware release.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.ConfLoaderFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Die Klasse lädt die vom Benutzer gemachten Konfigurationseinstellungen vom Gerät.
 *
 */
public class ConfigLoaderModbus extends AbstractConfigLoaderModbus
{
   /**
    * Konstruktor.
    * @param device Gerät.
    * @param errMessages Sammelpunkt für Fehlermeldungen.
    */
   public ConfigLoaderModbus( final IDevice device, final List<String> errMessages ) {
      super( device, errMessages );
   }

   @Override
   protected IConfigLoaderFactory getConfigLoaderFactory() {
      // A new factory per call; its loader map is static, so every instance shares the same
      // mappings.
      return new ConfLoaderFactory();
   }

   /** {@inheritDoc} */
   @Override
   protected Lookup getLoadParameters() throws IOException
   {
      return LoadSaveParameterBuilder.buildLoadParameters( getDevice() );
   }

}
