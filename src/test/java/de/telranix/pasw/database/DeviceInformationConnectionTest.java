package de.telranix.pasw.database;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.DeviceCreator;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * A device's stored connection "type:settings" is handed to its connection type: the settings of
 * a REST client device hold a host URL with colons of its own.
 */
public class DeviceInformationConnectionTest {

    @Test
    public void restClientKeepsTheWholeHostUrl() {
        DeviceInformation info = new DeviceInformation();
        info.setConnectionString("RestClient:http://127.0.0.1:8080|p1|IDENT_BY_DEVICEID|1");
        IDevice device = new DeviceCreator().createDevice(Lookups.fixed());

        info.setupConnection(device);

        IConnectionTypeRestClient rest = (IConnectionTypeRestClient) device.getConnectionType();
        assertEquals("http://127.0.0.1:8080", rest.getHostURLString());
        assertEquals("p1", rest.getProjectName());
    }
}
