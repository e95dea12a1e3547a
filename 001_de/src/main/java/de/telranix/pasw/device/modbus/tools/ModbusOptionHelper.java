/*
 * Holds one process-wide flag, set at class load when the system property PASW.DisableModbusCheck
 * exists with any value, even an empty one; the boolean overload can change it later.
 */
package de.telranix.pasw.device.modbus.tools;

/**
 * Setzt optionale Einstellungen für Modbuscomm
 *
 */
public final class ModbusOptionHelper {
    private static final String KEY_DISABLEFLAG = "PASW.DisableModbusCheck";
    
    private static boolean g_DisableModbusCheck;
    
    static {
        String disableFlag = System.getProperty(KEY_DISABLEFLAG);
        g_DisableModbusCheck = disableFlag != null;
    }
    
    private ModbusOptionHelper() {}
    
    public static boolean isModbusCheckDisabled() {
        return g_DisableModbusCheck;
    }
    
    /**
     * This overload acts as the setter and replaces the value that was taken from the property.
     */
    public static void isModbusCheckDisabled(boolean isDisabled) {
        g_DisableModbusCheck = isDisabled;
    }
    
    public static String getKeyDisableFlag() {
        return KEY_DISABLEFLAG;
    }
}
