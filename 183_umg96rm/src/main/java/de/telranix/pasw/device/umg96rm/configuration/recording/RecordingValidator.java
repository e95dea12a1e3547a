/*
 * Checks one recording's value list, timebase and recorded kinds, and marks each failing element
 * with a localized message. Each check passes and clears old failures when the recording is
 * disabled, which also holds when its enabled value is null. A null recording passes every check.
 */
package de.telranix.pasw.device.umg96rm.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

public class RecordingValidator implements IRecordingSettingsValidator {

  /**
   * A timebase of 59 seconds fails and 60 passes.
   */
  private static final int TIMEBASE_LOWER_LIMIT_IN_SECONDS = 60;

  @Override
  public boolean validateRecording(IRecording recording) {
    // All three checks run before their results are combined, so every element gets its failure
    // state updated. Using && would stop at the first failure and leave stale markers on the
    // others.
    boolean result = true;
    boolean isValueTypesVaiid = validateValueTypes(recording);
    boolean isTimebaseValid = validateTimebase(recording);
    boolean isRecValuesValid = validateRecValues(recording);
    result &= isValueTypesVaiid;
    result &= isTimebaseValid;
    result &= isRecValuesValid;
    return result;
  }

  @Override
  public boolean validateValueTypes(IRecording recording) {
    if (recording == null)
      return true;
    Element<IUniqueOrderedCollection<ValueType>> valueTypesEle = recording.getValueTypes();
    IUniqueOrderedCollection<ValueType> values = valueTypesEle.getValue();
    // A list longer than this limit fails. The limit comes from the recording itself, not from
    // this class.
    int maximalNumberValuesInRecording = recording.getMaxRecordedValues();
    boolean result;
    // Disabled recordings pass even with an empty or oversized list, and their marker is cleared.
    if (isRecordingDisabled(recording)){
      result = true;
      valueTypesEle.resetFailure();
    }
    else if (values == null || values.isEmpty()) {
      String failure = Bundle.Device_UMG96RM_Recording_NoValuesSpecified();
      valueTypesEle.setFailure(true, failure);
      result = false;
    } else if (values.size() > maximalNumberValuesInRecording) {
      String failure = String.format(Bundle.Device_UMG96RM_Recording_TooManyValues(maximalNumberValuesInRecording));
      valueTypesEle.setFailure(true, failure);
      result = false;
    } else {
      result =  true;
      valueTypesEle.resetFailure();
    }
    return result;
  }

  @Override
  public boolean validateRecValues(IRecording recording) {
    if (recording == null)
      return true;
    Element<Set<RecordedValues>> recValuesEle = recording.getRecordedValues();
    Set<RecordedValues> recValues = recValuesEle.getValue();
    boolean result;
    if ( isRecordingDisabled(recording)){
      result = true;
      recValuesEle.resetFailure();
    }
    else if (recValues != null // Noch nicht komplett initialisiert
            && recValues.contains(RecordedValues.Smp)
            && recValues.contains(RecordedValues.Avg)) {
        result = false;
        recValuesEle.setFailure(true, Bundle.Device_UMG96RM_RecordingMixSmpAvg());
    } else {
        result = true;
        recValuesEle.resetFailure();
    }
    return result;
  }

  @Override
  public boolean validateTimebase(IRecording recording) {
    if (recording == null) return true;
    Element<Integer> timebaseEle = recording.getTimebase();
    Integer timeBaseValue = timebaseEle.getValue();
    boolean result;
    if (isRecordingDisabled(recording)){
      result = true;
      timebaseEle.resetFailure();
    }
    else if (timeBaseValue == null) {
      result = false;
      timebaseEle.setFailure(true, Bundle.Device_UMG96RM_RecordingTimeBase_NoValueSpecified());
    } else if (timeBaseValue < TIMEBASE_LOWER_LIMIT_IN_SECONDS) {
      result = false;
      timebaseEle.setFailure(true, Bundle.Device_UMG96RM_RecordingTimeBaseTooSmall());
    } else {
      result =  true;
      timebaseEle.resetFailure();
    }
    return result;
  }

  /**
   * Any value other than TRUE, null included, counts as disabled.
   */
  private static boolean isRecordingDisabled(IRecording recording) {
    return !Boolean.TRUE.equals(recording.getEnabled().getValue());
  }

}
