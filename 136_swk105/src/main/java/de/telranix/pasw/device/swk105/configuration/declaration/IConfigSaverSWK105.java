/*
 * Contract for writing out the given configuration, with write failures passed on as IOException.
 */
package de.telranix.pasw.device.swk105.configuration.declaration;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

import java.io.IOException;

public interface IConfigSaverSWK105 {
   void saveConfig(final IConfiguration conf) throws IOException;
}
