package de.telranix.energyday_creator;

import de.telranix.servicecontainer.api.Value;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/// This class is used to reduce a list of values to a smaller list of values.
/// The goal is to reduce the size of the list while still keeping the values on
/// 15-minute timestamps.
public final class ValueListReducer {

  /// The number of values that need to be in the original values list for the reduction algorithm
  /// to start.
  public static final int DEFAULT_ACTIVATION_THRESHOLD = 200;
  /**
   * Lists smaller than this are returned sorted but not thinned.
   */
  private final int activationThreshold;

  /// Creates a new `ValueListReducer`.
  public ValueListReducer() {
    this(DEFAULT_ACTIVATION_THRESHOLD);
  }

  /// Creates a new `ValueListReducer`.
  public ValueListReducer(int activationThreshold) {
    this.activationThreshold = activationThreshold;
  }

  /// Reduces a list of `Value` to a smaller list of `Value`.
  public List<Value> reduce(List<Value> originalValues) {
    // Sort a copy of the original values by end time.
    List<Value> sortedValues = new ArrayList<>(originalValues);
    sortedValues.sort(Comparator.comparing(Value::getEnd));

    if (sortedValues.size() < activationThreshold || sortedValues.isEmpty()) {
      return List.copyOf(sortedValues);
    }

    final var builder = new ResultListBuilder();

    // Add first and last value
    builder.insert(sortedValues.get(0));
    // First and last are kept unconditionally, so the reduced list spans the same time range as
    // the input.
    builder.insert(sortedValues.get(sortedValues.size() - 1));

    // Add values with timestamps with multiples of 900 Seconds (15 minutes)
    // This ensures that the values are still there every 15 minutes.
    for (Value value : sortedValues) {
      // Values ending exactly on a quarter hour are always kept, e.g. end second 3600, since 3600
      // % 900 == 0.
      if (value.getEnd().getEpochSecond() % 900 == 0) {
        builder.insert(value);
      }
    }

    // Add values around the 15-minute intervals
    for (Value value : sortedValues) {
      // An offset of 0 to 2 or 898 to 899 means the end lies within 2 seconds of a quarter-hour
      // boundary. Such values are still kept only if spaced from everything already kept.
      final var offset = value.getEnd().getEpochSecond() % 900;
      if (offset > 2 && offset < 898) { // skip values not near a 15-minute boundary
        continue;
      }
      builder.insertSpaced(value);
    }

    // Fill remaining gaps with values spaced at least 596 seconds from their neighbours
    for (Value value : sortedValues) {
      // The passes run in priority order. Every kept value narrows the room for later inserts, so
      // boundary values win over arbitrary ones.
      builder.insertSpaced(value);
    }

    return builder.buildResult();
  }

  private static final class ResultListBuilder {

    private final List<Value> result = new ArrayList<>();
    /**
     * Kept end times. A second value with the same end time is dropped, and the first one inserted
     * wins.
     */
    private final NavigableSet<Instant> resultTimestamps = new TreeSet<>();

    public void insert(Value value) {
      if (resultTimestamps.add(value.getEnd())) {
        result.add(value);
      }
    }

    /**
     * Rejects a value whose end lies less than 596 seconds from the nearest kept end on either
     * side. An equal end has distance 0 and is rejected too.
     */
    public void insertSpaced(Value value) {
      final var timestamp = value.getEnd();
      final var timestampSeconds = timestamp.getEpochSecond();
      final var floorTimestamp = resultTimestamps.floor(timestamp);
      if (floorTimestamp != null && timestampSeconds - floorTimestamp.getEpochSecond() < 596) {
        return;
      }
      final var ceilingTimestamp = resultTimestamps.ceiling(timestamp);
      if (ceilingTimestamp != null && ceilingTimestamp.getEpochSecond() - timestampSeconds < 596) {
        return;
      }
      insert(value);
    }

    public List<Value> buildResult() {
      // Insertion order follows the passes rather than time, so the result is re-sorted here.
      result.sort(Comparator.comparing(Value::getEnd));
      return List.copyOf(result);
    }
  }

}
