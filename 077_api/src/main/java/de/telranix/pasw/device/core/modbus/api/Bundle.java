/*
 * Static accessors that each look up one localized display text through NetBeans NbBundle, using
 * the resource bundle of this class's package and a fixed key of the form Type.CONSTANT.
 * ModbusValueFormat constants hold the ModbusValueFormat_* accessors as method references, so each
 * text is looked up again on every call rather than cached.
 */
package de.telranix.pasw.device.core.modbus.api;

/**
 * Wrapper für i18n-Methoden
 */
class Bundle {

    /**
     * Private constructor, because the class only holds static lookups and is never instantiated.
     */
    private Bundle() {
    }

    // @formatter:off
    static String ModbusFunction_PresetMultipleRegister() {
        // NbBundle.getMessage throws MissingResourceException when the key is absent from the
        // package bundle, and no fallback is applied here, so the exception reaches the caller.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusFunction.PresetMultipleRegister");
    }

    static String ModbusFunction_PresetSingleRegister() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusFunction.PresetSingleRegister");
    }

    /**
     * ModbusFunction.toString builds keys of the same form from name(), so both classes read
     * entries from the same package bundle.
     */
    static String ModbusFunction_ReadCoilStatus() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadCoilStatus");
    }

    static String ModbusFunction_ReadHoldingRegisters() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadHoldingRegisters");
    }

    static String ModbusFunction_ReadInputRegisters() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadInputRegisters");
    }

    static String ModbusFunction_ReadInputStatus() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadInputStatus");
    }

    static String ModbusValueFormat_DOUBLE() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusValueFormat.DOUBLE");
    }

    static String ModbusValueFormat_FLOAT() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusValueFormat.FLOAT");
    }

    static String ModbusValueFormat_INTEGER() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusValueFormat.INTEGER");
    }
    
    static String ModbusValueFormat_INTEGERUNSIGNED() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusValueFormat.INTEGERUNSIGNED");
    }
    static String ModbusValueFormat_LONGINTEGER() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusValueFormat.LONGINTEGER");
    }

    static String ModbusValueFormat_SHORT() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusValueFormat.SHORT");
    }
    
        static String ModbusValueFormat_SHORTUNSIGNED() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusValueFormat.SHORTUNSIGNED");
    }

    static String ModbusValueFormat_STATUSBIT() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ModbusValueFormat.STATUSBIT");
    }
    // @formatter:on
}
