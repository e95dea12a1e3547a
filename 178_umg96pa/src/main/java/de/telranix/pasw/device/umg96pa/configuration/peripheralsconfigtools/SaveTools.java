/*
 * Holds the fixed key under which the peripherals configuration is saved.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools;

public final class SaveTools {
    
    private SaveTools() {
    }

    public static String getSaveID(){
        return "Device_PeripheralsConfig";
    }
}
