/*
 * Shared registry of UDP over-Ethernet clients. getInstance returns one process-wide map, and
 * createClient makes a new UDP client for an id string when the base map needs one.
 */
package de.telranix.pasw.device.impl.modbus.modbusoverethernet.udp;

import de.telranix.pasw.device.impl.modbus.modbusethernet.clients.AbstractModbusTCPClientMap;

public class ModbusOverethernetUDPClientMap extends AbstractModbusTCPClientMap<ModbusOverethernetUDPClient> {
    
    private static final ModbusOverethernetUDPClientMap INSTANCE = new ModbusOverethernetUDPClientMap(false);
    
    
    private ModbusOverethernetUDPClientMap(boolean isTestCase) {
        super(isTestCase);
    }
    
    public static ModbusOverethernetUDPClientMap getInstance() {
        return INSTANCE;
    }
    
    /**
     * Each call builds a separate map flagged as a test case, so tests never touch the shared
     * instance.
     */
    public static ModbusOverethernetUDPClientMap getTestInstance() {
        return new ModbusOverethernetUDPClientMap(true);
    }

    @Override
    protected ModbusOverethernetUDPClient createClient(String idString) {
        return new ModbusOverethernetUDPClient(idString);
    }
    
}
