/*
 * Package-private accessors that each look up one localized display label, for an input medium or
 * a measurement unit, from this package's resource bundle via NbBundle.getMessage, with
 * Bundle.class as the anchor. Every method is a static one-liner with a fixed key, so the class
 * holds no state and its calls need no order. The keys are "S0Input.ValueType." or
 * "S0Input.ValueUnit." plus a constant name. These are the same keys that InputValueMedium and
 * InputValueUnit build in their toString methods. There is one accessor for each of the 39 medium
 * constants and each of the 12 unit constants.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig;

import org.openide.util.NbBundle;

/**
 * Package-private, so only types in this package can reach these labels; the methods are sorted
 * alphabetically by key, not in enum declaration order.
 */
class Bundle {

    /**
     * NbBundle.getMessage throws MissingResourceException when the key is absent from the bundle;
     * unlike the enum toString methods, these accessors do not catch it, so a missing entry
     * reaches the caller as an exception.
     */
    static String S0Input_ValueType_BIODIESEL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.BIODIESEL");
    }

    static String S0Input_ValueType_BIOETHANOL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.BIOETHANOL");
    }

    static String S0Input_ValueType_BIOGAS() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.BIOGAS");
    }

    static String S0Input_ValueType_BROWNCOAL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.BROWNCOAL");
    }

    static String S0Input_ValueType_CO2PRODUCTION() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.CO2PRODUCTION");
    }

    static String S0Input_ValueType_COMPRESSEDAIR() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.COMPRESSEDAIR");
    }

    static String S0Input_ValueType_COOLING() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.COOLING");
    }

    static String S0Input_ValueType_COOLINGWATER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.COOLINGWATER");
    }

    static String S0Input_ValueType_DIESEL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.DIESEL");
    }

    static String S0Input_ValueType_DISTRICTCOOLING() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.DISTRICTCOOLING");
    }

    static String S0Input_ValueType_DISTRICTHEATING() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.DISTRICTHEATING");
    }

    static String S0Input_ValueType_DRINKINGWATER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.DRINKINGWATER");
    }

    static String S0Input_ValueType_ELECTRICITY() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.ELECTRICITY");
    }

    static String S0Input_ValueType_ETHANOL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.ETHANOL");
    }

    static String S0Input_ValueType_FLUID() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.FLUID");
    }

    static String S0Input_ValueType_FUEL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.FUEL");
    }

    static String S0Input_ValueType_FUELOIL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.FUELOIL");
    }

    /**
     * The key is matched as a whole string, so this label is separate from those of NATURALGAS,
     * LIQUIDGAS, BIOGAS and the other gas variants; a new InputValueMedium constant gets its own
     * label only if a key with its exact name exists in the bundle.
     */
    static String S0Input_ValueType_GAS() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.GAS");
    }

    static String S0Input_ValueType_GASOLINE() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.GASOLINE");
    }

    static String S0Input_ValueType_GEOTHERMALENERGY() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.GEOTHERMALENERGY");
    }

    static String S0Input_ValueType_HEATINGOIL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.HEATINGOIL");
    }

    static String S0Input_ValueType_HEATQUANTITY() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.HEATQUANTITY");
    }

    static String S0Input_ValueType_HOTWATER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.HOTWATER");
    }

    static String S0Input_ValueType_HYDROGEN() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.HYDROGEN");
    }

    static String S0Input_ValueType_KEROSENE() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.KEROSENE");
    }

    static String S0Input_ValueType_LIGHTOIL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.LIGHTOIL");
    }

    static String S0Input_ValueType_LIQUIDGAS() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.LIQUIDGAS");
    }

    static String S0Input_ValueType_LUBRICANT() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.LUBRICANT");
    }

    static String S0Input_ValueType_NATURALGAS() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.NATURALGAS");
    }

    static String S0Input_ValueType_NATURALGASHG() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.NATURALGASHG");
    }

    static String S0Input_ValueType_NATURALGASLG() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.NATURALGASLG");
    }

    static String S0Input_ValueType_OILCONSUMPTION() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.OILCONSUMPTION");
    }

    static String S0Input_ValueType_RADIOACTIVEWASTE() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.RADIOACTIVEWASTE");
    }

    static String S0Input_ValueType_SOLIDFUEL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.SOLIDFUEL");
    }

    static String S0Input_ValueType_STONECOAL() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.STONECOAL");
    }

    /**
     * The medium USERDEFINED and the unit USERDEFINED share a constant name but use different key
     * prefixes, so they resolve to two separate bundle entries.
     */
    static String S0Input_ValueType_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.USERDEFINED");
    }

    static String S0Input_ValueType_WATER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.WATER");
    }

    static String S0Input_ValueType_WOOD() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.WOOD");
    }

    static String S0Input_ValueType_WOODPELLET() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueType.WOODPELLET");
    }

    /**
     * Unit labels start here; their keys use the "S0Input.ValueUnit." prefix, matching
     * InputValueUnit.toString, e.g. CUBICMETER resolves "S0Input.ValueUnit.CUBICMETER".
     */
    static String S0Input_ValueUnit_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.CUBICMETER");
    }

    static String S0Input_ValueUnit_CUBICMETERPERHOUR() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.CUBICMETERPERHOUR");
    }

    static String S0Input_ValueUnit_GRAMM() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.GRAMM");
    }

    static String S0Input_ValueUnit_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.KILOGRAMM");
    }

    static String S0Input_ValueUnit_KWH() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.KWH");
    }

    static String S0Input_ValueUnit_LITER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.LITER");
    }

    static String S0Input_ValueUnit_NORMCUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.NORMCUBICMETER");
    }

    static String S0Input_ValueUnit_TON() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.TON");
    }

    static String S0Input_ValueUnit_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.UKGALLON");
    }

    /**
     * This returns only the fixed label of the USERDEFINED unit; the free-text unit a user types
     * is held in the separate String element of IInputValueMediumConfig and is not looked up here.
     */
    static String S0Input_ValueUnit_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.USERDEFINED");
    }

    static String S0Input_ValueUnit_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.USGALLON");
    }

    /**
     * WH and KWH resolve different keys and labels; no conversion between units happens here, only
     * a text lookup.
     */
    static String S0Input_ValueUnit_WH() {
        return NbBundle.getMessage(Bundle.class, "S0Input.ValueUnit.WH");
    }

    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private Bundle() {
    }
}
