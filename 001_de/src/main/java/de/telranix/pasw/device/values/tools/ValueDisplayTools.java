/*
 * Formats a float for display with its unit, choosing a kilo, mega or giga prefix from a
 * ScalingType. Both getDisplayString overloads first ask getMagnitude for a Magnitude, then pick
 * one case in this order: unknown value type, NaN, the CosPhi_IND_CAP value, unscaled, or scaled
 * by the prefix.
 */
package de.telranix.pasw.device.values.tools;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.text.DecimalFormat;

public final class ValueDisplayTools {

    /**
     * Sentinel compared with equals; any vType equal to it prints ?? whatever the number.
     */
    private static final ValueType UNKNOWN_VALUE = ValueType.valueOf(Values.Unknown, Types.Overall);

    private ValueDisplayTools() {
        super();
    }

    private static enum Magnitude {

        None(1.0, ""),
        Kilo(1000.0, "k"),
        Mega(1000000.0, "M"),
        Giga(1000000000.0, "G");
        private final double m_Magintude;
        private final String m_Prefix;

        Magnitude(double magnitude, String prefix) {
            this.m_Magintude = magnitude;
            this.m_Prefix = prefix;
        }

        public double getMagnitude() {
            return this.m_Magintude;
        }

        public String getPrefix() {
            return this.m_Prefix;
        }

        public static Magnitude findMagnitude(double maxValue) {
            Magnitude result = Magnitude.None;
            // Picks by the decimal exponent of the absolute value: below 10^4 no prefix, below
            // 10^7 Kilo, below 10^10 Mega, otherwise Giga. For example, 25000 gives about 4.4 and
            // so Kilo. Zero gives negative infinity and so None, while NaN fails every comparison
            // and lands on Giga.
            double tens = Math.log10(Math.abs(maxValue));
            if (tens < 0) {
                result = Magnitude.None;
            } else if (tens < 4) {
                result = Magnitude.None;
            } else if (tens < 7) {
                result = Magnitude.Kilo;
            } else if (tens < 10) {
                result = Magnitude.Mega;
            } else {
                result = Magnitude.Giga;
            }

            return result;
        }
    }

    public static String getDisplayString(ValueType vType, float dispValue, ScalingType scalingtype) {
        Magnitude magnitude = getMagnitude(dispValue, scalingtype);
        String valueString = null;
        if (UNKNOWN_VALUE.equals(vType)) {
            valueString = "??";
        } else if (Float.isNaN(dispValue)) {
            valueString = "--";
        } else if (Values.CosPhi_IND_CAP.equals(vType.getValue())) {
            if (dispValue >= 0) {
                valueString = String.format("%01.2find", dispValue);
            } else {
                valueString = String.format("%01.2fcap", -dispValue);
            }
        } else if (magnitude == null) {
            // Unscaled values are padded to six characters, so 3.5 becomes two spaces then 3.50,
            // followed by a space and the unit.
            valueString = String.format("%6.2f %s", dispValue, vType.getUnit());
        } else {
            // For 25000 under AUTO this divides by 1000 and prints 25.00, with k placed before the
            // unit.
            valueString = String.format("%.2f %s", (dispValue / magnitude.getMagnitude()), magnitude.getPrefix() + vType.getUnit());
        }
        return valueString;
    }

    /**
     * Uses the same case order as the other overload, but the number passes through a
     * DecimalFormat with exactly numFractions decimals and the default locale's grouping. For
     * example, 1234.56 with NONE and one decimal shows 1,234.6 in an English locale.
     */
    public static String getDisplayString(ValueType vType, float dispValue, ScalingType scalingtype, int numFractions) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(numFractions);
        df.setMinimumFractionDigits(numFractions);

        Magnitude magnitude = getMagnitude(dispValue, scalingtype);
        String valueString = null;
        if (UNKNOWN_VALUE.equals(vType)) {
            valueString = "??";
        } else if (Float.isNaN(dispValue)) {
            valueString = "--";
        } else if (Values.CosPhi_IND_CAP.equals(vType.getValue())) {

            df.setMinimumIntegerDigits(1);
            if (dispValue >= 0) {
                valueString = String.format("%sind", df.format(dispValue));
            } else {
                valueString = String.format("%scap", df.format(-dispValue));
            }
        } else if (magnitude == null) {
            valueString = String.format("%s %s", df.format(dispValue), vType.getUnit());
        } else {
            valueString = String.format("%s %s", df.format(dispValue / magnitude.getMagnitude()), magnitude.getPrefix() + vType.getUnit());
        }
        return valueString;
    }

    /**
     * scalingtype must not be null, since switching on a null enum throws NullPointerException.
     * NONE yields null, which the callers treat as unscaled, and each energy type shares the
     * prefix of its power type, so KWH gives Kilo.
     */
    private static Magnitude getMagnitude(float dispValue, ScalingType scalingtype) {
        Magnitude result = null;
        switch (scalingtype) {
            case NONE:
                result = null;
                break;
            case AUTO:
                result = Magnitude.findMagnitude(dispValue);
                break;
            case KW:
            case KWH:
                result = Magnitude.Kilo;
                break;
            case MW:
            case MWH:
                result = Magnitude.Mega;
                break;
            case GW:
            case GWH:
                result = Magnitude.Giga;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
