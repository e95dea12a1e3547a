/*
 * Contract for filling the given configuration, with read failures passed on as IOException.
 */
package de.telranix.pasw.device.swk105.configuration.declaration;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

import java.io.IOException;

public interface IConfigLoaderSWK105 {
   void loadConfig(final IConfiguration conf) throws IOException;
}
