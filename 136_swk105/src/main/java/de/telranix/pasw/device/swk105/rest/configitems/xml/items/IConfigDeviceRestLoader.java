/*
 * Contract for reading one configuration item from a device REST resource into a configuration; in
 * RecConfRestLoader, request failures go into errMessages, while I/O failures are thrown.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

import java.io.IOException;
import java.util.List;

public interface IConfigDeviceRestLoader {

    public void loadDeviceConfig(IConfiguration config,
                                 JerseyWebResource deviceRest,
                                 List<String> errMessages,
                                 IDeviceValueService devValService) throws IOException;
}
