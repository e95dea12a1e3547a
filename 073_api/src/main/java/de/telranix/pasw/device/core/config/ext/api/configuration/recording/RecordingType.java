/*
 * Enumerates the two recording types; unlike the other enums here, each shows its raw constant
 * name instead of a localized label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * The recording type
 */
public enum RecordingType implements IElementContentDisplayer {
  ValuesOverTime,
  Histogram;

  @Override
  public String getIDString() {
    return "RecordingType." + name();
  }

  @Override
  public String getDisplayString() {
    return name();
  }

}
