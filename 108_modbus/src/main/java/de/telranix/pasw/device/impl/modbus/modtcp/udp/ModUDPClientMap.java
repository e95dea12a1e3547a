package de.telranix.pasw.device.impl.modbus.modtcp.udp;

import de.telranix.pasw.device.impl.modbus.modbusethernet.clients.AbstractModbusTCPClientMap;

/**
 * This class handles the multiple usage of internet-connections
 * for MODTCP-clients over UDP.
 *
 */
public class ModUDPClientMap extends AbstractModbusTCPClientMap<ModUDPClient> {
    /** Static instance */
    private static final ModUDPClientMap INSTANCE = new ModUDPClientMap(false);

    private ModUDPClientMap(final boolean isTestCase) {
        super(isTestCase);
    }

    /**
     * Get instance
     *
     * @return instance
     */
    public static ModUDPClientMap getInstance() {
        return INSTANCE;
    }

    /**
     * Get test-instance
     *
     * @return test-instance
     */
    public static ModUDPClientMap getTestInstance() {
        // Each call yields a new map flagged as a test case, independent of INSTANCE.
        return new ModUDPClientMap(true);
    }

    /**
     * Create regarding modbusUDPClient
     *
     * @param idString id-string to identify the connection
     * @return regarding modbusUDPClient
     */
    @Override
    protected ModUDPClient createClient(String idString) {
        // Called by the base map when no client exists yet for an id-string.
        return new ModUDPClient(idString);
    }
}
