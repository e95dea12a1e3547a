/*
 * Static accessors that each fetch one localized label from this package's NetBeans resource
 * bundle. There is one accessor per InputValueMedium constant under the S0Input.ValueType prefix
 * and one per InputValueUnit constant under the S0Input.ValueUnit prefix. These are the same keys
 * the two enums build in toString, so both routes read the same properties entries.
 */
package de.telranix.pasw.device.configuration.s0invaluemediumconfig;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * NbBundle.getMessage resolves the key against the bundle next to Bundle.class and throws
     * MissingResourceException when the key is absent. Unlike the enums' toString, none of these
     * methods catches that exception, so a missing key reaches the caller.
     */
    static String S0Input_ValueType_CO2PRODUCTION() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.CO2PRODUCTION");
    }

    static String S0Input_ValueType_COMPRESSEDAIR() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.COMPRESSEDAIR");
    }

    static String S0Input_ValueType_ELECTRICITY() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.ELECTRICITY");
    }

    static String S0Input_ValueType_GAS() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.GAS");
    }

    static String S0Input_ValueType_HEATQUANTITY() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.HEATQUANTITY");
    }

    static String S0Input_ValueType_OILCONSUMPTION() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.OILCONSUMPTION");
    }

    static String S0Input_ValueType_RADIOACTIVEWASTE() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.RADIOACTIVEWASTE");
    }

    static String S0Input_ValueType_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.USERDEFINED");
    }

    static String S0Input_ValueType_WATER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.WATER");
    }

    /**
     * Unit labels use the same lookup; the key suffix is the InputValueUnit constant name, so KWH
     * reads S0Input.ValueUnit.KWH.
     */
    static String S0Input_ValueUnit_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.CUBICMETER");
    }

    static String S0Input_ValueUnit_GRAMM() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.GRAMM");
    }

    static String S0Input_ValueUnit_KWH() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.KWH");
    }

    static String S0Input_ValueUnit_LITER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.LITER");
    }

    static String S0Input_ValueUnit_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.USERDEFINED");
    }

    static String S0Input_ValueUnit_WH() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.WH");
    }

    private void Bundle() {
    }
}
