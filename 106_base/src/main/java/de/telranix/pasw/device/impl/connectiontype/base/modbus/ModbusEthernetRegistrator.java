/*
 * Eager singleton that registers Modbus services using the provider found under the Ethernet path.
 */
package de.telranix.pasw.device.impl.connectiontype.base.modbus;

import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;

public final class ModbusEthernetRegistrator extends BaseModbusServiceRegistrator {

    private ModbusEthernetRegistrator() {
        super(ServiceToolEthernet.getInstance());
    }

    /**
     * Creating this instance during class initialisation also initialises ServiceToolEthernet, so
     * the path lookup runs on first use of this class.
     */
    private static final ModbusEthernetRegistrator INSTANCE = new ModbusEthernetRegistrator();

    public static IServiceRegistrator getInstance() {
        return INSTANCE;
    }

}
