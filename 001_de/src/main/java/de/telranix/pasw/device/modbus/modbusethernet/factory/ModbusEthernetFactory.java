/*
 * Chooses and gets the Modbus client for a TCP-based connection type. The isModTCP flag picks the
 * Mod/TCP family or the Modbus-over-Ethernet family. isUDP then picks that family's UDP or TCP
 * client. Each client is obtained through its own static getter with the same connect helper.
 */
package de.telranix.pasw.device.modbus.modbusethernet.factory;

import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.modbus.IModbusClient;
import de.telranix.pasw.device.modbus.modbusethernet.connectionprovider.ConnectHelperFactory;
import de.telranix.pasw.device.modbus.modbusethernet.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.modbus.modbusoverethernet.tcp.ModbusOverethernetTCPClient;
import de.telranix.pasw.device.modbus.modbusoverethernet.udp.ModbusOverethernetUDPClient;
import de.telranix.pasw.device.modbus.modtcp.tcp.ModTCPClient;
import de.telranix.pasw.device.modbus.modtcp.udp.ModUDPClient;

import java.io.IOException;

public final class ModbusEthernetFactory {

    private ModbusEthernetFactory() {
    }

    public static IModbusClient getModbusEthernet(IConnectionTypeModbusBaseTCP conType) throws IOException {
        // This may be null for connection types that are not Ethernet, and it is passed on
        // unchecked.
        final IConnectHelperTCP connTypeProv = ConnectHelperFactory.findProvider(conType);
        final IModbusClient result;
        // For example isModTCP true with isUDP false leads to ModTCPClient.getModbusTCP, and both
        // false leads to ModbusOverethernetTCPClient.getModbusTCP.
        if (conType.isModTCP()) {
            if (conType.isUDP()) {
                result = ModUDPClient.getModbusUDP(connTypeProv);
            } else {
                result = ModTCPClient.getModbusTCP(connTypeProv);
            }
        } else {
            if (conType.isUDP()) {
                result = ModbusOverethernetUDPClient.getModbusUDP(connTypeProv);
            } else {
                result = ModbusOverethernetTCPClient.getModbusTCP(connTypeProv);
            }
        }

        return result;
    }
}
