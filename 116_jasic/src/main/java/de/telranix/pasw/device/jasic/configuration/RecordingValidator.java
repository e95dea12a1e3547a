/*
 * Checks a recording's value types, timebase and recorded-value kinds, marks each offending
 * element with a failure message, and clears the mark when the element passes. A recording whose
 * enabled value is false or null passes every check and has its marks cleared, and a null
 * recording passes unchanged.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * Validates a Recording
 */
public class RecordingValidator implements IRecordingSettingsValidator {

  /**
   * Validate a recording and mark elements with an error
   */
  public boolean validateRecording(IRecording recording) {
    boolean result = true;

    // All three checks run before their results are combined, rather than being joined with a
    // short-circuiting &&. One call therefore sets or clears the failure mark on every element.
    boolean isValueTypesVaiid = validateValueTypes(recording);
    boolean isTimebaseValid = validateTimebase(recording);
    boolean isRecValuesValid = validateRecValues(recording);

    result &= isValueTypesVaiid;
    result &= isTimebaseValid;
    result &= isRecValuesValid;

    return result;
  }

  public boolean validateValueTypes(IRecording recording) {
    if (recording == null) {
      return true;
    }
    Element<IUniqueOrderedCollection<ValueType>> valueTypesEle = recording.getValueTypes();
    IUniqueOrderedCollection<ValueType> values = valueTypesEle.getValue();

    boolean result;
    if (isRecordingDisabled(recording)) {
      result = true;
      valueTypesEle.resetFailure();
    } else {
      // its an error if no values are defined
      if (values == null || values.isEmpty()) {
        String failure = Bundle.Recording_NoValuesSpecified();
        valueTypesEle.setFailure(true, failure);
        result = false;
      } else {
        // its an error if we have too many values defined
        if (values.size() > recording.getMaxRecordedValues()) {
          String failure =  String.format("%s. %s", Bundle.Recording_TooManyValues(), Bundle.Recording_Limitation(recording.getMaxRecordedValues()));
          valueTypesEle.setFailure(true, failure);
          result = false;
        } else {
          valueTypesEle.resetFailure();
          result = true;
        }
      }
    }
    return result;
  }

  public boolean validateRecValues(IRecording recording) {
    if (recording == null) {
      return true;
    }
    Element<Set<RecordedValues>> recordedValuesEle = recording.getRecordedValues();
    Set<RecordedValues> recedValues = recordedValuesEle.getValue();

    boolean result;
    if (isRecordingDisabled(recording)) {
      result = true;
      recordedValuesEle.resetFailure();
    } else {
      // Sample values may not be mixed with average or RMS average; a null set passes.
      if (recedValues != null && recedValues.contains(RecordedValues.Smp)
              && (recedValues.contains(RecordedValues.Avg) || recedValues.contains(RecordedValues.RMSAvg))) {
        recordedValuesEle.setFailure(true, Bundle.Recording_MixSmpAvg());
        result = false;
      } else {
        recordedValuesEle.resetFailure();
        result = true;
      }
    }
    return result;
  }

  /**
   * With a minimum of 0 seconds, a timebase of 0 passes and -1 fails.
   */
  private static final Integer MINIMUM_USER_DEFINED_RECORDING_INTERVALL_IN_SECONDS = 0;

  public boolean validateTimebase(IRecording recording) {
    if (recording == null) {
      return true;
    }
    Element<Integer> timebaseElement = recording.getTimebase();
    if (isRecordingDisabled(recording)) {
      timebaseElement.resetFailure();
      return true;
    }
    // A missing timebase fails without setting a failure mark on the element.
    if (timebaseElement == null || timebaseElement.getValue() == null) {
      return false;
    }
    Integer timebase = timebaseElement.getValue();

    // TODO should we check for values >= 10 min or only prevent negative values?
    if (timebase < MINIMUM_USER_DEFINED_RECORDING_INTERVALL_IN_SECONDS) {
      timebaseElement.setFailure(true, Bundle.Recording_RecordingIntervallTooSmall(timebase, MINIMUM_USER_DEFINED_RECORDING_INTERVALL_IN_SECONDS));
      return false;
    } else {
      timebaseElement.resetFailure();
      return true;
    }
  }

  /**
   * A null enabled value counts as disabled.
   */
  private static boolean isRecordingDisabled(IRecording recording) {
    // no error if the recording is disabled
    return !Boolean.TRUE.equals(recording.getEnabled().getValue());
  }
}
