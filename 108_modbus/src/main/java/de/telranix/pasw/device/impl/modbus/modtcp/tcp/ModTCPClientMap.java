package de.telranix.pasw.device.impl.modbus.modtcp.tcp;

import de.telranix.pasw.device.impl.modbus.modbusethernet.clients.AbstractModbusTCPClientMap;

/**
 * This class handles the multiple usage of internet-connections
 * for MODTCP-clients.
 *
 */
public class ModTCPClientMap extends AbstractModbusTCPClientMap<ModTCPClient> {
    /** Static instance */
    private static final ModTCPClientMap INSTANCE = new ModTCPClientMap(false);

    private ModTCPClientMap(final boolean isTestCase) {
        super(isTestCase);
    }

    /**
     * Get instance
     *
     * @return instance
     */
    public static ModTCPClientMap getInstance() {
        return INSTANCE;
    }

    /**
     * Get test-instance
     *
     * @return test-instance
     */
    public static ModTCPClientMap getTestInstance() {
        // Each call yields a new map flagged as a test case, independent of INSTANCE.
        return new ModTCPClientMap(true);
    }

    /**
     * Create regarding modbusTCPClient
     *
     * @param idString id-string to identify the connection
     * @return regarding modbusTCPClient
     */
    @Override
    protected ModTCPClient createClient(String idString) {
        // Called by the base map when no client exists yet for an id-string.
        return new ModTCPClient(idString);
    }
}
