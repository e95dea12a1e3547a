/*
 * Checks a recording's value list, timebase and combination of recorded values, marking each
 * offending element with a localized failure or clearing it. validateRecording runs all three
 * checks and combines their results. Subclasses can change the value limit, the lowest timebase
 * and its message through the protected hooks, while the upper timebase limit is fixed.
 * getInstance returns one shared instance.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordingHelper;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * Validates the recordings of the UMG103plus based devices. Each check sets or clears the failure
 * on its own element; a disabled recording is always valid.
 */
public class RecordingSettingsDefaultValidator implements IRecordingSettingsValidator {

    /**
     * The lower limit is only the default returned by getTimeBaseLowerLimitInSeconds and may be
     * overridden. The upper limit is used directly.
     */
    private static final int TIMEBASE_LOWER_LIMIT_SECONDS = 60;
    private static final int TIMEBASE_UPPER_LIMIT_SECONDS = 65535;

    /**
     * The instance is created eagerly from this base class. Subclasses use the protected
     * constructor to make their own instances.
     */
    private static final RecordingSettingsDefaultValidator INSTANCE = new RecordingSettingsDefaultValidator();

    protected RecordingSettingsDefaultValidator() {
    }

    public static IRecordingSettingsValidator getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean validateRecording(IRecording recording) {
        // &= does not short-circuit, so every element gets its failure state.
        boolean result = validateValueTypes(recording);
        // The order of the checks affects only which elements are marked, not the result. For
        // example, a good value list, a timebase of 30 and good recorded values give true & false
        // & true = false.
        result &= validateTimebase(recording);
        result &= validateRecValues(recording);
        return result;
    }

    @Override
    public boolean validateValueTypes(IRecording recording) {
        final Element<IUniqueOrderedCollection<ValueType>> valueTypesEle = recording.getValueTypes();
        final IUniqueOrderedCollection<ValueType> values = valueTypesEle.getValue();
        boolean result = true;
        // The disabled case comes first, so a disabled recording clears any earlier failure even
        // when its value list is empty.
        if (isRecordingDisabled(recording)) {
            valueTypesEle.resetFailure();
        } else if (values == null || values.isEmpty()) {
            result = false;
            valueTypesEle.setFailure(true, Bundle.Recording_NoValuesSpecified());
        } else if (values.size() > getMaximalNumberValuesInRecording(recording)) {
            result = false;
            valueTypesEle.setFailure(true, Bundle.Recording_UMG103Plus_TooManyValues());
        } else {
            valueTypesEle.resetFailure();
        }
        return result;
    }

    /**
     * Smp may not be recorded together with Avg or RMSAvg.
     */
    @Override
    public boolean validateRecValues(IRecording recording) {
        final Element<Set<RecordedValues>> recValuesEle = recording.getRecordedValues();
        final Set<RecordedValues> recValues = recValuesEle.getValue();
        boolean result = true;
        // A failure needs all of these: an enabled recording, a non-null set, Smp, and Avg or
        // RMSAvg. For example, {Smp} passes and {Smp, RMSAvg} fails. A null set counts as valid.
        if (!isRecordingDisabled(recording) && recValues != null && recValues.contains(RecordedValues.Smp)
                && (recValues.contains(RecordedValues.Avg) || recValues.contains(RecordedValues.RMSAvg))) {
            result = false;
            recValuesEle.setFailure(true, Bundle.Recording_UMG103Plus_MixSmpAvg());
        } else {
            recValuesEle.resetFailure();
        }
        return result;
    }

    @Override
    public boolean validateTimebase(IRecording recording) {
        final Element<Integer> timebaseEle = recording.getTimebase();
        final Integer timebase = timebaseEle.getValue();
        // result starts false, so the failing branches only set the failure. Only the disabled
        // branch and the in-range branch set it to true.
        boolean result = false;
        if (isRecordingDisabled(recording)) {
            result = true;
            timebaseEle.resetFailure();
        } else if (timebase == null) {
            timebaseEle.setFailure(true, Bundle.Configuration_NoValueSpecified());
        } else if (timebase < getTimeBaseLowerLimitInSeconds()) {
            timebaseEle.setFailure(true, getTimeBaseLowerLImitErrMsg());
        } else if (timebase > TIMEBASE_UPPER_LIMIT_SECONDS) {
            timebaseEle.setFailure(true, Bundle.Recording_UMG103Plus_TimeBaseTooHigh());
        } else {
            result = true;
            timebaseEle.resetFailure();
        }
        return result;
    }

    /**
     * @return the maximal number of values of the recording, which depends on its recorded values
     */
    protected int getMaximalNumberValuesInRecording(IRecording recording) {
        // The limit is taken from RecordingHelper at check time, so it follows the recording's
        // current settings.
        return RecordingHelper.getMaxRecordedValues(recording);
    }

    /**
     * @return the lowest timebase allowed, in seconds
     */
    protected int getTimeBaseLowerLimitInSeconds() {
        return TIMEBASE_LOWER_LIMIT_SECONDS;
    }

    /**
     * @return the failure text of a timebase below {@link #getTimeBaseLowerLimitInSeconds()}
     */
    protected String getTimeBaseLowerLImitErrMsg() {
        return Bundle.Recording_UMG103Plus_TimeBaseTooSmall();
    }

    /**
     * A recording without enabled element counts as enabled.
     */
    private static boolean isRecordingDisabled(IRecording recording) {
        // A recording counts as disabled only when an enabled element exists and its value is not
        // TRUE, so a null value counts as disabled.
        return recording.getEnabled() != null && !Boolean.TRUE.equals(recording.getEnabled().getValue());
    }
}
