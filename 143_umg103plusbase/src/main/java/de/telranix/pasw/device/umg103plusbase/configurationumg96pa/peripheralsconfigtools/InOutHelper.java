package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.peripheralsconfigtools.ChannelIndexAnalogueOut;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The Class InOutHelper.
 */
public final class InOutHelper {

  /** The Constant INDEX_DIGITAL_OUT. */
  private static final IInOutChannelIndex[] INDEX_DIGITAL_OUT;

  /** The Constant INDEXLIST_DIGOUT. */
  private static final List<IInOutChannelIndex> INDEXLIST_DIGOUT;

  /** The Constant INDEX_DIGITAL_IN. */
  private static final IInOutChannelIndex[] INDEX_DIGITAL_IN;

  /** The Constant INDEXLIST_DIGIN. */
  private static final List<IInOutChannelIndex> INDEXLIST_DIGIN;

  /** The S0 gen chidx. */
  private static final IInOutChannelIndex INDEX_S0OUT_PULSEWIDTH;

  /** The analogue out chidx. */
  private static final IInOutChannelIndex INDEX_ANALOGUE_OUT;

  /** The temperature measurement input index. */
  private static final ChannelIndexTempMeas INDEX_TEMPMEAS_IN;

  /** The digital out polarity. */
  private static final Set<DigitalOutputPolarity> DIGITOUTPOLARITY;

  static {
    // Digital outputs offer both polarities; callers receive only an unmodifiable view of this
    // set.
    DIGITOUTPOLARITY = EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE);

    // Channels are numbered from 1: slot k holds channel k+1, e.g. INDEX_DIGITAL_OUT[0] is type
    // index 1 with ID "DigOut_1". Changing the count means updating the array size, the loop
    // bound, the list below and the getters together.
    INDEX_DIGITAL_OUT = new IInOutChannelIndex[3];
    for (int k = 0; k < 3; k++) {
      IType iType = TypeBuilder.of(Type.DigitalOut).index(k + 1).build();
      INDEX_DIGITAL_OUT[k] = typeToIndex(iType, String.format("DigOut_%d", k + 1));
    }
    // The list holds the same instances as the array, so getIndexDigitalOut1() and list element 0
    // are the same object.
    INDEXLIST_DIGOUT = Collections
        .unmodifiableList(Arrays.asList(INDEX_DIGITAL_OUT[0], INDEX_DIGITAL_OUT[1], INDEX_DIGITAL_OUT[2]));

    // Built the same way as the outputs: slot k is input k+1 with ID "DigIn_k+1".
    INDEX_DIGITAL_IN = new IInOutChannelIndex[3];
    for (int k = 0; k < 3; k++) {
      IType iType = TypeBuilder.of(Type.DigitalIn).index(k + 1).build();
      INDEX_DIGITAL_IN[k] = typeToIndex(iType, String.format("DigIn_%d", k + 1));
    }
    INDEXLIST_DIGIN = Collections
        .unmodifiableList(Arrays.asList(INDEX_DIGITAL_IN[0], INDEX_DIGITAL_IN[1], INDEX_DIGITAL_IN[2]));

    // The S0 pulse width is kept under the overall index, not under any single output channel.
    INDEX_S0OUT_PULSEWIDTH = InOutChannelIndexFactory.createInOutIndexForOverall();

    // The analogue output and temperature indices are shared singletons, not new objects.
    INDEX_ANALOGUE_OUT = ChannelIndexAnalogueOut.getInstance();
    INDEX_TEMPMEAS_IN = ChannelIndexTempMeas.getInstance();

  }

  /**
   * Instantiates a new in out helper.
   */
  private InOutHelper() {
    // hide utility class constructor
  }

  /**
   * Gets the index digital out 1.
   *
   * @return the index digital out 1
   */
  public static IInOutChannelIndex getIndexDigitalOut1() {
    return INDEX_DIGITAL_OUT[0];
  }

  /**
   * Gets the index digital out 2.
   *
   * @return the index digital out 2
   */
  public static IInOutChannelIndex getIndexDigitalOut2() {
    return INDEX_DIGITAL_OUT[1];
  }

  /**
   * Gets the index digital out 3.
   *
   * @return the index digital out 3
   */
  public static IInOutChannelIndex getIndexDigitalOut3() {
    return INDEX_DIGITAL_OUT[2];
  }

  /**
   * Gets a list of all digital outputs.
   *
   * @return the index list of all digital outputs
   */
  public static List<IInOutChannelIndex> getIndexListDigitalOutputs() {
    return INDEXLIST_DIGOUT;
  }

  public static IInOutChannelIndex getIndexDigitalInput1() {
    return INDEX_DIGITAL_IN[0];
  }

  /**
   * Gets the index digital in 2.
   *
   * @return the index digital in 2
   */
  public static IInOutChannelIndex getIndexDigitalInput2() {
    return INDEX_DIGITAL_IN[1];
  }

  /**
   * Gets the index digital in 3.
   *
   * @return the index digital in 3
   */
  public static IInOutChannelIndex getIndexDigitalInput3() {
    return INDEX_DIGITAL_IN[2];
  }

  /**
   * Gets a list of all digital inputs.
   *
   * @return the index list of all digital inputs
   */
  public static List<IInOutChannelIndex> getIndexListDigitalInputs() {
    return INDEXLIST_DIGIN;
  }

  /**
   * Gets an index for the S0 out in ms.
   * 
   * @return the index for S0out pulsewidth
   */
  public static IInOutChannelIndex getIndexS0OutPulseWidth() {
    return INDEX_S0OUT_PULSEWIDTH;
  }

  /**
   * Gets an index for the analogue out.
   * 
   * @return the analogue out index
   */
  public static IInOutChannelIndex getIndexAnalogueOut() {
    return INDEX_ANALOGUE_OUT;
  }

  /**
   * Get temperature measurement input index.
   * 
   * @return the input index for the temperature measurement
   */
  public static ChannelIndexTempMeas getIndexTempMeas() {
    return INDEX_TEMPMEAS_IN;
  }

  /**
   * Gets the digital out polarity.
   *
   * @return the polarity which is used for the digital outputs
   */
  public static Set<DigitalOutputPolarity> getDigitalOutPolarity() {
    // A fresh unmodifiable view is returned on each call, so callers cannot change the shared set.
    return Collections.unmodifiableSet(DIGITOUTPOLARITY);
  }

  /**
   * Helper method to convert type to index.
   *
   * @param itype the type
   * @param idString the ID-String
   * @return the channel index
   */
  private static IInOutChannelIndex typeToIndex(final IType itype, final String idString) {
    return InOutChannelIndexFactory.createInOutIndex(itype, idString);
  }

}
