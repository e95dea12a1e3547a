package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;

/**
 * Validates the settings of a diff measurement channel. Checks are combined with &=, which
 * evaluates its right side even when result is already false, so every element of a channel is
 * checked in one pass instead of stopping at the first failure. Failure marks on settings of
 * comparison modes that are not selected are cleared, so only fields that matter stay marked.
 */
public class DiffMeasConfigValidator {

    // Range of the step values for the stepwise diff comparison method.
    private static final int MIN_STEP_VALUE_RANGE = 0;

    /**
     * Upper bound for each step value. It is checked in the unit of the channel's reference value
     * type, or with an empty unit when no type is set.
     */
    private static final int MAX_STEP_VALUE_RANGE = 1000000;

    // Range of the step thresholds for the stepwise diff comparison method.
    private static final int MIN_THRESHOLD_RANGE = 0;

    /**
     * Step thresholds are checked in amps against 0..1000000000. This is a far wider range than
     * the 0..100 A allowed for the static threshold and the offset.
     */
    private static final int MAX_THRESHOLD_RANGE = 1000000000;

    private static final String THRESHOLD_UNIT = "A";

    // Range calculation of exceeding minimum threshold time.
    private static final int MIN_MINIMAL_THRESHOLD_EXCEEDING_TIME_VALUE_RANGE = 0;

    private static final int MAX_MINIMAL_THRESHOLD_EXCEEDING_TIME_VALUE_RANGE = 1000;

    private static final String MINIMAL_THRESHOLD_EXCEEDING_TIME_UNIT = "s";

    // Range calculation to threshold value in [A]original amp
    private static final int MIN_CURR_THRESHOLD_VALUE_RANGE = 0;

    /**
     * Bound for the static mode current threshold, checked with the unit "A".
     */
    private static final int MAX_CURR_THRESHOLD_VALUE_RANGE = 100;

    // Range calculation to offset value in [A]original amp
    private static final int MIN_CURR_OFFSET_VALUE_RANGE = 0;

    private static final int MAX_CURR_OFFSET_VALUE_RANGE = 100;

    private static final String CURR_OFFSET_UNIT = "A";

    /**
     * Validates the given elements within the channel configuration.
     * 
     * @param diffmeasConfig the diffmeasConfig.
     * @param index the connection idx of the channel confuration.
     * @return true on valid input, otherwise false.
     */
    public static boolean validateDiffMeasChannel(final IDiffMeasConfig diffmeasConfig, final IInOutChannelIndex index) {
        // Looks the channel up by index and validates it with the measurement mode check on.
        return validateDiffMeasChannel(diffmeasConfig.getConfigChannel(index));
    }

    /**
     * Validates the given elements within the channel configuration.
     * 
     * @param diffmeasConfig the diffmeasConfig.
     * @return true on valid input, otherwise false.
     */
    public static boolean validateDiffMeasChannel(final IDiffMeasConfigChannel diffmeasConfig) {
        return validateDiffMeasChannel(diffmeasConfig, true);
    }

    /**
     * Validates the given elements within the channel configuration.
     * 
     * @param diffmeasConfig diffmeasConfig
     * @param withMeasMode if true, measmode needs to be set else it is ignored
     * @return true on valid input, otherwise false.
     */
    public static boolean validateDiffMeasChannel(IDiffMeasConfigChannel diffmeasConfig, boolean withMeasMode) {
        // With withMeasMode false the mode is not checked and result starts as true. Each section
        // below runs only when the channel offers it, so a channel without comparison, transformer
        // check or temperature settings is judged by the mode alone.
        boolean result = withMeasMode ? checkElement(diffmeasConfig.getMeasMode()) : true;

        if (diffmeasConfig.hasDiffCompConfig()) {
            result &= validateCompParams(diffmeasConfig);
        }

        if (diffmeasConfig.canEnableTransformerConnCheck()) {
            result &= checkElement(diffmeasConfig.getTransformerConnCheckEnabled());
        }

        if (diffmeasConfig.hasTempMeasConfig()) {
            result &= checkElement(diffmeasConfig.getTempMeasMode());
            result &= checkElement(diffmeasConfig.getTempMeasOffset());
        }

        return result;
    }

    /**
     * Different comparison mode has 3 different options (DiffCompMode.*).
     * Different comparison mode selected control-box - [differential comparison mode(DiffCompMode)]
     * Each differential comparison mode has its own specific settings and options.
     * (to avoid necessary data, we only set as failure the one called. reset failures to others)
     * check the implementation of each mode to get in detail the settings needed.
     * 
     * @param diffmeasconfig a channel configuration impl. IDiffMeasConfigChannel
     * @return true if the mode and the settings of the selected mode are valid.
     */
    private static boolean validateCompParams(final IDiffMeasConfigChannel diffmeasconfig) {
        Element<IDiffCompMode> diffCompModeEle = diffmeasconfig.getDiffCompMode();
        boolean result = checkElement(diffCompModeEle);

        // A null value and a value matching none of the three DiffCompMode entries both fall to
        // the last branch.
        IDiffCompMode diffCompMode = diffCompModeEle.getValue();
        // Each branch validates the selected mode, then clears failure marks left on settings that
        // only other modes use. Static mode uses no step, per-unit, per-device, device count or
        // reference value type settings.
        if (DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode().equals(diffCompMode)) {// static
            result &= validateDiffCompStatic(diffmeasconfig);

            resetSpecificValidationToDiffComStepWise(diffmeasconfig);
            resetSpecificValidationToDiffComDynamic(diffmeasconfig);
            resetFailureRefValueType(diffmeasconfig);
            resetFailureCurrOffset(diffmeasconfig);
        } else if (DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode().equals(diffCompMode)) {// dynamic
            // Dynamic mode validates the reference value type itself, so only the step fields are
            // cleared here.
            result &= validateDiffCompDynamic(diffmeasconfig);

            resetSpecificValidationToDiffComStepWise(diffmeasconfig);
        } else if (DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode().equals(diffCompMode)) {// stepwise
            // The current offset and the per-unit, per-device and device count settings are not
            // checked in stepwise mode.
            resetFailureCurrOffset(diffmeasconfig);
            resetSpecificValidationToDiffComDynamic(diffmeasconfig);

            result &= validateDiffComStepWise(diffmeasconfig);
        } else {// no mode selected: reset the failures of all mode settings
            resetSpecificValidationToDiffComStepWise(diffmeasconfig);
            resetSpecificValidationToDiffComStatic(diffmeasconfig);
            resetSpecificValidationToDiffComDynamic(diffmeasconfig);
            // Min time, both warn levels and the minimal exceeding time are checked by every mode,
            // so their marks are cleared only when no mode is active.
            resetfailureCrossModeConfig(diffmeasconfig);
            resetFailureRefValueType(diffmeasconfig);
        }
        return result;
    }

    private static boolean validateDiffCompStatic(final IDiffMeasConfigChannel diffmeasconfig) {
        boolean result = checkElement(diffmeasconfig.getMinTime());
        result &= checkElement(diffmeasconfig.getMinimalThresholdExceedingTime());
        // The helper ANDs its range check into the result it is given, so result stays false if
        // the element was already found missing. The range check itself still runs.
        result &= validateMinimalThresholdExceedingTime(diffmeasconfig.getMinimalThresholdExceedingTime(), result);

        result &= checkElement(diffmeasconfig.getWarnLevel());
        result &= checkElement(diffmeasconfig.getWarningLevel());

        result &= checkElement(diffmeasconfig.getCurrThreshold());
        // Unlike the other modes, static mode checks no reference value type.
        result &= validateCurrThreshold(diffmeasconfig.getCurrThreshold(), result);

        return result;
    }

    private static boolean validateDiffCompDynamic(final IDiffMeasConfigChannel diffmeasconfig) {
        boolean result = checkElement(diffmeasconfig.getMinTime());
        result &= checkElement(diffmeasconfig.getMinimalThresholdExceedingTime());
        result &= validateMinimalThresholdExceedingTime(diffmeasconfig.getMinimalThresholdExceedingTime(), result);

        result &= checkElement(diffmeasconfig.getWarnLevel());
        result &= checkElement(diffmeasconfig.getWarningLevel());

        result &= checkElement(diffmeasconfig.getRefValueType());

        result &= checkElement(diffmeasconfig.getCurrPerUnit());
        result &= checkElement(diffmeasconfig.getCurrPerDev());
        result &= checkElement(diffmeasconfig.getDevCount());

        result &= checkElement(diffmeasconfig.getCurrOffset());
        result &= validateCurrOffset(diffmeasconfig.getCurrOffset(), result);

        return result;
    }

    private static boolean validateDiffComStepWise(final IDiffMeasConfigChannel diffmeasconfig) {
        boolean result = checkElement(diffmeasconfig.getMinTime());
        result &= checkElement(diffmeasconfig.getMinimalThresholdExceedingTime());
        result &= validateMinimalThresholdExceedingTime(diffmeasconfig.getMinimalThresholdExceedingTime(), result);

        result &= checkElement(diffmeasconfig.getWarnLevel());
        result &= checkElement(diffmeasconfig.getWarningLevel());

        result &= checkElement(diffmeasconfig.getRefValueType());

        // The step checks receive the running result. The ordering check between steps runs only
        // while that result is still true.
        result &= validateStepValueAndThreshold(diffmeasconfig, result);

        return result;
    }

    /**
     * Checks each step's value and threshold ranges, and that the value of each enabled step is
     * strictly greater than the value before it. previousStepValue starts at 0, so an enabled
     * first step must be above 0. It is carried across disabled steps, so a disabled step's value
     * becomes the bar for the next one. Example: values 2, 2, both enabled, fail at the second
     * step with a message citing 2. Values 5, 3 (disabled), 4 (enabled) pass, because 4 is
     * compared with 3.
     */
    private static boolean validateStepValueAndThreshold(final IDiffMeasConfigChannel diffmeasconfig, boolean result) {
        double previousStepValue = 0;
        for (int i = 0; i < diffmeasconfig.getCountSteps(); i++) {
            Element<Double> stepValue = diffmeasconfig.getStepValue(i);
            Element<ISingleValue> stepThreshold = diffmeasconfig.getStepThreshold(i);
            ValueType refValueTypeValue = diffmeasconfig.getRefValueType().getValue();
            result &= checkElement(diffmeasconfig.getStepValue(i));
            if (refValueTypeValue != null) {
                result &= CheckTools.validateDoubleRangeWithDoubleLimit(stepValue, MIN_STEP_VALUE_RANGE, MAX_STEP_VALUE_RANGE, refValueTypeValue.getUnit());
            } else {
                result &= CheckTools.validateDoubleRangeWithDoubleLimit(stepValue, MIN_STEP_VALUE_RANGE, MAX_STEP_VALUE_RANGE, "");
            }
            result &= CheckTools.validateNumericRange(stepThreshold, MIN_THRESHOLD_RANGE, MAX_THRESHOLD_RANGE, THRESHOLD_UNIT);
            // Once any check has failed, the later steps skip the ordering check and keep their
            // existing failure mark. This includes a check on an earlier step or one made before
            // the loop.
            if (result) {
                // A missing enabled element counts as a disabled step.
                boolean isStepEnabled = diffmeasconfig.getStepEnabled(i) != null && Boolean.TRUE.equals(diffmeasconfig.getStepEnabled(i).getValue());
                if (stepValue.getValue() <= previousStepValue && isStepEnabled) {
                    result = false;
                    stepValue.setFailure(true, Bundle.Device_DiffMeasConfiguration_StepwiseThresholdSettings_SmallStepValue(previousStepValue));
                } else {
                    stepValue.resetFailure();
                }
            }
            // Updated for every step, enabled or not. A missing value counts as 0.
            previousStepValue = Optional.ofNullable(stepValue.getValue()).orElse(0d);
        }
        return result;
    }

    /**
     * Calls a generic validation method.
     * 
     * @param ele an element to check.
     * @return true if ele has a value present.
     */
    private static <T> boolean checkElement(final Element<T> ele) {
        return CheckTools.validateValuePresent(ele);
    }

    /**
     * The specific failure type belongs to when stepwise difference mode is selected.
     * This resets failed status is value was set as invalid from a previous mode failure state.
     * 
     * @param diffmeasconfig
     */
    private static void resetSpecificValidationToDiffComStepWise(final IDiffMeasConfigChannel diffmeasconfig) {
        for (int i = 0; i < diffmeasconfig.getCountSteps(); i++) {
            diffmeasconfig.getStepValue(i).resetFailure();
            diffmeasconfig.getStepThreshold(i).resetFailure();
        }
    }

    /**
     * The specific failure type belongs to when static difference mode is selected.
     * This resets failed status is value was set as invalid from a previous mode failure state.
     * 
     * @param diffmeasconfig
     */
    private static void resetSpecificValidationToDiffComStatic(final IDiffMeasConfigChannel diffmeasconfig) {
        if (diffmeasconfig.getCurrThreshold() != null) {
            diffmeasconfig.getCurrThreshold().resetFailure();
        }
    }

    /**
     * The specific failure type belongs to when dynamic difference mode is selected.
     * This resets failed status is value was set as invalid from a previous mode failure state.
     * 
     * @param diffmeasconfig
     */
    private static void resetSpecificValidationToDiffComDynamic(final IDiffMeasConfigChannel diffmeasconfig) {
        resetFailureRefValueType(diffmeasconfig);

        if (diffmeasconfig.getCurrPerUnit() != null) {
            diffmeasconfig.getCurrPerUnit().resetFailure();
        }
        if (diffmeasconfig.getCurrPerDev() != null) {
            diffmeasconfig.getCurrPerDev().resetFailure();
        }
        if (diffmeasconfig.getDevCount() != null) {
            diffmeasconfig.getDevCount().resetFailure();
        }
    }

    /**
     * None/off mode is selected. Reset to false elements.
     * 
     * @param diffmeasconfig
     */
    private static void resetfailureCrossModeConfig(final IDiffMeasConfigChannel diffmeasconfig) {
        resetFailureWarningLevel(diffmeasconfig);
        resetFailureWarnLevel(diffmeasconfig);
        resetFailureMinTime(diffmeasconfig);
        resetFailureMinimalThresholdExceedingTime(diffmeasconfig);
    }

    private static void resetFailureCurrOffset(final IDiffMeasConfigChannel diffmeasconfig) {
        if (diffmeasconfig.getCurrOffset() != null) {
            diffmeasconfig.getCurrOffset().resetFailure();
        }
    }

    private static void resetFailureWarningLevel(final IDiffMeasConfigChannel diffmeasconfig) {
        if (diffmeasconfig.getWarningLevel() != null) {
            diffmeasconfig.getWarningLevel().resetFailure();
        }
    }

    private static void resetFailureWarnLevel(final IDiffMeasConfigChannel diffmeasconfig) {
        if (diffmeasconfig.getWarnLevel() != null) {
            diffmeasconfig.getWarnLevel().resetFailure();
        }
    }

    private static void resetFailureMinTime(final IDiffMeasConfigChannel diffmeasconfig) {
        if (diffmeasconfig.getMinTime() != null) {
            diffmeasconfig.getMinTime().resetFailure();
        }
    }

    private static void resetFailureRefValueType(final IDiffMeasConfigChannel diffmeasconfig) {
        if (diffmeasconfig.getRefValueType() != null) {
            diffmeasconfig.getRefValueType().resetFailure();
        }
    }

    private static void resetFailureMinimalThresholdExceedingTime(final IDiffMeasConfigChannel diffmeasconfig) {
        if (diffmeasconfig.getMinimalThresholdExceedingTime() != null) {
            diffmeasconfig.getMinimalThresholdExceedingTime().resetFailure();
        }
    }

    /**
     * Validates that the minimal threshold exceeding time sets the correct unit and falls in the range
     * 
     * @param minimalThresholdExceedingTime minimal Threshold Exceeding Time element
     * @param result boolean containing the result of the previous checks.
     * @return true if parameter is valid.
     */
    private static boolean validateMinimalThresholdExceedingTime(Element<ISingleValue> minimalThresholdExceedingTime, boolean result) {
        result &= CheckTools.validateNumericRange(minimalThresholdExceedingTime, MIN_MINIMAL_THRESHOLD_EXCEEDING_TIME_VALUE_RANGE,
                MAX_MINIMAL_THRESHOLD_EXCEEDING_TIME_VALUE_RANGE, MINIMAL_THRESHOLD_EXCEEDING_TIME_UNIT);
        return result;
    }

    /**
     * Validate the Setting 'Threshold' in [A]original amp with range MIN_CURR_THRESHOLD_VALUE_RANGE and MAX_CURR_THRESHOLD_VALUE_RANGE.
     * 
     * @param currThreshold element containing the threshold
     * @param result boolean containing the result of the previous checks.
     * @return true if the current threshold is within the valid range
     */
    private static boolean validateCurrThreshold(Element<ISingleValue> currThreshold, boolean result) {
        result &= CheckTools.validateNumericRange(currThreshold, MIN_CURR_THRESHOLD_VALUE_RANGE, MAX_CURR_THRESHOLD_VALUE_RANGE,
                "A");
        return result;
    }

    /**
     * Validate the Setting 'Offset' in [A]original amp with range MIN_CURR_OFFSET_VALUE_RANGE and MAX_CURR_OFFSET_VALUE_RANGE.
     * 
     * @param currOffset element containing the offset
     * @param result boolean containing the result of the previous checks.
     * @return true if the current offset is within the valid range
     */
    private static boolean validateCurrOffset(Element<ISingleValue> currOffset, boolean result) {
        result &= CheckTools.validateNumericRange(currOffset, MIN_CURR_OFFSET_VALUE_RANGE, MAX_CURR_OFFSET_VALUE_RANGE, CURR_OFFSET_UNIT);
        return result;
    }

}
