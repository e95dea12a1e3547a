package de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * S0 output of the UMG96S2: maps the energy value types of the configuration to the function code
 * of the digital output and the sign of the pulse weight and back.
 * <br>
 * Function codes: 0 = active energy, 1 = reactive energy, 2 = apparent energy, 3 = no output.
 * A negative pulse weight counts supplied active energy or capacitive reactive energy.
 */
public final class S0OutHelper {

    /** Pulse weight (kWh per pulse) used by default, i.e. 1000 pulses per kWh. */
    private static final double S0OUT_PULSEWEIGHT_DEFAULT = 0.001d;

    /** Pulse width of the S0 output in ms used by default. */
    private static final int PULSEWIDTH_S0OUT_DEFAULT_MSEK = 30;

    /** Value type used by default. */
    private static final ValueType VTYPE_ENERGY_DEFAULT = ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13);

    /** The selectable value types, in the order of the indicators. */
    private static final Set<ValueType> VTYPES_S0OUT;

    static {
        final Set<ValueType> vTypes = new LinkedHashSet<>();
        for (final S0OutEnergyIndicator indicator : S0OutEnergyIndicator.values()) {
            vTypes.add(indicator.getValueType());
        }
        VTYPES_S0OUT = Collections.unmodifiableSet(vTypes);
    }

    private S0OutHelper() {
    }

    public static Double getS0OutPulseWeightDefault() {
        return S0OUT_PULSEWEIGHT_DEFAULT;
    }

    public static int getPulseWidthS0OutDefaultMSek() {
        return PULSEWIDTH_S0OUT_DEFAULT_MSEK;
    }

    public static ValueType getVTypeEnergyDefault() {
        return VTYPE_ENERGY_DEFAULT;
    }

    public static Set<ValueType> getVTypeS0OutSelectables() {
        return VTYPES_S0OUT;
    }

    public static boolean isActiveEnergy(final ValueType vType) {
        return hasValue(vType, Values.ActiveEnergyConsumed, Values.ActiveEnergySupplied);
    }

    public static boolean isReactiveEnergy(final ValueType vType) {
        return hasValue(vType, Values.ReactiveEnergyInd, Values.ReactiveEnergyCap);
    }

    public static boolean isApparentEnergy(final ValueType vType) {
        return hasValue(vType, Values.ApparentEnergy);
    }

    /**
     * Finds the device encoding of the given value type.
     *
     * @param vType value type of the configuration
     * @return the indicator, empty for a value type the S0 output cannot count
     */
    public static Optional<IS0OutEnergyIndicator> findIndicator(final ValueType vType) {
        return Arrays.stream(S0OutEnergyIndicator.values())
                .filter(indicator -> indicator.getValueType().equals(vType))
                .map(IS0OutEnergyIndicator.class::cast)
                .findFirst();
    }

    /**
     * Finds the value type for the function code and the pulse weight sign read from the device.
     *
     * @param digOutFunction function code of the digital output
     * @param pulseWeightSign sign of the pulse weight (1 or -1)
     * @return the value type, empty for an unknown function code
     */
    public static Optional<ValueType> findEnergyType(final int digOutFunction, final int pulseWeightSign) {
        return Arrays.stream(S0OutEnergyIndicator.values())
                .filter(indicator -> indicator.getDigOutFunction() == digOutFunction)
                .filter(indicator -> indicator.getPulseWeightSign().map(sign -> sign == pulseWeightSign).orElse(true))
                .map(S0OutEnergyIndicator::getValueType)
                .findFirst();
    }

    private static boolean hasValue(final ValueType vType, final Values... values) {
        return vType != null && Arrays.asList(values).contains(vType.getValue());
    }

    /**
     * The energies the S0 output can count.
     */
    private enum S0OutEnergyIndicator implements IS0OutEnergyIndicator {

        ACTIVE_CONSUMED(Values.ActiveEnergyConsumed, 0, 1),
        ACTIVE_SUPPLIED(Values.ActiveEnergySupplied, 0, -1),
        REACTIVE_IND(Values.ReactiveEnergyInd, 1, 1),
        REACTIVE_CAP(Values.ReactiveEnergyCap, 1, -1),
        APPARENT(Values.ApparentEnergy, 2, null);

        private final ValueType m_ValueType;
        private final int m_DigOutFunction;
        private final Optional<Integer> m_PulseWeightSign;

        private S0OutEnergyIndicator(final Values value, final int digOutFunction, final Integer pulseWeightSign) {
            m_ValueType = ValueType.valueOf(value, Types.SUM13);
            m_DigOutFunction = digOutFunction;
            m_PulseWeightSign = Optional.ofNullable(pulseWeightSign);
        }

        private ValueType getValueType() {
            return m_ValueType;
        }

        @Override
        public Integer getDigOutFunction() {
            return m_DigOutFunction;
        }

        @Override
        public Optional<Integer> getPulseWeightSign() {
            return m_PulseWeightSign;
        }
    }
}
