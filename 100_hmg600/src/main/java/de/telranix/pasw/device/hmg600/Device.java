package de.telranix.pasw.device.hmg600;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.hmg600.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.hmg600.tcpip.ConnectionTypeTCPHost;
import de.telranix.pasw.device.hmg600.tcpip.ConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.jasic.AbstractJasicDevice;

import java.util.List;

import org.openide.util.Lookup;

/**
 * HMG600 device (it reports itself as UMG604) on the shared Jasic base: no connection and TCP host
 * (plain and secure). All devices share one static DeviceInformation.
 */
public class Device extends AbstractJasicDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(final Lookup lookup) {
        super(lookup);
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return List.of(new ConnectionTypeNone(),
                new ConnectionTypeTCPHost(),
                new ConnectionTypeTCPHostSecure());
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }
}
