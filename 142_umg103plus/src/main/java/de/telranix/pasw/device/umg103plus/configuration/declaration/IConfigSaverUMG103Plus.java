/*
 * Single-method callback that takes a device configuration and may fail with an IOException; it is
 * usable as a lambda.
 */
package de.telranix.pasw.device.umg103plus.configuration.declaration;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

import java.io.IOException;

@FunctionalInterface
public interface IConfigSaverUMG103Plus {
    void saveConfig(IConfiguration config) throws IOException;
}
