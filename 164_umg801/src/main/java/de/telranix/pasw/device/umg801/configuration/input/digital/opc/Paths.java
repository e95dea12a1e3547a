/*
 * Builds OPC node path strings for the device's four digital inputs, either from a Types constant
 * or from a zero-based input index. A Types constant is turned into an index by its position in
 * DIGITAL_INPUTS. Every path puts the input index plus one after the fixed device prefix, so index
 * 0 and DigitalIn1 both give a DigitalIn1 path. allOf applies any of the int-based builders across
 * the selected inputs, and withoutPrefix turns a full path back into one relative to the device
 * node.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital.opc;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Paths {

  /**
   * The list order sets the index, from DigitalIn1 at 0 to DigitalIn4 at 3. getDigitalInputs hands
   * out this same unmodifiable list.
   */
  private static final List<Types> DIGITAL_INPUTS = Collections.unmodifiableList(Arrays.asList(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4));
  static final int[] INPUT_INDIZES = new int[] {0, 1, 2, 3};

  public static String s0ParameterForTypes(final Types digitalInput) {
    return basePathFor(digitalInput) + "\\S0Parameter";
  }

  public static String s0Unit(final Types digitalInput) {
    return basePathFor(digitalInput) + "\\S0Unit";
  }

  public static String state(final Types digitalInput) {
    return basePathFor(digitalInput) + "\\State";
  }

  public static String pulseCount(final Types digitalInput) {
    return basePathFor(digitalInput) + "\\S0PulseCounter";
  }

  public static String count(final Types digitalInput) {
    return basePathFor(digitalInput) + "\\S0Counter";
  }

  /**
   * Removes every occurrence of the fixed prefix up to and including the Device segment, so the
   * path from s0(0) becomes one starting with Io.
   */
  public static String withoutPrefix(final String pathWithPrefix)  {
    return pathWithPrefix.replace("https://opc.telranix.de/umg801/public:Device\\", "");
  }

  public static String s0(final int inputIndex) {
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex + 1) + "\\S0";
  }

  public static String s0Parameter(final int inputIndex) {
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex + 1) + "\\S0Parameter";
  }

  public static String s0Valency(final int inputIndex) {
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex + 1) + "\\S0Valency";
  }

  public static String s0Unit(final int inputIndex) {
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex + 1) + "\\S0Unit";
  }

  public static String name(final int inputIndex) {
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex + 1) + "\\Name";
  }

  public static String count(final int inputIndex) {
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex + 1) + "\\S0Counter";
  }

  public static String power(final int inputIndex) {
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex + 1) + "\\S0Power";
  }

  /**
   * Walks INPUT_INDIZES in order and keeps only the indices found in the list, so output follows
   * index order. Duplicates in the list add nothing, and values outside 0 to 3 are ignored. For
   * example, [2, 0] with power gives the DigitalIn1 path and then the DigitalIn3 path, and an
   * empty list gives no paths.
   */
  public static Collection<String> allOf(final Function<Integer, String> pathCreationFunc, final List<Integer> activeS0Inputs) {
    // a null list of active inputs selects all inputs
    return IntStream.of(Arrays.stream(INPUT_INDIZES).filter(input -> ((activeS0Inputs == null) || activeS0Inputs.contains(input))).toArray())
        .mapToObj(pathCreationFunc::apply).collect(Collectors.toList());
  }

  /**
   * Returns -1 for a type not in DIGITAL_INPUTS, which basePathFor turns into a DigitalIn0
   * segment.
   */
  static int inputIndex(final Types digitalInput) {
    return DIGITAL_INPUTS.indexOf(digitalInput);
  }

  private static String basePathFor(final Types digitalInput) {
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex(digitalInput) + 1);
  }

  public static List<Types> getDigitalInputs() {
    return DIGITAL_INPUTS;
  }
}
