/*
 * Static accessors that read the display names of the S0 input value types from this package's
 * resource bundle, one method per InputValueType constant. Methods appear in alphabetical key
 * order, not in the enum's declaration order.
 */
package de.telranix.pasw.device.configuration.s0InConfiguration;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Each key is "InOut2Config.S0Input.ValueType." plus an InputValueType constant name, the same
     * key InputValueType.toString builds; a missing key surfaces as NbBundle's
     * MissingResourceException rather than falling back.
     */
    static String InOut2Config_S0Input_ValueType_CO2_GRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.CO2_GRAMM");
    }

    static String InOut2Config_S0Input_ValueType_COMPRESSEDAIR_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COMPRESSEDAIR_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_COMPRESSEDAIR_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COMPRESSEDAIR_LITER");
    }

    /**
     * Wh and kWh variants have separate keys, so electricity and heat quantity each need two
     * entries in the bundle.
     */
    static String InOut2Config_S0Input_ValueType_ELECTRICITY_KWH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.ELECTRICITY_KWH");
    }

    static String InOut2Config_S0Input_ValueType_ELECTRICITY_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.ELECTRICITY_WH");
    }

    static String InOut2Config_S0Input_ValueType_GAS_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GAS_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_GAS_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GAS_LITER");
    }

    static String InOut2Config_S0Input_ValueType_HEATQUANTITY_KWH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HEATQUANTITY_KWH");
    }

    static String InOut2Config_S0Input_ValueType_HEATQUANTITY_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HEATQUANTITY_WH");
    }

    static String InOut2Config_S0Input_ValueType_OILCONSUMPTION_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.OILCONSUMPTION_LITER");
    }

    static String InOut2Config_S0Input_ValueType_RADIOACTIVEWASTE_GRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.RADIOACTIVEWASTE_GRAMM");
    }

    /**
     * USERDEFINED needs a label too, since DigitalInS0ValueTypeHelper.getInputValueTypes always
     * lists it first.
     */
    static String InOut2Config_S0Input_ValueType_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.USERDEFINED");
    }

    static String InOut2Config_S0Input_ValueType_WATER_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WATER_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_WATER_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WATER_LITER");
    }

    private void Bundle() {}
}
