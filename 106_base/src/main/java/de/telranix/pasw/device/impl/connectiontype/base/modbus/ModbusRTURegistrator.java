/*
 * Eager singleton registrator whose Modbus service class comes from the serial (RTU) lookup path.
 */
package de.telranix.pasw.device.impl.connectiontype.base.modbus;

import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;

public final class ModbusRTURegistrator extends BaseModbusServiceRegistrator {

    private ModbusRTURegistrator() {
        super(ServiceToolRTU.getInstance());
    }

    /**
     * Building the instance at class load also triggers the ServiceToolRTU lookup.
     */
    private static final ModbusRTURegistrator INSTANCE = new ModbusRTURegistrator();

    public static IServiceRegistrator getInstance() {
        return INSTANCE;
    }

}
