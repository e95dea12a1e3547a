/*
 * Shared registry of TCP over-Ethernet clients. getInstance returns one process-wide map, and
 * createClient makes a new TCP client for an id string when the base map needs one.
 */
package de.telranix.pasw.device.impl.modbus.modbusoverethernet.tcp;

import de.telranix.pasw.device.impl.modbus.modbusethernet.clients.AbstractModbusTCPClientMap;

public class ModbusOverethernetTCPClientMap extends AbstractModbusTCPClientMap< ModbusOverethernetTCPClient > {
    
    private static final ModbusOverethernetTCPClientMap INSTANCE = new ModbusOverethernetTCPClientMap(false);
    
    
    private ModbusOverethernetTCPClientMap(boolean isTestCase) {
        super(isTestCase);
    }

    public static ModbusOverethernetTCPClientMap getInstance() {
        return INSTANCE;
    }
    
    /**
     * Each call builds a separate map flagged as a test case, so tests never touch the shared
     * instance.
     */
    public static ModbusOverethernetTCPClientMap getTestInstance() {
        return new ModbusOverethernetTCPClientMap(true);
    }

    @Override
    protected ModbusOverethernetTCPClient createClient(String idString) {
        return new ModbusOverethernetTCPClient(idString);
    }

}
