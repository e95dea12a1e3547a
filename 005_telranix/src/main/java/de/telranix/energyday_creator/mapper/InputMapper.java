/*
 * Translates input identifiers between GridVis strings and the protobuf Input, which holds either
 * a named line or a numeric channel.
 */
package de.telranix.energyday_creator.mapper;

import de.telranix.protobuf.values.Values.Input;
import de.telranix.protobuf.values.Values.Line;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputMapper {

  private InputMapper() {
  }

  /**
   * Named lines must match exactly. Any other string becomes a channel from its first run of
   * digits, so "Input-12" and "DigitalIn12" both give channel 12. A string with no digits gives
   * empty, and a digit run beyond int range makes parseInt throw.
   */
  public static Optional<Input> mapGridVisToProtobuf(String input) {
    return switch (input) {
      case "L1" -> Optional.of(Input.newBuilder().setLine(Line.L1).build());
      case "L2" -> Optional.of(Input.newBuilder().setLine(Line.L2).build());
      case "L3" -> Optional.of(Input.newBuilder().setLine(Line.L3).build());
      case "L4" -> Optional.of(Input.newBuilder().setLine(Line.L4).build());
      case "N" -> Optional.of(Input.newBuilder().setLine(Line.N).build());
      case "SUM13" -> Optional.of(Input.newBuilder().setLine(Line.SUM13).build());
      default -> {
        Pattern regex = Pattern.compile("\\d+");
        Matcher matcher = regex.matcher(input);
        if (matcher.find()) {
          String num = matcher.group();
          yield Optional.of(Input.newBuilder().setChannel(Integer.parseInt(num, 10)).build());
        } else {
          yield Optional.empty();
        }
      }
    };
  }

  public static Optional<String> mapProtobufToGridVis(Input input) {
    Optional<String> res;
    if (input.hasLine()) {
      res = switch (input.getLine()) {
        case L1 -> Optional.of("L1");
        case L2 -> Optional.of("L2");
        case L3 -> Optional.of("L3");
        case L4 -> Optional.of("L4");
        case N -> Optional.of("N");
        case SUM13 -> Optional.of("SUM13");
        default -> Optional.empty();
      };
    } else if (input.hasChannel()) {
      // Channels always come back as "Input-n", so a channel read from "DigitalIn3" returns as
      // "Input-3", not as its source string.
      res = Optional.of("Input-" + input.getChannel());
    } else {
      res = Optional.empty();
    }
    return res;
  }

}
