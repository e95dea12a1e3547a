package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Collection of helper-methods showing the specific IO-configuration for this device.
 */
public final class InOutHelper {

  /**
   * Static fields initialize in declaration order, so each TYPE constant stays above the INDEX
   * built from it.
   */
  private static final Input TYPE_BASE_DIGITALOUT1 = Input.InOut1;
  private static final IInOutChannelIndex INDEX_BASE_DIGITALOUT1 = inputToIndex(TYPE_BASE_DIGITALOUT1);
  private static final Input TYPE_BASE_DIGITALOUT2 = Input.InOut2;
  private static final IInOutChannelIndex INDEX_BASE_DIGITALOUT2 = inputToIndex(TYPE_BASE_DIGITALOUT2);

  private static final Input TYPE_EXT_DIGINOUT1 = Input.InOut3;
  private static final IInOutChannelIndex INDEX_EXT_DIGINOUT1 = inputToIndex(TYPE_EXT_DIGINOUT1);
  private static final Input TYPE_EXT_DIGINOUT2 = Input.InOut4;
  private static final IInOutChannelIndex INDEX_EXT_DIGINOUT2 = inputToIndex(TYPE_EXT_DIGINOUT2);
  private static final Input TYPE_EXT_DIGINOUT3 = Input.InOut5;
  private static final IInOutChannelIndex INDEX_EXT_DIGINOUT3 = inputToIndex(TYPE_EXT_DIGINOUT3);

  /**
   * Overall is not put into the bimap, so convertIndexToInput returns null for this index.
   */
  private static final Input TYPE_S0OUT_PULSEWIDTH = Input.Overall;
  private static final IInOutChannelIndex INDEX_S0OUT_PULSEWIDTH = inputToIndex(TYPE_S0OUT_PULSEWIDTH);

  private static final List<Input> TYPES_EXT_DIGINOUTS =
      Arrays.asList(TYPE_EXT_DIGINOUT1, TYPE_EXT_DIGINOUT2, TYPE_EXT_DIGINOUT3);
  private static final List<IInOutChannelIndex> INDEXLIST_EXT_DIGINOUT =
      Arrays.asList(INDEX_EXT_DIGINOUT1, INDEX_EXT_DIGINOUT2, INDEX_EXT_DIGINOUT3);
  /**
   * One index spanning all three module inputs/outputs. It is not in the bimap, so
   * convertIndexToInput returns null for it.
   */
  private static final IInOutChannelIndex INDEX_EXT_DIGINOUT_OVERALL =
      InOutChannelIndexFactory.createInOutIndex(TYPES_EXT_DIGINOUTS);

  private static final Input TYPE_EXT_ANALOGIN_L5 = Input.L5;
  private static final IInOutChannelIndex INDEX_EXT_ANALOGIN_L5 = inputToIndex(TYPE_EXT_ANALOGIN_L5);
  private static final Input TYPE_EXT_ANALOGIN_L6 = Input.L6;
  private static final IInOutChannelIndex INDEX_EXT_ANALOGIN_L6 = inputToIndex(TYPE_EXT_ANALOGIN_L6);
  /**
   * L5 before L6 sets the order of the analog words in the settings block; swapping them swaps the
   * channels on the device.
   */
  private static final List<IInOutChannelIndex> INDEXLIST_EXT_ANALOG =
      Arrays.asList(INDEX_EXT_ANALOGIN_L5, INDEX_EXT_ANALOGIN_L6);

  private static final Set<DigitalOutputPolarity> DIGITOUTPOLARITY =
      EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE);
  /**
   * Each Input maps to a distinct index. Putting an index already bound to another Input throws
   * IllegalArgumentException and fails class initialization.
   */
  private static final BiMap<Input, IInOutChannelIndex> INPUT_TO_CHANNELINDEX;

  static {
    // Runs after all constants above are assigned, so none of them is null here.
    BiMap<Input, IInOutChannelIndex> inputToIndex = EnumHashBiMap.create(Input.class);
    inputToIndex.put(TYPE_BASE_DIGITALOUT1, INDEX_BASE_DIGITALOUT1);
    inputToIndex.put(TYPE_BASE_DIGITALOUT2, INDEX_BASE_DIGITALOUT2);
    inputToIndex.put(TYPE_EXT_DIGINOUT1, INDEX_EXT_DIGINOUT1);
    inputToIndex.put(TYPE_EXT_DIGINOUT2, INDEX_EXT_DIGINOUT2);
    inputToIndex.put(TYPE_EXT_DIGINOUT3, INDEX_EXT_DIGINOUT3);
    inputToIndex.put(TYPE_EXT_ANALOGIN_L5, INDEX_EXT_ANALOGIN_L5);
    inputToIndex.put(TYPE_EXT_ANALOGIN_L6, INDEX_EXT_ANALOGIN_L6);
    INPUT_TO_CHANNELINDEX = inputToIndex;
  }

  private InOutHelper() {
    // do nothing
  }

  public static IInOutChannelIndex getIndexBaseDigitalOut1() {
    return INDEX_BASE_DIGITALOUT1;
  }

  public static IInOutChannelIndex getIndexBaseDigitalOut2() {
    return INDEX_BASE_DIGITALOUT2;
  }

  /**
   * Builds a new two-element list on every call.
   */
  public static List<IInOutChannelIndex> getIndexListBaseDigitalOutputs() {
    return Collections.unmodifiableList(Arrays.asList(INDEX_BASE_DIGITALOUT1, INDEX_BASE_DIGITALOUT2));
  }

  /**
   * index for the withdrawal of referencing the first module input/output of the expansion module in the device.
   */
  public static IInOutChannelIndex getIndexExtDigInOut1() {
    return INDEX_EXT_DIGINOUT1;
  }

  /**
   * index for the withdrawal of referencing the second module input/output of the expansion module in the device.
   */
  public static IInOutChannelIndex getIndexExtDigInOut2() {
    return INDEX_EXT_DIGINOUT2;
  }

  /**
   * index for the withdrawal of referencing the third module input/output of the expansion module in the device.
   */
  public static IInOutChannelIndex getIndexExtDigInOut3() {
    return INDEX_EXT_DIGINOUT3;
  }

  /**
   * Order is module input/output 1, 2, 3.
   */
  public static List<IInOutChannelIndex> getIndexListExtDigInOut() {
    return INDEXLIST_EXT_DIGINOUT;
  }

  /**
   * index for the withdrawal of referencing the three module inputs/outputs of the expansion module in the
   * device.
   */
  public static IInOutChannelIndex getIndexExtDigInOutOverall() {
    return INDEX_EXT_DIGINOUT_OVERALL;
  }

  /**
   * Type of the Pulselength-Setting
   *
   * @return Overall
   */
  public static Input getTypeS0OutPulseWidth() {
    return TYPE_S0OUT_PULSEWIDTH;
  }

  /**
   * index of the Pulselength-Setting
   *
   * @return Overall
   */
  public static IInOutChannelIndex getIndexS0OutPulseWidth() {
    return INDEX_S0OUT_PULSEWIDTH;
  }

  /**
   * index for referencing the first analog module input of the expansion module in the device.
   */
  public static IInOutChannelIndex getIndexExtAnalogL5() {
    return INDEX_EXT_ANALOGIN_L5;
  }

  /**
   * index for referencing the second analog module input of the expansion module in the device.
   */
  public static IInOutChannelIndex getIndexExtAnalogL6() {
    return INDEX_EXT_ANALOGIN_L6;
  }

  /**
   * Read-only view with L5 first.
   */
  public static List<IInOutChannelIndex> getIndexListExtAnalog() {
    return Collections.unmodifiableList(INDEXLIST_EXT_ANALOG);
  }

  /**
   * The polarity for the expansion-modul digital outputs.
   *
   * @return HIGH_ACTIVE, LOW_ACTIVE
   */
  public static Set<DigitalOutputPolarity> getDigitalOutPolarity() {
    return Collections.unmodifiableSet(DIGITOUTPOLARITY);
  }

  /**
   * Converts internal EnumInput to an IInOutChannelIndex via InOutChannelIndexFactory
   *
   * @return IInOutChannelIndex
   */
  private static IInOutChannelIndex inputToIndex(Input input) {
    return InOutChannelIndexFactory.createInOutIndex(input);
  }

  /**
   * Converts IInOutChannelIndex to internal Input.
   */
  public static Input convertIndexToInput(IInOutChannelIndex channelIndex) {
    // Lookup relies on the index's equals and hashCode. Indexes not registered above, such as the
    // overall and pulse-width ones, give null.
    return INPUT_TO_CHANNELINDEX.inverse().get(channelIndex);
  }

}
