/*
 * Supplies the factor by which a measured quantity is multiplied before pricing or emission math,
 * based on the energy source's unit and the contract unit. Volume and mass pairs use fixed
 * factors, and energy contracts use calorific values from the energy source scaled to kWh.
 * Whenever a pairing or the required data is missing, the factor falls back to 1.0.
 */
package de.telranix.pasw.graphql.service.measurementValue.energyValue;

import de.telranix.pasw.graphql.model.entity.energySource.EnergySource;

import java.math.BigDecimal;
import java.math.MathContext;

public class EnergyValueConversionHelper {
    /**
     * Identity factor: returned when no unit pair matches, when the id names neither known medium,
     * or when calorific data is absent, so the quantity passes through unchanged.
     */
    private static final BigDecimal FACTOR_DEFAULT_FALLBACK = BigDecimal.valueOf(1.0);
    private static final BigDecimal FACTOR_KG_TO_LITER_LIQUID_GAS = BigDecimal.valueOf(1.96);
    private static final BigDecimal FACTOR_LITER_TO_KG_HYDROGEN = BigDecimal.valueOf(0.07078);
    /**
     * Derived as the reciprocal of the hydrogen litre-to-kg factor, rounded to 16 significant
     * digits by DECIMAL64: 1 / 0.07078 ≈ 14.128.
     */
    private static final BigDecimal FACTOR_KG_TO_LITER_HYDROGEN = BigDecimal.ONE.divide(FACTOR_LITER_TO_KG_HYDROGEN, MathContext.DECIMAL64);
    private static final BigDecimal FACTOR_LITER_TO_KG_LIQUID_GAS = BigDecimal.valueOf(0.509);
    /** 3,785411784 liters in 1 US gallon. */
    private static final BigDecimal FACTOR_GALLON_US_TO_LITER = BigDecimal.valueOf(3.785411784);
    /** 1/3,785411784 US gallons per liter. */
    private static final BigDecimal FACTOR_LITER_TO_GALLON_US = BigDecimal.valueOf(0.2641720524);
    /** 4.54 liters in 1 UK gallon. */
    private static final BigDecimal FACTOR_GALLON_UK_TO_LITER = BigDecimal.valueOf(4.54);
    /** 1/4.54 UK gallons per liter. */
    private static final BigDecimal FACTOR_LITER_TO_GALLON_UK = BigDecimal.valueOf(0.22);

    private static BigDecimal literToGallonUK() {
        return EnergyValueConversionHelper.FACTOR_LITER_TO_GALLON_UK;
    }

    private static BigDecimal gallonUkToLiter() {
        return EnergyValueConversionHelper.FACTOR_GALLON_UK_TO_LITER;
    }

    private static BigDecimal literToGallonUS() {
        return EnergyValueConversionHelper.FACTOR_LITER_TO_GALLON_US;
    }

    private static BigDecimal gallonUsToLiter() {
        return EnergyValueConversionHelper.FACTOR_GALLON_US_TO_LITER;
    }

    /**
     * The id is checked for "LiquidGas" before "Hydrogen", and contains is case-sensitive, so an
     * id holding both substrings gets the liquid gas factor.
     */
    private static BigDecimal literToKg(EnergySource energySource) { // NOPMD
        if (energySource.id().contains("LiquidGas")) {
            return EnergyValueConversionHelper.FACTOR_LITER_TO_KG_LIQUID_GAS;
        } else if (energySource.id().contains("Hydrogen")) {
            return EnergyValueConversionHelper.FACTOR_LITER_TO_KG_HYDROGEN;
        } else {
            return EnergyValueConversionHelper.FACTOR_DEFAULT_FALLBACK;
        }
    }

    /**
     * Mirrors literToKg with the same substring order. The liquid gas and hydrogen pairs are
     * defined separately here, so a change to one direction must be repeated in the other.
     */
    private static BigDecimal kgToLiter(EnergySource energySource) { // NOPMD
        if (energySource.id().contains("LiquidGas")) {
            return EnergyValueConversionHelper.FACTOR_KG_TO_LITER_LIQUID_GAS;
        } else if (energySource.id().contains("Hydrogen")) {
            return EnergyValueConversionHelper.FACTOR_KG_TO_LITER_HYDROGEN;
        } else {
            return EnergyValueConversionHelper.FACTOR_DEFAULT_FALLBACK;
        }
    }

    /**
     * Convert energy source unit to Wh.
     * 
     * @param energySource energySource
     * @return BigDecimal
     */
    public static BigDecimal convertMediumUnitToWh(EnergySource energySource) { // NOPMD
        // A null groupName makes the string switch throw NullPointerException. Groups that are not
        // listed take the default fallback.
        switch (energySource.groupName()) {
        case "Gas":
            // Gas needs both values: for example, gross 11.2 times factor 0.95 gives 10.64. If
            // either is missing, 1.0 is returned rather than a partial product.
            if (energySource.grossCalorificValue.isPresent() && energySource.conversionFactor.isPresent()) {
                return BigDecimal.valueOf(energySource.grossCalorificValue.get())
                        .multiply(BigDecimal.valueOf(energySource.conversionFactor.get()));
            } else {
                return EnergyValueConversionHelper.FACTOR_DEFAULT_FALLBACK;
            }

        case "Fuels":
        case "Solid fuels":
        case "Hydrogen":
            if (!energySource.netCalorificValue.isPresent()) {
                return EnergyValueConversionHelper.FACTOR_DEFAULT_FALLBACK;
            } else {
                return BigDecimal.valueOf(energySource.netCalorificValue.get());
            }

        case "Heating oil":
            if (!energySource.grossCalorificValue.isPresent()) {
                return EnergyValueConversionHelper.FACTOR_DEFAULT_FALLBACK;
            } else {
                return BigDecimal.valueOf(energySource.grossCalorificValue.get());
            }

        default:
            return EnergyValueConversionHelper.FACTOR_DEFAULT_FALLBACK;
        }
    }

    /**
     * Convert energy source unit to kWh.
     * 
     * @param energySource energySource
     * @return BigDecimal
     */
    public static BigDecimal convertMediumUnitToKiloWh(EnergySource energySource) {
        // Division by 1000 has no MathContext, which is safe because dividing by a power of ten
        // always terminates: 10.64 becomes 0.01064, and the 1.0 fallback becomes 0.0010.
        return convertMediumUnitToWh(energySource).divide(BigDecimal.valueOf(1000.0));
    }

    /**
     * Get the conversion factor for the given energy source. Assumes a contract unit of Wh.
     * 
     * @param energySource energySource
     * @return BigDecimal
     */
    public static BigDecimal getConversionFactor(EnergySource energySource) {
        // With the contract unit fixed to "Wh", units l, kg, m3 and Wh get the kWh-per-unit
        // factor, and every other unit gets 1.0.
        final String contractUnit = "Wh";
        return getConversionFactor(energySource, contractUnit);
    }

    /**
     * Get the conversion factor for the given energy source and contract unit.
     * 
     * @param energySource energySource
     * @param contractUnit contractUnit
     * @return BigDecimal
     */
    public static BigDecimal getConversionFactor(EnergySource energySource, String contractUnit) { // NOPMD
        // Pairs are tested in order and the first match wins. unit() is dereferenced on every
        // test, so a null unit throws. A pair with the same unit on both sides, other than Wh,
        // matches nothing and falls through to 1.0.
        if (energySource.unit().equals("l") && contractUnit.equals("UK liq.gal")) {
            return literToGallonUK();
        } else if (energySource.unit().equals("UK liq.gal") && contractUnit.equals("l")) {
            return gallonUkToLiter();
        } else if (energySource.unit().equals("l") && contractUnit.equals("US liq.gal")) {
            return literToGallonUS();
        } else if (energySource.unit().equals("US liq.gal") && contractUnit.equals("l")) {
            return gallonUsToLiter();
        } else if (energySource.unit().equals("l") && contractUnit.equals("kg")) {
            return literToKg(energySource);
        } else if (energySource.unit().equals("kg") && contractUnit.equals("l")) {
            return kgToLiter(energySource);

        }

        // medium unit to energy -> kWh
        else if (energySource.unit().equals("l") && contractUnit.equals("Wh")) {
            // Every medium unit paired with "Wh" yields the calorific value divided by 1000,
            // including a source whose own unit is already Wh.
            return convertMediumUnitToKiloWh(energySource);
        } else if (energySource.unit().equals("kg") && contractUnit.equals("Wh")) {
            return convertMediumUnitToKiloWh(energySource);
        } else if (energySource.unit().equals("m3") && contractUnit.equals("Wh")) {
            return convertMediumUnitToKiloWh(energySource);
        } else if (energySource.unit().equals("Wh") && contractUnit.equals("Wh")) {
            return convertMediumUnitToKiloWh(energySource);
        }

        // Reached for any unit pair not listed above, for example m3 with a contract unit of l.
        return EnergyValueConversionHelper.FACTOR_DEFAULT_FALLBACK;
    }

}
