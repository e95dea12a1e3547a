/*
 * Supplies localized display strings for a fixed list of value-type keys, one static method per
 * key. Each method passes its own hard-coded key, together with Bundle.class, to
 * NbBundle.getMessage. That call resolves the key against the resource bundle named Bundle in this
 * same package, so the returned text follows the JVM's default locale at the moment of the call.
 * The class holds no fields and no shared state, and its methods have no required call order. Code
 * in this package calls whichever method matches the value type it needs to show and gets a plain
 * string back.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration;

import org.openide.util.NbBundle;

/**
 * The class is package-private, so only code in this package can call these methods. Bundle.class
 * also acts as the anchor for the lookup: NbBundle takes the package of the class it is given and
 * looks there for the Bundle properties files. Moving this class to another package without moving
 * the properties files with it would break every lookup.
 */
class Bundle {

    /**
     * The private constructor means no instances can exist; every member is static and there is
     * nothing to initialize. The class has no fields, so concurrent calls from different threads
     * share no data inside this class.
     */
    private Bundle() {
    }

    /**
     * Each method in this class follows the same scheme. The method name is the bundle key with
     * every dot replaced by an underscore, and the body looks up that literal key. For example,
     * this method asks for "InOut2Config.S0Input.ValueType.BIODIESEL_LITER". NbBundle first checks
     * a locale-specific variant of the properties file for the default locale and falls back to
     * the base file. If neither file holds the key, a MissingResourceException is thrown at call
     * time, not when the class is loaded.
     */
    static String InOut2Config_S0Input_ValueType_BIODIESEL_LITER() {
        // This is the two-argument overload of getMessage, so no message arguments are supplied.
        // The stored text comes back as it is, with no parameter substitution. Any placeholder
        // written into the bundle entry would therefore show up literally in the result.
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIODIESEL_LITER");
    }

    /**
     * The UK-gallon and US-gallon keys are separate bundle entries with separate methods. The
     * caller must pick the right one. Nothing here maps one to the other, and the two return the
     * same text only if the properties file stores the same text for both.
     */
    static String InOut2Config_S0Input_ValueType_BIODIESEL_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIODIESEL_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_BIODIESEL_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIODIESEL_USGALLON");
    }

    /**
     * Several media come with a set of unit suffixes (LITER, UKGALLON, USGALLON, WH), and each
     * suffix is its own key. These methods return label text only: no value is converted between
     * units anywhere in this class.
     */
    static String InOut2Config_S0Input_ValueType_BIODIESEL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIODIESEL_WH");
    }

    static String InOut2Config_S0Input_ValueType_BIOETHANOL_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIOETHANOL_LITER");
    }

    static String InOut2Config_S0Input_ValueType_BIOETHANOL_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIOETHANOL_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_BIOETHANOL_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIOETHANOL_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_BIOETHANOL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIOETHANOL_WH");
    }

    /**
     * This medium has only the CUBICMETER and WH keys. There is no method for any other unit of
     * it, so code that picks a method from a medium-and-unit pair must handle combinations that
     * are not present.
     */
    static String InOut2Config_S0Input_ValueType_BIOGAS_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIOGAS_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_BIOGAS_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BIOGAS_WH");
    }

    /**
     * The KILOGRAMM spelling is part of the key and must match the properties entry character for
     * character. Lookups are exact and case-sensitive, so changing the spelling in the key alone,
     * or only in the file, makes the lookup throw MissingResourceException.
     */
    static String InOut2Config_S0Input_ValueType_BROWNCOAL_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BROWNCOAL_KILOGRAMM");
    }

    static String InOut2Config_S0Input_ValueType_BROWNCOAL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.BROWNCOAL_WH");
    }

    /**
     * This medium is listed with GRAMM and TON as its units. They are two independent keys, and
     * neither label is derived from the other.
     */
    static String InOut2Config_S0Input_ValueType_CO2_GRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.CO2_GRAMM");
    }

    static String InOut2Config_S0Input_ValueType_CO2_TON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.CO2_TON");
    }

    static String InOut2Config_S0Input_ValueType_COMPRESSEDAIR_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COMPRESSEDAIR_CUBICMETER");
    }

    /**
     * The CUBICMETERPERHOUR suffix names a rate rather than an amount. The method works exactly
     * like the others: the key is a fixed literal, and the unit text comes only from the bundle
     * entry.
     */
    static String InOut2Config_S0Input_ValueType_COMPRESSEDAIR_CUBICMETERPERHOUR() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COMPRESSEDAIR_CUBICMETERPERHOUR");
    }

    static String InOut2Config_S0Input_ValueType_COMPRESSEDAIR_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COMPRESSEDAIR_LITER");
    }

    /**
     * Keys can have more than one segment after the medium, as here. The key's length or number of
     * underscores has no effect on the lookup, because the whole string is passed as a single
     * literal.
     */
    static String InOut2Config_S0Input_ValueType_COMPRESSEDAIR_NORMCONSUMPTION_NORMCUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COMPRESSEDAIR_NORMCONSUMPTION_NORMCUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_COMPRESSEDAIR_NORMCUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COMPRESSEDAIR_NORMCUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_COMPRESSEDAIR_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COMPRESSEDAIR_WH");
    }

    static String InOut2Config_S0Input_ValueType_COOLINGLUBRICANT_COOLINGQUANTITY_KWH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLINGLUBRICANT_COOLINGQUANTITY_KWH");
    }

    static String InOut2Config_S0Input_ValueType_COOLINGLUBRICANT_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLINGLUBRICANT_CUBICMETER");
    }

    /**
     * This key writes COOLING_QUANTITY with an underscore, while the lubricant key above writes
     * COOLINGQUANTITY without one. Each method carries its own literal, so any rename must change
     * the method, the key string and the properties entry together, or the lookup fails at
     * runtime.
     */
    static String InOut2Config_S0Input_ValueType_COOLINGWATER_COOLING_QUANTITY_KWH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLINGWATER_COOLING_QUANTITY_KWH");
    }

    static String InOut2Config_S0Input_ValueType_COOLINGWATER_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLINGWATER_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_COOLINGWATER_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLINGWATER_LITER");
    }

    static String InOut2Config_S0Input_ValueType_COOLINGWATER_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLINGWATER_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_COOLINGWATER_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLINGWATER_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_COOLINGWATER_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLINGWATER_WH");
    }

    /**
     * COOLING_WH comes after the COOLINGWATER methods because the underscore (0x5F) sorts after
     * uppercase letters in ASCII. The methods follow that key order, but the order has no effect
     * on behavior, so a new method can be added anywhere in the class.
     */
    static String InOut2Config_S0Input_ValueType_COOLING_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.COOLING_WH");
    }

    static String InOut2Config_S0Input_ValueType_DIESEL_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DIESEL_LITER");
    }

    static String InOut2Config_S0Input_ValueType_DIESEL_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DIESEL_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_DIESEL_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DIESEL_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_DIESEL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DIESEL_WH");
    }

    /**
     * DISTRICTCOOLING and DISTRICTHEATING appear only with the WH suffix. Like every method here,
     * each resolves its label afresh on every call rather than keeping a value in this class.
     */
    static String InOut2Config_S0Input_ValueType_DISTRICTCOOLING_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DISTRICTCOOLING_WH");
    }

    static String InOut2Config_S0Input_ValueType_DISTRICTHEATING_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DISTRICTHEATING_WH");
    }

    static String InOut2Config_S0Input_ValueType_DIVERSEFLUIDS_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DIVERSEFLUIDS_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_DIVERSEGASES_NORMCUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DIVERSEGASES_NORMCUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_DRINKINGWATER_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DRINKINGWATER_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_DRINKINGWATER_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DRINKINGWATER_LITER");
    }

    static String InOut2Config_S0Input_ValueType_DRINKINGWATER_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DRINKINGWATER_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_DRINKINGWATER_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.DRINKINGWATER_USGALLON");
    }

    /**
     * ELECTRICITY has both a KWH and a WH key. They are looked up separately, and no factor of
     * 1000 or any other scaling is applied here. The caller decides which label goes with which
     * number.
     */
    static String InOut2Config_S0Input_ValueType_ELECTRICITY_KWH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.ELECTRICITY_KWH");
    }

    static String InOut2Config_S0Input_ValueType_ELECTRICITY_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.ELECTRICITY_WH");
    }

    static String InOut2Config_S0Input_ValueType_ETHANOL_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.ETHANOL_LITER");
    }

    static String InOut2Config_S0Input_ValueType_ETHANOL_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.ETHANOL_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_ETHANOL_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.ETHANOL_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_ETHANOL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.ETHANOL_WH");
    }

    /**
     * FLUID has the widest unit set in the list: CUBICMETER, KILOGRAMM, LITER, UKGALLON, USGALLON
     * and WH. That makes six keys and six methods, and the bundle needs an entry for each one
     * used.
     */
    static String InOut2Config_S0Input_ValueType_FLUID_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FLUID_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_FLUID_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FLUID_KILOGRAMM");
    }

    static String InOut2Config_S0Input_ValueType_FLUID_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FLUID_LITER");
    }

    static String InOut2Config_S0Input_ValueType_FLUID_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FLUID_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_FLUID_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FLUID_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_FLUID_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FLUID_WH");
    }

    static String InOut2Config_S0Input_ValueType_FUELOIL_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FUELOIL_LITER");
    }

    static String InOut2Config_S0Input_ValueType_FUELOIL_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FUELOIL_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_FUELOIL_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FUELOIL_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_FUELOIL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FUELOIL_WH");
    }

    /**
     * FUEL and FUELOIL share a prefix but are unrelated keys. A lookup for one never falls back to
     * the other, because NbBundle matches whole keys only.
     */
    static String InOut2Config_S0Input_ValueType_FUEL_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FUEL_LITER");
    }

    static String InOut2Config_S0Input_ValueType_FUEL_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FUEL_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_FUEL_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FUEL_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_FUEL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.FUEL_WH");
    }

    static String InOut2Config_S0Input_ValueType_GASOLINE_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GASOLINE_LITER");
    }

    static String InOut2Config_S0Input_ValueType_GASOLINE_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GASOLINE_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_GASOLINE_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GASOLINE_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_GASOLINE_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GASOLINE_WH");
    }

    /**
     * GAS_CUBICMETER comes after the GASOLINE methods for the same ASCII reason: 'O' sorts before
     * '_'. This is the same ordering rule noted for COOLING_WH.
     */
    static String InOut2Config_S0Input_ValueType_GAS_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GAS_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_GAS_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GAS_LITER");
    }

    static String InOut2Config_S0Input_ValueType_GAS_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GAS_WH");
    }

    static String InOut2Config_S0Input_ValueType_GEOTHERMALENERGY_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.GEOTHERMALENERGY_WH");
    }

    static String InOut2Config_S0Input_ValueType_HEATINGOIL_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HEATINGOIL_LITER");
    }

    static String InOut2Config_S0Input_ValueType_HEATINGOIL_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HEATINGOIL_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_HEATINGOIL_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HEATINGOIL_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_HEATINGOIL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HEATINGOIL_WH");
    }

    /**
     * HEATQUANTITY has KWH and WH keys, while HOTWATER_HEATQUANTITY_KWH below is a separate key
     * with its own entry. Changing one label leaves the other unchanged.
     */
    static String InOut2Config_S0Input_ValueType_HEATQUANTITY_KWH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HEATQUANTITY_KWH");
    }

    static String InOut2Config_S0Input_ValueType_HEATQUANTITY_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HEATQUANTITY_WH");
    }

    static String InOut2Config_S0Input_ValueType_HOTWATER_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HOTWATER_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_HOTWATER_HEATQUANTITY_KWH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HOTWATER_HEATQUANTITY_KWH");
    }

    static String InOut2Config_S0Input_ValueType_HOTWATER_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HOTWATER_LITER");
    }

    static String InOut2Config_S0Input_ValueType_HOTWATER_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HOTWATER_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_HOTWATER_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HOTWATER_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_HOTWATER_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HOTWATER_WH");
    }

    /**
     * HYDROGEN is offered by volume, by mass and as WH. Each of its four methods resolves a
     * distinct literal key against the same bundle.
     */
    static String InOut2Config_S0Input_ValueType_HYDROGEN_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HYDROGEN_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_HYDROGEN_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HYDROGEN_KILOGRAMM");
    }

    static String InOut2Config_S0Input_ValueType_HYDROGEN_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HYDROGEN_LITER");
    }

    static String InOut2Config_S0Input_ValueType_HYDROGEN_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.HYDROGEN_WH");
    }

    static String InOut2Config_S0Input_ValueType_KEROSENE_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.KEROSENE_LITER");
    }

    static String InOut2Config_S0Input_ValueType_KEROSENE_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.KEROSENE_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_KEROSENE_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.KEROSENE_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_KEROSENE_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.KEROSENE_WH");
    }

    static String InOut2Config_S0Input_ValueType_LIGHTOIL_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIGHTOIL_LITER");
    }

    static String InOut2Config_S0Input_ValueType_LIGHTOIL_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIGHTOIL_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_LIGHTOIL_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIGHTOIL_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_LIGHTOIL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIGHTOIL_WH");
    }

    /**
     * LIQUIDGAS has a KILOGRAMM key alongside the volume keys. If the bundle has no entry for the
     * chosen key, the exception reaches the caller, because nothing here catches it or substitutes
     * a default text.
     */
    static String InOut2Config_S0Input_ValueType_LIQUIDGAS_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIQUIDGAS_KILOGRAMM");
    }

    static String InOut2Config_S0Input_ValueType_LIQUIDGAS_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIQUIDGAS_LITER");
    }

    static String InOut2Config_S0Input_ValueType_LIQUIDGAS_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIQUIDGAS_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_LIQUIDGAS_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIQUIDGAS_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_LIQUIDGAS_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LIQUIDGAS_WH");
    }

    static String InOut2Config_S0Input_ValueType_LUBRICANT_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LUBRICANT_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_LUBRICANT_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LUBRICANT_KILOGRAMM");
    }

    static String InOut2Config_S0Input_ValueType_LUBRICANT_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LUBRICANT_LITER");
    }

    static String InOut2Config_S0Input_ValueType_LUBRICANT_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LUBRICANT_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_LUBRICANT_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LUBRICANT_USGALLON");
    }

    static String InOut2Config_S0Input_ValueType_LUBRICANT_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.LUBRICANT_WH");
    }

    static String InOut2Config_S0Input_ValueType_MUNICIPALWATER_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.MUNICIPALWATER_CUBICMETER");
    }

    /**
     * The HG and LG segments belong to the key as written, and NATURALGAS without a segment is a
     * third, separate key. All three have CUBICMETER and WH variants, which gives six methods for
     * this family.
     */
    static String InOut2Config_S0Input_ValueType_NATURALGASHG_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.NATURALGASHG_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_NATURALGASHG_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.NATURALGASHG_WH");
    }

    static String InOut2Config_S0Input_ValueType_NATURALGASLG_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.NATURALGASLG_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_NATURALGASLG_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.NATURALGASLG_WH");
    }

    static String InOut2Config_S0Input_ValueType_NATURALGAS_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.NATURALGAS_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_NATURALGAS_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.NATURALGAS_WH");
    }

    /**
     * OILCONSUMPTION exists only with LITER. No gallon or WH variant exists for it in this class.
     */
    static String InOut2Config_S0Input_ValueType_OILCONSUMPTION_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.OILCONSUMPTION_LITER");
    }

    /**
     * RADIOACTIVEWASTE appears with GRAMM only. Like CO2_GRAMM, it uses the KILOGRAMM-style
     * spelling that the properties entry must match exactly.
     */
    static String InOut2Config_S0Input_ValueType_RADIOACTIVEWASTE_GRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.RADIOACTIVEWASTE_GRAMM");
    }

    static String InOut2Config_S0Input_ValueType_SOLIDFUEL_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.SOLIDFUEL_KILOGRAMM");
    }

    static String InOut2Config_S0Input_ValueType_SOLIDFUEL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.SOLIDFUEL_WH");
    }

    static String InOut2Config_S0Input_ValueType_STONECOAL_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.STONECOAL_KILOGRAMM");
    }

    static String InOut2Config_S0Input_ValueType_STONECOAL_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.STONECOAL_WH");
    }

    /**
     * USERDEFINED has no unit suffix and no medium prefix after ValueType. It is still a single
     * fixed key looked up the same way as the others, so whatever the bundle stores under it is
     * returned unchanged.
     */
    static String InOut2Config_S0Input_ValueType_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.USERDEFINED");
    }

    /**
     * WATER has CUBICMETER, LITER and both gallon keys, but unlike HOTWATER it has no WH key.
     * Callers mapping a unit to a method must not assume every medium has the same unit set.
     */
    static String InOut2Config_S0Input_ValueType_WATER_CUBICMETER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WATER_CUBICMETER");
    }

    static String InOut2Config_S0Input_ValueType_WATER_LITER() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WATER_LITER");
    }

    static String InOut2Config_S0Input_ValueType_WATER_UKGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WATER_UKGALLON");
    }

    static String InOut2Config_S0Input_ValueType_WATER_USGALLON() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WATER_USGALLON");
    }

    /**
     * WOODPELLET and WOOD are separate keys, each with KILOGRAMM and WH variants. A prefix match
     * never links them.
     */
    static String InOut2Config_S0Input_ValueType_WOODPELLET_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WOODPELLET_KILOGRAMM");
    }

    static String InOut2Config_S0Input_ValueType_WOODPELLET_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WOODPELLET_WH");
    }

    static String InOut2Config_S0Input_ValueType_WOOD_KILOGRAMM() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WOOD_KILOGRAMM");
    }

    /**
     * A new value type needs a method here whose literal matches an entry in the base properties
     * file. Locale-specific files may leave the entry out, because the lookup falls back to the
     * base file. Without that base entry, the first call throws.
     */
    static String InOut2Config_S0Input_ValueType_WOOD_WH() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0Input.ValueType.WOOD_WH");
    }
}
