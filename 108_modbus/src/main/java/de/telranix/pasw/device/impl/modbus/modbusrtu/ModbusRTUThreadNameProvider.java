/*
 * Stateless singleton that supplies the fixed thread-name prefix "modbusrtu-"; getInstance always
 * returns the same object.
 */
package de.telranix.pasw.device.impl.modbus.modbusrtu;

import de.telranix.pasw.device.core.modbus.servicesupplier.IThreadNameProvider;

public class ModbusRTUThreadNameProvider implements IThreadNameProvider {
    
    private static final ModbusRTUThreadNameProvider INSTANCE = new ModbusRTUThreadNameProvider();
    
    @Override
    public String getThreadNameBase() {
        return "modbusrtu-";
    }
    
    public static IThreadNameProvider getInstance() {
        return INSTANCE;
    }

}
