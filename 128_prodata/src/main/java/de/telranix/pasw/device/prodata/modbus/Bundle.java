/*
 * Supplies localized texts for the progress tasks of the Modbus services; each static accessor
 * asks NetBeans NbBundle for one key, looked up in the resource bundle of this class's package.
 */
package de.telranix.pasw.device.prodata.modbus;

import org.openide.util.NbBundle;

class Bundle {


    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }

    static String Modbus_CreateDeviceValueList() {
        return NbBundle.getMessage(Bundle.class, "Modbus.CreateDeviceValueList");
    }

    static String Modbus_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "Modbus.FetchDeviceInfo");
    }
    
    
    private void Bundle() {
     }

    

}
