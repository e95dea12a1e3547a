/*
 * Singleton tool that resolves the Modbus service provider registered under "Modbus/Serial".
 */
package de.telranix.pasw.device.impl.connectiontype.base.modbus;

public class ServiceToolRTU extends BaseServiceTool {

    private ServiceToolRTU() {
        super("Modbus/Serial");
    }

    private static final ServiceToolRTU INSTANCE = new ServiceToolRTU();

    public static ServiceToolRTU getInstance() {
        return INSTANCE;
    }
}
