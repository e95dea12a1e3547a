/*
 * Picks a count from which of Min and Max are in a recording's recorded-value set. Both give 14,
 * neither gives 29, and exactly one gives 19.
 */
package de.telranix.pasw.device.umg103plus.configuration.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;

import java.util.Optional;
import java.util.Set;

/**
 * Helper Klasse mit diversen Methoden zum einfacheren erlangen von Werten der
 * Recordings.
 */
public final class RecordingHelper {

  private RecordingHelper() {
  }

  public static int getMaxRecordedValues(final IRecording recording) {
    int result;
    // A null recording, a null element or a null value set leaves both flags false, so the result
    // falls through to 29.
    final Optional<Element<Set<RecordedValues>>> recValuesEle = Optional.ofNullable(recording).map(rec -> rec.getRecordedValues());
    final Optional<Set<RecordedValues>> recValues = recValuesEle.map(Element::getValue);
    final boolean hasMinRecording = recValues.map(values -> values.contains(RecordedValues.Min)).orElse(false);
    final boolean hasMaxRecording = recValues.map(values -> values.contains(RecordedValues.Max)).orElse(false);
    if (hasMinRecording && hasMaxRecording) {
      result = 14;
    } else if (!hasMinRecording && !hasMaxRecording) {
      result = 29;
    } else {
      result = 19;
    }
    return result;
  }
}
