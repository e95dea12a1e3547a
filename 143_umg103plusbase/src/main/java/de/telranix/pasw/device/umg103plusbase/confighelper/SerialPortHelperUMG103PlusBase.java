/*
 * Holds one shared instance of the base serial-port helper; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package de.telranix.pasw.device.umg103plusbase.confighelper;

public final class SerialPortHelperUMG103PlusBase extends BaseSerialPortHelperUMG103PlusBase {

    private static final SerialPortHelperUMG103PlusBase INSTANCE = new SerialPortHelperUMG103PlusBase();

    private SerialPortHelperUMG103PlusBase() { }
    
    public static SerialPortHelperUMG103PlusBase getInstance() {
        return INSTANCE;
    }
    
}
