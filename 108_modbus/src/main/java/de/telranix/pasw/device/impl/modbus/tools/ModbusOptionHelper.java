package de.telranix.pasw.device.impl.modbus.tools;

/**
 * Modbus option helper class. Provides the flag that disables the Modbus check;
 * it is set when the system property "PASW.DisableModbusCheck" is present.
 *  
 */
public final class ModbusOptionHelper {
    
    private static final String KEY_DISABLEFLAG = "PASW.DisableModbusCheck";

    private static boolean g_DisableModbusCheck = false;

    static {
        final String disableFlag = System.getProperty(KEY_DISABLEFLAG);
        // The property's presence alone disables the check, so even a value of "false" disables
        // it.
        g_DisableModbusCheck = (disableFlag != null);
    }

    private ModbusOptionHelper() {
    }

    public static boolean isModbusCheckDisabled() {
        return g_DisableModbusCheck;
    }

    /**
     * Overrides the value read from the property at class load.
     */
    public static void isModbusCheckDisabled(boolean isDisabled) {
        g_DisableModbusCheck = isDisabled;
    }

    public static String getKeyDisableFlag() {
        return KEY_DISABLEFLAG;
    }
}
