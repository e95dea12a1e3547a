/*
 * Keeps the fixed catalogue of measurement-group choices: voltage references, temperature sensors,
 * residual-current and transformer types, per-input measurement modes, channel modes and group
 * modes. Each entry is created once during static initialisation, and each static getter returns
 * that same object or an immutable collection, so callers share instances and cannot change the
 * sets. Mode labels come from this package's Bundle via method references, paired with a fixed
 * string passed as the first constructor argument.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasModeImpl;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.TempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ITransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.TransformerType;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.List;
import java.util.Set;

/**
 * This class contains the supported constant values for measurement groups.
 * 
 */
public class MeasurementGroupConstants
{
    /**
     * List of the possible voltage references, in order L1, L2, L3.
     */
    private static final List<IType> VOLTAGE_REFERENCES = ImmutableList.<IType>builder()
            .add(TypeBuilder
                    .of(Type.L1)
                    .build())
            .add(TypeBuilder
                    .of(Type.L2)
                    .build())
            .add(TypeBuilder
                    .of(Type.L3)
                    .build())
            .build();

    /**
     * Built from TempMeasMode constants through getITempMeasMode; ImmutableSet iterates in the
     * order written, KTY83, KTY84, PT100, PT1000, so any list shown from it keeps that order.
     */
    private static final Set<ITempMeasMode> SUPPORTED_TEMPERATURE_MODES = ImmutableSet.of(
            TempMeasMode.TEMPMEAS_KTY83.getITempMeasMode(),
            TempMeasMode.TEMPMEAS_KTY84.getITempMeasMode(),
            TempMeasMode.TEMPMEAS_PT100.getITempMeasMode(),
            TempMeasMode.TEMPMEAS_PT1000.getITempMeasMode());

    /**
     * residualCurrentTypes() returns exactly these two, A then Bplus, as an unmodifiable set.
     */
    private static final Set<IResidualCurrentType> SUPPORTED_RESIDUAL_CURRENT_TYPES = ImmutableSet.of(
            ResidualCurrentType.A,
            ResidualCurrentType.Bplus);

    /**
     * Same pattern: transformerTypes() yields DC_0_20 then DC_4_20.
     */
    private static final Set<ITransformerType> SUPPORTED_TRANSFORMER_TYPES = ImmutableSet.of(
            TransformerType.DC_0_20,
            TransformerType.DC_4_20);

    /**
     * This and the 3W2U, 4W3M and 3W1P constants all pass "CurrentMeasurement" as first argument
     * and differ only in their label, so code that compares just that string sees one mode;
     * callers distinguish them by the object each getter returns.
     */
    private static final IMeasMode CURRENT_MEASUREMENT = new MeasModeImpl(
            "CurrentMeasurement",
            Bundle::MeasurementGroup_inputChannelCurrentMeasurement);

    /**
     * CALCULATED_ARON_CHANNEL_3W2M below repeats "CalculatedAronChannel" with a different label,
     * the same situation as the current-measurement variants.
     */
    private static final IMeasMode CALCULATED_ARON_CHANNEL = new MeasModeImpl(
            "CalculatedAronChannel",
            Bundle::MeasurementGroup_inputChannelCalculatedAron);

    private static final IMeasMode CURRENT_MEASUREMENT_3W2U = new MeasModeImpl(
            "CurrentMeasurement",
            Bundle::MeasurementGroup_inputChannelCurrentMeasurement_3w2u);

    private static final IMeasMode CALCULATED_ARON_CHANNEL_3W2M = new MeasModeImpl(
            "CalculatedAronChannel",
            Bundle::MeasurementGroup_inputChannelCalculatedAron_3w2m);

    private static final IMeasMode CURRENT_MEASUREMENT_4W3M = new MeasModeImpl(
            "CurrentMeasurement",
            Bundle::MeasurementGroup_inputChannelCurrentMeasurement_4w3m);

    private static final IMeasMode CURRENT_MEASUREMENT_3W1P = new MeasModeImpl(
            "CurrentMeasurement",
            Bundle::MeasurementGroup_inputChannelCurrentMeasurement_3w1p);

    private static final IMeasMode TEMPERATURE_MEASUREMENT = new MeasModeImpl(
            "TemperatureMeasurement",
            Bundle::MeasurementGroup_inputChannelTemperatureMeasurement);

    private static final IMeasMode ANALOGUE_INPUT_MEASUREMENT = new MeasModeImpl(
            "AnalogInputMeasurement",
            Bundle::MeasurementGroup_inputChannelAnalogInputMeasurement);

    private static final IMeasMode DIFFERENTIAL_CURRENT_MEASUREMENT = new MeasModeImpl(
            "ResidualCurrentMeasurement",
            Bundle::MeasurementGroup_inputChannelResidualCurrentMeasurement);

    /**
     * Three of the five ChannelMode values; EXTENDED_RCM and EXTENDED_RESISTANCE are left out, the
     * latter being handed out alone by temperatureChannelMode().
     */
    private static final Set<IMeasurementGroup.ChannelMode> SUPPORTED_MODES_FOR_CURRENT_CHANNEL = ImmutableSet.of(
            IMeasurementGroup.ChannelMode.SYSTEM,
            IMeasurementGroup.ChannelMode.SINGLE,
            IMeasurementGroup.ChannelMode.INDEPENDENT);

    /**
     * Must stay above SUPPORTED_MEASUREMENT_GROUP_MODES: static fields initialise in source order,
     * and ImmutableSet.of throws NullPointerException on a null element, so moving the set above
     * these two would fail class initialisation.
     */
    private static final IMeasurementGroupMode THREE_PHASE_SYSTEM_MODE = new MeasurementGroupMode(
            "threePhaseSystem",
            Bundle::MeasurementGroup_modeThreePhaseSystem);

    private static final IMeasurementGroupMode SINGLE_MEASUREMENTS_MODE = new MeasurementGroupMode(
            "singleMeasurements",
            Bundle::MeasurementGroup_modeSingleMeasurements);

    private static final Set<IMeasurementGroupMode> SUPPORTED_MEASUREMENT_GROUP_MODES = ImmutableSet.of(
            THREE_PHASE_SYSTEM_MODE,
            SINGLE_MEASUREMENTS_MODE);

    // used for measurement groups that allow the measurement switch of the current inputs
    private static final IMeasMode MEASMODE_LOW_POWER = new MeasModeImpl(
            "LowPowerMeasurement", Bundle::MeasurementGroup_InputChannelLowPowerMeasurement);

    private static final IMeasMode MEASMODE_ROGOWSKY_COIL = new MeasModeImpl(
            "RowgowskiMeasurement", Bundle::MeasurementGroup_InputChannelRogowskiMeasurement);

    private static final IMeasMode MEASMODE_ROGOWSKY_COIL_PASSIVE = new MeasModeImpl(
            "RowgowskiMeasurementPassive", Bundle::MeasurementGroup_InputChannelRogowskiMeasurementPassive);

    /**
     * This and the two constants after it reuse the strings and Bundle methods of the MEASMODE_*
     * input modes but are IMeasurementGroupMode objects, so the same label can be a per-input mode
     * and a group mode while the objects stay distinct.
     */
    private static final IMeasurementGroupMode MEASMODE_GROUP_LOW_POWER = new MeasurementGroupMode(
            "LowPowerMeasurement", Bundle::MeasurementGroup_InputChannelLowPowerMeasurement);

    private static final IMeasurementGroupMode MEASMODE_GROUP_ROGOWSKY_COIL = new MeasurementGroupMode(
            "RowgowskiMeasurement", Bundle::MeasurementGroup_InputChannelRogowskiMeasurement);

    private static final IMeasurementGroupMode MEASMODE_GROUP_ROGOWSKY_COIL_PASSIVE = new MeasurementGroupMode(
            "RowgowskiMeasurementPassive", Bundle::MeasurementGroup_InputChannelRogowskiMeasurementPassive);

    /**
     * Private and empty: the class only serves its static constants, so it is never instantiated.
     */
    private MeasurementGroupConstants()
    {

    }

    /**
     * Returns the shared immutable set; add or remove throws UnsupportedOperationException, so
     * callers needing a changed set must copy it first.
     */
    public static Set<ITempMeasMode> getTemperatureModes()
    {
        return SUPPORTED_TEMPERATURE_MODES;
    }

    public static IMeasMode currentMeasMode()
    {
        return CURRENT_MEASUREMENT;
    }

    public static IMeasMode calculatedAronMode()
    {
        return CALCULATED_ARON_CHANNEL;
    }

    public static IMeasMode currentMeasMode3w2u()
    {
        return CURRENT_MEASUREMENT_3W2U;
    }

    public static IMeasMode calculatedAronMode3w2m()
    {
        return CALCULATED_ARON_CHANNEL_3W2M;
    }

    public static IMeasMode currentMeasMode4w3m()
    {
        return CURRENT_MEASUREMENT_4W3M;
    }

    public static IMeasMode currentMeasMode3w1p()
    {
        return CURRENT_MEASUREMENT_3W1P;
    }

    /**
     * The low-power and Rogowski getters here are the input-mode forms; their group-mode
     * counterparts are the currentMeasModeGroup* getters further down.
     */
    public static IMeasMode currentMeasLowPower()
    {
        return MEASMODE_LOW_POWER;
    }

    public static IMeasMode currentMeasRogowski()
    {
        return MEASMODE_ROGOWSKY_COIL;
    }

    public static IMeasMode currentMeasRogowskiPassive()
    {
        return MEASMODE_ROGOWSKY_COIL_PASSIVE;
    }

    /**
     * Returns the group-mode object, not MEASMODE_LOW_POWER, even though both show the same label.
     */
    public static IMeasurementGroupMode currentMeasModeGroupLowPower()
    {
        return MEASMODE_GROUP_LOW_POWER;
    }

    public static IMeasurementGroupMode currentMeasModeGroupRogowski()
    {
        return MEASMODE_GROUP_ROGOWSKY_COIL;
    }

    public static IMeasurementGroupMode currentMeasModeGroupRogowskiPassive()
    {
        return MEASMODE_GROUP_ROGOWSKY_COIL_PASSIVE;
    }

    public static IMeasMode temperatureMeasMode()
    {
        return TEMPERATURE_MEASUREMENT;
    }

    public static IMeasMode analogueInputMeasMode()
    {
        return ANALOGUE_INPUT_MEASUREMENT;
    }

    /**
     * this measurement set is used to handle residual current measurements
     * 
     * @return the {@link IMeasMode measurement mode}
     */
    public static IMeasMode differentialCurrentMeasMode()
    {
        return DIFFERENTIAL_CURRENT_MEASUREMENT;
    }

    /**
     * gets the possible channel modes for a current input
     * 
     * @return the Channel modes
     */
    public static Set<IMeasurementGroup.ChannelMode> currentChannelModes()
    {
        return SUPPORTED_MODES_FOR_CURRENT_CHANNEL;
    }

    /**
     * @return The mode for temperature channels
     */
    public static IMeasurementGroup.ChannelMode temperatureChannelMode()
    {
        // Unlike currentChannelModes(), a single constant is returned, not a set.
        return IMeasurementGroup.ChannelMode.EXTENDED_RESISTANCE;
    }

    /**
     * the supported residual current types
     * 
     * @return the supported types
     */
    public static Set<IResidualCurrentType> residualCurrentTypes()
    {
        return SUPPORTED_RESIDUAL_CURRENT_TYPES;
    }

    /**
     * the supported, and known transformer types
     * 
     * @return the supported transformer types
     */
    public static Set<ITransformerType> transformerTypes()
    {
        return SUPPORTED_TRANSFORMER_TYPES;
    }

    public static List<IType> voltageReferences()
    {
        // Shared immutable list of three; e.g. get(1) yields the L2 type, and set or add throws
        // UnsupportedOperationException.
        return VOLTAGE_REFERENCES;
    }

    /**
     * Gets a three phase system measurement group mode.
     *
     * @return The predefined three phase system mode
     */
    public static IMeasurementGroupMode threePhaseSystemMode()
    {
        return THREE_PHASE_SYSTEM_MODE;
    }

    /**
     * Gets a single measurements measurement group mode.
     *
     * @return The predefined single measurements mode
     */
    public static IMeasurementGroupMode singleMeasurementsMode()
    {
        return SINGLE_MEASUREMENTS_MODE;
    }

    /**
     * Gets all supported measurement group modes.
     *
     * @return The predefined, supported measurement group modes
     */
    public static Set<IMeasurementGroupMode> measurementGroupModes()
    {
        // Iteration yields the three-phase mode first, then single measurements; the low-power and
        // Rogowski group modes from currentMeasModeGroup* are not in this set.
        return SUPPORTED_MEASUREMENT_GROUP_MODES;
    }
}
