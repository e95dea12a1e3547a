/*
 * Builds the connection types offered for a device: a fixed candidate list of six types is
 * created, then filtered down to those whose descriptor appears in the caller's supported set.
 * Candidate order is kept, so callers see the types in the order they are added below.
 */
package de.telranix.pasw.device.umg96rm.connection;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusAartesys;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96rm.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96rm.modbus.usb.ConnectionTypeUSB;
import de.telranix.pasw.device.umg96rm.noneconnection.ConnectionTypeNone;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ConnectionListFactory {
    private ConnectionListFactory() {

    }

    /**
     * Passing an empty supported set yields an empty list, and the list returned by Stream.toList
     * cannot be modified.
     */
    public static List<IConnectionType> getConnectionTypeList(final Set<IConnectionTypeDescr> supportedConnTypes, final boolean isUpgradeIpOnly) {
        List<IConnectionType> conTypes = new ArrayList<>();
        conTypes.add(new ConnectionTypeNone());
        // Four of the candidates receive the negated upgrade flag; the none and direct Ethernet
        // types take no argument.
        conTypes.add(new ConnectionTypeRTU(!isUpgradeIpOnly));
        conTypes.add(new ConnectionTypeModbusEthernet(!isUpgradeIpOnly));
        conTypes.add(new ConnectionTypeModbusEthernetDirect());
        conTypes.add(new ConnectionTypeModbusAartesys(!isUpgradeIpOnly));
        conTypes.add(new ConnectionTypeUSB(!isUpgradeIpOnly));

        return conTypes.stream().filter(conType -> supportedConnTypes.contains(conType.getConnectionType())).toList();
    }
}
