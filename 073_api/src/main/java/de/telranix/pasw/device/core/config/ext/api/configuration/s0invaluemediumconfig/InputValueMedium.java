/*
 * Enumerates the media an S0 input pulse can count, and gives each constant a localized display
 * text by looking up "S0Input.ValueType." plus its name in the package's resource bundle.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Enum of Medium for the S0In-Pulse.
 */
public enum InputValueMedium {
    ELECTRICITY, GAS, WATER, COMPRESSEDAIR, HEATQUANTITY, USERDEFINED,
    OILCONSUMPTION, CO2PRODUCTION, RADIOACTIVEWASTE, NATURALGAS,
    NATURALGASLG, NATURALGASHG, BIOGAS, LIQUIDGAS, DISTRICTHEATING,
    GEOTHERMALENERGY, COOLING, DISTRICTCOOLING, FUEL, DIESEL, BIODIESEL,
    GASOLINE, ETHANOL, BIOETHANOL, KEROSENE, HYDROGEN, HEATINGOIL, FUELOIL,
    LIGHTOIL, SOLIDFUEL, BROWNCOAL, STONECOAL, WOOD, WOODPELLET,
    DRINKINGWATER, COOLINGWATER, HOTWATER, FLUID, LUBRICANT;

    @Override
    public String toString() {
        String retI18N;
        String keyI18N = "S0Input.ValueType." + name();
        try {
            retI18N = NbBundle.getMessage(InputValueMedium.class, keyI18N);
        } catch (MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }

        // Also falls back to the key if the lookup yields null.
        return retI18N == null ? keyI18N : retI18N;
    }
}
