/*
 * Gets a shared, connected Modbus client for an Ethernet connection type. The connect helper is
 * resolved first, so an unknown socket creation mode fails before any client map is touched. Two
 * flags select one of four singleton client maps: ModTCP or plain Modbus over Ethernet, each over
 * UDP or TCP. The chosen map reuses or creates the client for the helper's line id and connects
 * it.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet.factory;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.modbus.modbusethernet.clients.AbstractModbusTCPClientMap;
import de.telranix.pasw.device.impl.modbus.modbusethernet.connectionprovider.ConnectHelperFactory;
import de.telranix.pasw.device.impl.modbus.modbusoverethernet.tcp.ModbusOverethernetTCPClientMap;
import de.telranix.pasw.device.impl.modbus.modbusoverethernet.udp.ModbusOverethernetUDPClientMap;
import de.telranix.pasw.device.impl.modbus.modtcp.tcp.ModTCPClientMap;
import de.telranix.pasw.device.impl.modbus.modtcp.udp.ModUDPClientMap;

import java.io.IOException;

public final class ModbusEthernetFactory {
    
    /**
     * Constructor
     * Use static methods instead
     */
    private ModbusEthernetFactory() {
    }

     /**
     * Creates or reuse a instance of IModbusClient over Ethernet
     * 
     * @param conType    connection type of the device
     * @return the client, or null if no client map is available
     */
    public static IModbusClient getModbusEthernet(IConnectionTypeModbusBaseTCP conType) throws IOException {
        
        IConnectHelperTCP connTypeProv = ConnectHelperFactory.findProvider(conType);
        
        AbstractModbusTCPClientMap clientMap;
        if ( conType.isModTCP() ) {
            // isModTCP picks the family and isUDP picks the transport, for example isModTCP true
            // and isUDP false gives ModTCPClientMap.
            clientMap =  conType.isUDP() ? ModUDPClientMap.getInstance() : ModTCPClientMap.getInstance();
        } else {
            clientMap =  conType.isUDP() ? ModbusOverethernetUDPClientMap.getInstance() : ModbusOverethernetTCPClientMap.getInstance();
        } 
        // A null map from getInstance gives a null result rather than an exception; connect
        // failures from getModbusClient are passed on as IOException.
        return (clientMap == null ) ? null : clientMap.getModbusClient(connTypeProv);
    }
    
}
