/*
 * Singleton tool that resolves the Modbus service provider registered under "Modbus/Ethernet".
 */
package de.telranix.pasw.device.impl.connectiontype.base.modbus;

public class ServiceToolEthernet extends BaseServiceTool {

    private ServiceToolEthernet() {
        super("Modbus/Ethernet");
    }

    private static final ServiceToolEthernet INSTANCE = new ServiceToolEthernet();

    public static ServiceToolEthernet getInstance() {
        return INSTANCE;
    }
}
