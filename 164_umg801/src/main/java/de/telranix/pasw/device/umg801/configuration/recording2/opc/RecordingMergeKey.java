/*
 * Key that treats recordings as equal when their activation, algorithm, extremals and timebase
 * match, ignoring values and profile ids. The two constructors take these four fields from either
 * description type. equals compares the enums by identity and the extremals set with equals.
 * hashCode hashes the same four fields, so it stays consistent with equals.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription;

import java.util.Objects;
import java.util.Set;

public class RecordingMergeKey {

  RecordingMergeKey(IRecordingDescription description) {
    this.activation = description.activation();
    this.algorithm = description.algorithm();
    this.extremals = description.extremals();
    this.timebase = description.timebase();
  }
  final Activation activation;

  final RecordedValues algorithm;

  final Set<RecordedValues> extremals;

  final TimeBaseValues timebase;

  /**
   * Activation and timebase are cast from the generic values, so another type there throws
   * ClassCastException.
   */
  public RecordingMergeKey(IRecording<?> recording) {
    this.activation = (Activation) recording.getActivation().getValue();
    this.algorithm = recording.getAlgorithm().getValue();
    this.extremals = recording.getExtremals().getValue();
    this.timebase = (TimeBaseValues) recording.getTimebase().getValue();
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    RecordingMergeKey that = (RecordingMergeKey) o;
    // Set equality ignores order, so {Min, Max} matches {Max, Min}.
    return timebase==that.timebase&&activation == that.activation && algorithm == that.algorithm && extremals.equals(that.extremals);
  }

  @Override
  public int hashCode() {
    return Objects.hash(activation, algorithm, extremals, timebase);
  }
}
