/*
 * Builds SingleValue instances for current, voltage, frequency and temperature: each method pairs
 * a fixed Values constant with the given Types into a ValueType, and the Input overloads first map
 * their Input to Types through MappingTool.
 */
package de.telranix.pasw.device.values;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.tools.MappingTool;

/**
 * Provide factory measthods for creating SigleValues instances.
 *
 *
 *
 */
public final class SingleValueFactory {

    /**
     * After mapping, this delegates to the Types overload, so it gives the same result as calling
     * that overload with the mapped Types.
     */
    public static SingleValue createCurrentSV(Double d, Input type) {
        return createCurrentSV(d, transform(type));
    }

    public static SingleValue createFrequencySV(Double d, Input type) {
        return createFrequencySV(d, transform(type));
    }

    public static SingleValue createVoltageSV(Double d, Input type) {
        return createVoltageSV(d, transform(type));
    }

    public static SingleValue createCurrentSV(Double d, Types type) {
        return createSV(d, Values.I_Effective, type);
    }

    public static SingleValue createFrequencySV(Double d, Types type) {
        return createSV(d, Values.Frequency, type);
    }

    public static SingleValue createTemperatureSV(Double d, Types type) {
        return createSV(d, Values.Temperature, type);
    }

    public static SingleValue createVoltageSV(Double d, Types type) {
        return createSV(d, Values.U_Effective, type);
    }

    /**
     * Uses the two-argument constructor, so the default value equals d and the value allows 0 to 3
     * fraction digits.
     */
    private static SingleValue createSV(Double d, Values values, Types type) {
        return new SingleValue(d, ValueType.valueOf(values, type));
    }

    private static Types transform(Input type) {
        return MappingTool.get(type);
    }

}
