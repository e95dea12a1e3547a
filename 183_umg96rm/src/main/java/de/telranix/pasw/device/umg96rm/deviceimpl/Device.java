/*
 * Concrete device that reports the DeviceInformation held in a static field and builds its
 * connection list through ConnectionListFactory.
 */
package de.telranix.pasw.device.umg96rm.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.umg96rm.connection.ConnectionListFactory;
import de.telranix.pasw.device.umg96rm.device.AbstractDeviceUMG96RM;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

public class Device extends AbstractDeviceUMG96RM {
    /**
     * Lists all six descriptors the factory can create, so the filter keeps every candidate.
     */
    private static final Set<IConnectionTypeDescr> SUPPORTED_CONNECTION_TYPES = Collections.unmodifiableSet(EnumSet.of(
            ConnectionTypes.None, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP, ConnectionTypes.ModbusTCPDirect, ConnectionTypes.AartesysModbus,
            ConnectionTypes.USBSerial));
    /**
     * One instance shared by every Device; it is a different object from the one returned by
     * DeviceInformation.getInstance.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(final Lookup lookup) {
        super(lookup);
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // Passing false means the RTU, Ethernet, Aartesys and USB types each receive true through
        // the factory's negation.
        return ConnectionListFactory.getConnectionTypeList(SUPPORTED_CONNECTION_TYPES, false);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }
}
