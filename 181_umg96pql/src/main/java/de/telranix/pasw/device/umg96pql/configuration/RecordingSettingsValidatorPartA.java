/*
 * Validator for partition A, shared as one eagerly created instance through getInstance. It
 * changes only the per-recording limit of the default validator and allows at most 30 values in
 * any recording, whichever recording is passed.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.validation.RecordingSettingsDefaultValidator;

/**
 * The validation class for  {@link RecordingPartition#PARTITION_A}.
 */
public class RecordingSettingsValidatorPartA extends RecordingSettingsDefaultValidator {

  private static final RecordingSettingsValidatorPartA INSTANCE = new RecordingSettingsValidatorPartA();

  static public IRecordingSettingsValidator getInstance() {
    return INSTANCE;
  }

  protected int getMaximalNumberValuesInRecording(IRecording recording) {
    return 30; // for recording partition A
  }
}
