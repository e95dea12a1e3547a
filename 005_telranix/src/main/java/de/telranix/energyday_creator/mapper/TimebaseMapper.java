/*
 * Converts time bases between GridVis seconds and the protobuf TimeBase enum, for example 900 and
 * Minutes15.
 */
package de.telranix.energyday_creator.mapper;

import de.telranix.protobuf.values.Values.TimeBase;

import java.util.Optional;

public class TimebaseMapper {

  private TimebaseMapper() {
  }

  public static TimeBase mapGridVisToProtobuf(int timeBase) {
    return switch (timeBase) {
      case 10 -> TimeBase.Seconds10;
      case 60 -> TimeBase.Minutes1;
      case 300 -> TimeBase.Minutes5;
      case 600 -> TimeBase.Minutes10;
      case 900 -> TimeBase.Minutes15;
      case 1800 -> TimeBase.Minutes30;
      case 3600 -> TimeBase.Minutes60;
      // Unmatched seconds give TimeBase_Unknown, while the reverse direction returns empty for
      // that constant.
      default -> TimeBase.TimeBase_Unknown;
    };
  }

  public static Optional<Integer> mapProtobufToGridVis(TimeBase timeBase) {
    Integer res = switch (timeBase) {
      case Seconds10 -> 10;
      case Minutes1 -> 60;
      case Minutes5 -> 300;
      case Minutes10 -> 600;
      case Minutes15 -> 900;
      case Minutes30 -> 1800;
      case Minutes60 -> 3600;
      default -> null;
    };
    return Optional.ofNullable(res);
  }

}
