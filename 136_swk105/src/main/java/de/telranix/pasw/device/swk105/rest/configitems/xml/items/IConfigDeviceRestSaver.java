/*
 * Contract for writing one configuration item from a configuration to a device REST resource;
 * RecConfRestSaver reports request failures through errMessages and throws on I/O failures.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

import java.io.IOException;
import java.util.List;

public interface IConfigDeviceRestSaver {
    public void saveDeviceConfig(IConfiguration config,
                                 JerseyWebResource deviceRest,
                                 List<String> errMessages) throws IOException;

}
