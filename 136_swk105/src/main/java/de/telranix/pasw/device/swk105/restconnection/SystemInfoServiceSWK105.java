/*
 * Supplies device information to the base service by reading it over the device's REST client
 * connection with a protobuf-based reader.
 */
package de.telranix.pasw.device.swk105.restconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.swk105.rest.deviceinfo.DeviceInfos;
import de.telranix.pasw.device.swk105.rest.deviceinfo.protobuf.InfoReaderProtoBuf;

import java.io.IOException;

public class SystemInfoServiceSWK105 extends BaseSystemInfoServiceSWK105 {

    public SystemInfoServiceSWK105(final IDevice device) {
        super(device);
    }

    @Override
    protected DeviceInfos fetchDeviceInfos() throws IOException {
        final IConnectionTypeRestClient conType = getConnType();
        // A new reader is built on every call, so nothing is cached here; any IOException from
        // loading goes straight to the caller.
        return new InfoReaderProtoBuf(conType).loadInfo();
    }

    private IConnectionTypeRestClient getConnType() {
        // The cast throws ClassCastException if the connection registered as RestClient does not
        // implement IConnectionTypeRestClient.
        return (IConnectionTypeRestClient) getDevice().getConnectionType(ConnectionTypes.RestClient);
    }
}
