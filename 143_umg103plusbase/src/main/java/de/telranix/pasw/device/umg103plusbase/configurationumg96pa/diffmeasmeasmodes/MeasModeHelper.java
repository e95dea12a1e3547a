/*
 * Tells which measurement modes each input type allows and classifies a single mode. The static
 * block builds per-type sets: current modes (all five for L5; AC and the two RCM modes for L6),
 * voltage modes (only the two DC-power modes, and only for L6), and all modes for both types. The
 * type keys come from DiffMeasInputs. Type-based getters return null for unknown types, and the
 * type-based checks throw NullPointerException for them. Mode-only checks accept null and return
 * false.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Helper to check Measurement Modes depending on given type.
 * 
 */
public final class MeasModeHelper
{
    /**
     * These three fields have no initializer and are assigned in the static block, which runs
     * after the mode constants below because static initializers run in textual order.
     */
    private static final Map<IType, Set<IMeasMode>> MEAS_MODES_CURRENT;
    private static final Map<IType, Set<IMeasMode>> MEAS_MODES_VOLTAGE;
    private static final Map<IType, Set<IMeasMode>> MEASMODES;

    private static final IMeasMode MEASMODE_AC = MeasMode.MODE_AC.getIMeasMode();
    private static final IMeasMode MEASMODE_RCM_0_20MA = MeasModesUMG96PA.MEASMODE_RCM_0_20MA.getIMeasMode();
    private static final IMeasMode MEASMODE_RCM_4_20MA = MeasModesUMG96PA.MEASMODE_RCM_4_20MA.getIMeasMode();
    private static final IMeasMode MEASMODE_DCPOWER_0_20MA = MeasModesUMG96PA.MEASMODE_DCPOWER_0_20MA.getIMeasMode();
    private static final IMeasMode MEASMODE_DCPOWER_4_20MA = MeasModesUMG96PA.MEASMODE_DCPOWER_4_20MA.getIMeasMode();

    /**
     * These sets hold the constants above, so they must come after them; otherwise they would
     * capture nulls.
     */
    private static final Set<IMeasMode> MEASMODES_RCM = Sets.newHashSet(MEASMODE_AC, MEASMODE_RCM_0_20MA, MEASMODE_RCM_4_20MA);
    private static final Set<IMeasMode> MEASMODES_RCM_20MA = Sets.newHashSet(MEASMODE_RCM_0_20MA, MEASMODE_RCM_4_20MA);
    private static final Set<IMeasMode> MEASMODES_DCPOWER_20MA = Sets.newHashSet(MEASMODE_DCPOWER_0_20MA, MEASMODE_DCPOWER_4_20MA);

    static
    {
        // All Measurment Modes
        Set<IMeasMode> measModesAll
                = new LinkedHashSet<>(Arrays.asList(
                        MEASMODE_AC,
                        MEASMODE_RCM_0_20MA,
                        MEASMODE_RCM_4_20MA,
                        MEASMODE_DCPOWER_0_20MA,
                        MEASMODE_DCPOWER_4_20MA
                ));

        // Guava ImmutableMap rejects null keys, so if either lookup returned null, class
        // initialization would fail at build().
        IType channelIndexL5 = DiffMeasInputs.getITypeForChannelIndex(DiffMeasInputs.getIndexL5());
        IType channelIndexL6 = DiffMeasInputs.getITypeForChannelIndex(DiffMeasInputs.getIndexL6());

        // L5 uses the same set object as the all-modes set, so both maps show the same five modes
        // in insertion order.
        Set<IMeasMode> measModesCurrentL5 = measModesAll;
        Set<IMeasMode> measModesCurrentL6
                = new LinkedHashSet<>(Arrays.asList(
                        MEASMODE_AC,
                        MEASMODE_RCM_0_20MA,
                        MEASMODE_RCM_4_20MA
                ));
        Map<IType, Set<IMeasMode>> measModesCurrent = ImmutableMap.<IType, Set<IMeasMode>>builder()
                .put(channelIndexL5, Collections.unmodifiableSet(measModesCurrentL5))
                .put(channelIndexL6, Collections.unmodifiableSet(measModesCurrentL6))
                .build();
        MEAS_MODES_CURRENT = measModesCurrent;

        Set<IMeasMode> measModesVoltageL6
                = new LinkedHashSet<>(Arrays.asList(
                        MEASMODE_DCPOWER_0_20MA,
                        MEASMODE_DCPOWER_4_20MA
                ));

        // Only L6 has an entry, so voltage lookups are meaningful only for L6.
        MEAS_MODES_VOLTAGE = ImmutableMap.<IType, Set<IMeasMode>>builder()
                .put(channelIndexL6, Collections.unmodifiableSet(measModesVoltageL6))
                .build();

        // All measurement modes for both types
        Map<IType, Set<IMeasMode>> measModes = new HashMap<>();
        // These keys are built anew from Type.L5 and Type.L6 rather than taken from
        // DiffMeasInputs.
        measModes.put(TypeBuilder.of(Type.L5).build(), Collections.unmodifiableSet(measModesAll));
        measModes.put(TypeBuilder.of(Type.L6).build(), Collections.unmodifiableSet(measModesAll));
        MEASMODES = Collections.unmodifiableMap(measModes);
    }

    private MeasModeHelper()
    {
        // noop
    }

    public static Set<IMeasMode> getMeasModesCurrent(IType type)
    {
        return MEAS_MODES_CURRENT.get(type);
    }

    public static Set<IMeasMode> getMeasModesVOLTAGE(IType type)
    {
        return MEAS_MODES_VOLTAGE.get(type);
    }

    public static boolean isCurrentMeasurement(IType type, IMeasMode measMode)
    {
        // Precondition: type must be a key of the current map, or get returns null and contains
        // throws NullPointerException.
        return MEAS_MODES_CURRENT.get(type).contains(measMode);
    }

    public static boolean isVoltageMeasurement(IType type, IMeasMode measMode)
    {
        // Precondition: type must be L6, the only key of the voltage map; for L5 this throws
        // NullPointerException.
        return MEAS_MODES_VOLTAGE.get(type).contains(measMode);
    }

    public static boolean isSecondaryVariable(IMeasMode measMode)
    {
        // Only the AC mode counts here; equals with a null argument returns false.
        return MEASMODE_AC.equals(measMode);
    }

    public static Set<IMeasMode> getMeasModes(IType type)
    {
        return MEASMODES.get(type);
    }

    public static boolean isRCMMeasurement(IMeasMode measMode)
    {
        // A null mode gives false instead of an exception; AC and both RCM modes give true.
        return Optional.ofNullable(measMode)
                .map(MEASMODES_RCM::contains)
                .orElse(false);
    }

    public static boolean isMeasModeAC(IMeasMode measMode)
    {
        return Optional.ofNullable(measMode)
                .map(MEASMODE_AC::equals)
                .orElse(false);
    }

    public static boolean isMeasModeRCM20mA(IMeasMode measMode)
    {
        // Unlike isRCMMeasurement, AC is excluded, so AC gives false here.
        return Optional.ofNullable(measMode)
                .map(MEASMODES_RCM_20MA::contains)
                .orElse(false);
    }

    public static boolean isMeasModeDCPower20mA(IMeasMode measMode)
    {
        return Optional.ofNullable(measMode)
                .map(MEASMODES_DCPOWER_20MA::contains)
                .orElse(false);
    }
}
