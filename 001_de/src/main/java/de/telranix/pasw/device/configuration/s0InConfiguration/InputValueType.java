/*
 * Lists the value types an S0 input can be configured for, each tied to a Values entry and
 * optionally to its own unit, and renders each through a localized label. Wh and kWh variants
 * share one Values entry and differ only in their unit override.
 */
package de.telranix.pasw.device.configuration.s0InConfiguration;

import de.telranix.pasw.device.Values;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Value types for S0 input.
 */
public enum InputValueType {
        /**
         * Electricity (Wh).
         */
        ELECTRICITY_WH(Values.ActiveEnergyConsumed),
        /**
         * Electricity (kWh).
         */
        ELECTRICITY_KWH(Values.ActiveEnergyConsumed, "kWh"),
        /**
         * Gas (l).
         */
        GAS_LITER(Values.GasConsumption_l),
        /**
         * Gas (m³).
         */
        GAS_CUBICMETER(Values.GasConsumption_m3),
        /**
         * Water (l).
         */
        WATER_LITER(Values.WaterConsumption_l),
        /**
         * Water (m³).
         */
        WATER_CUBICMETER(Values.WaterConsumption_m3),
        /**
         * Compressed air (l).
         */
        COMPRESSEDAIR_LITER(Values.CompressedAir_l),
        /**
         * Compressed air (m³).
         */
        COMPRESSEDAIR_CUBICMETER(Values.CompressedAir_m3),
        /**
         * Heat quantity (Wh).
         */
        HEATQUANTITY_WH(Values.HeatQuantity_Wh),
        /**
         * Heat quantity (kWh).
         */
        HEATQUANTITY_KWH(Values.HeatQuantity_Wh, "kWh"),
        /**
         * User-defined value.
         */
        USERDEFINED(Values.UserDefined),
        /**
         * Oil consumption (l).
         */
        OILCONSUMPTION_LITER(Values.OilConsumption_l),
        /**
         * CO2 (g).
         */
        CO2_GRAMM(Values.CO2_g),
        /**
         * Radioactive waste (g).
         */
        RADIOACTIVEWASTE_GRAMM(Values.RadioactiveWaste_g);

        private final Values m_Value;
        /**
         * Unit override; null means the unit comes from the Values entry.
         */
        private final String m_Unit;

        private InputValueType(final Values value) {
                // Delegates with a null unit, so getUnit falls back to the value's unit.
                this(value, null);
        }

        private InputValueType(final Values value, final String unit) {
                m_Value = value;
                m_Unit = unit;
        }

        public Values getValue() {
                return m_Value;
        }

        public String getUnit() {
                // E.g. HEATQUANTITY_KWH returns "kWh", while HEATQUANTITY_WH returns whatever
                // HeatQuantity_Wh.getUnit() gives.
                return m_Unit == null ? m_Value.getUnit() : m_Unit;
        }

        /**
         *
         * Returns an I18N string representation of this object.
         */
        @Override
        public String toString() {
                // Same key pattern as the package Bundle accessors, e.g.
                // "InOut2Config.S0Input.ValueType.GAS_LITER"; on a missing key a warning goes to
                // the "Resources" logger and the key is shown instead.
                final String keyI18N = "InOut2Config.S0Input.ValueType." + name();
                String retI18N;
                try {
                        retI18N = NbBundle.getMessage(InputValueType.class, keyI18N);
                } catch (final MissingResourceException e) {
                        retI18N = keyI18N;
                        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e); //NOI18N
                }
                // A null message also falls back to the key, so toString never returns null.
                return retI18N == null ? keyI18N : retI18N;
        }
}
