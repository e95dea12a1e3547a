/*
 * Validator for partition B, shared as one eagerly created instance through getInstance. Like the
 * partition A validator, it allows at most 30 values per recording. It also sets a lower time base
 * limit of 3 seconds and builds its own error message for a time base below it.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.validation.RecordingSettingsDefaultValidator;

/**
 * The validation class for  {@link RecordingPartition#PARTITION_B}.
 */
public class RecordingSettingsValidatorPartB extends RecordingSettingsDefaultValidator {

  private static final RecordingSettingsValidatorPartB INSTANCE = new RecordingSettingsValidatorPartB();

  static public IRecordingSettingsValidator getInstance() {
    return INSTANCE;
  }

  protected int getMaximalNumberValuesInRecording(IRecording recording) {
    return 30; // for recording partition B

  }

  /**
   * Reads the limit through getTimeBaseLowerLimitInSeconds, so the text is "3" followed by the
   * localized unit, and it follows any change to that method.
   */
  protected String getTimeBaseLowerLImitErrMsg() {
    final String limitString = String.format("%d %s", getTimeBaseLowerLimitInSeconds(), Bundle.Recording_UMG103Plus_Timebase_Unit());
    return Bundle.Recording_UMG103Plus_TimeBaseTooSmallInRecord(limitString);
  }

  protected int getTimeBaseLowerLimitInSeconds() {
    return 3;
  }



}
