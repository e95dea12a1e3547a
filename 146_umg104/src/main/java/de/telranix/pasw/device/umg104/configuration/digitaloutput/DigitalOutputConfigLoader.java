/*
 * Reads the digital-output settings from a device configuration text into the shared
 * IDigitalOutputsConfiguration as initial values. loadDeviceConfig goes through every output in
 * turn: it sets the polarity, resets the output type to NONE, and then parses that output's S0
 * entry, which may turn the output into an S0 pulse output. After all outputs it reads the common
 * S0 pulse width. Problems in S0 entries are not thrown; they are added as localized text to the
 * caller's error list, and an output with a bad entry is not switched to S0_OUT.
 */
package de.telranix.pasw.device.umg104.configuration.digitaloutput;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

/**
 * Loader for digital outputs configuration
 */
public class DigitalOutputConfigLoader {
  /**
   * Configuration model given by the caller; every load step writes initial values into its
   * elements.
   */
  private final IDigitalOutputsConfiguration m_Config;

  public DigitalOutputConfigLoader(IDigitalOutputsConfiguration config) {
    m_Config = config;
  }

  public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo,
    IValueNameResolverService resolver, List<String> errMessages) {
    for (Types type : m_Config.getOutputs()) {
      this.loadDigitalOutput(configText, type, errMessages, resolver);
    }

    Element<Integer> pulsewidthele = m_Config.getS0PulseWidth(Types.Overall);
    // findLastInt signals a missing entry with Integer.MIN_VALUE, which becomes null here. Any
    // other value is multiplied by 10, so a file value of 5 is stored as 50, the reverse of the
    // saver's division.
    int pulseWidthTemp = configText.findLastInt("_puls_width");
    Integer pulseWidth = (pulseWidthTemp == Integer.MIN_VALUE) ? null : pulseWidthTemp * 10;
    pulsewidthele.setInitialValue(pulseWidth);

  }

  private void loadDigitalOutput(IConfigurationTextInput configText, Types type, List<String> errMessages,
    IValueNameResolverService resolver) {
    // Zero-based slot of this output in the device arrays, taken from its enum position relative
    // to DigitalOut1: DigitalOut1 gives 0 and the next constant gives 1, so the outputs must
    // follow DigitalOut1 in the enum.
    int array = type.ordinal() - Types.DigitalOut1.ordinal();
    int invert = configText.findLastIntArray("_invert_digout", array);
    // Only an invert flag of exactly 0 means high-active; any other value maps to low-active.
    DigitalOutputPolarity pol = (invert == 0) ? DigitalOutputPolarity.HIGH_ACTIVE : DigitalOutputPolarity.LOW_ACTIVE;
    m_Config.getOutputPolarity(type).setInitialValue(pol);
    // Reset to NONE before the S0 entry is parsed, so the output stays NONE unless
    // loadDigOutS0Settings finds a usable S0 setup.
    m_Config.getOutputType(type).setInitialValue(DigitalOutputType.NONE);
    loadDigOutS0Settings(configText, type, array, errMessages, resolver);
  }

  /**
   * Sets the replacement only when the element currently holds toReplace and leaves any other
   * output type untouched.
   */
  private void replaceOutputType(Element<IDigitalOutputType> outputTypeEle, IDigitalOutputType toReplace,
    IDigitalOutputType replaceValue) {
    if (toReplace.equals(outputTypeEle.getValue())) {
      outputTypeEle.setInitialValue(replaceValue);
    }
  }

  private void loadDigOutS0Settings(IConfigurationTextInput configText, Types type, int array, List<String> errMessages,
    IValueNameResolverService resolver) {
    boolean error = false;
    boolean useS0 = false;
    // Index 0 holds the value name, index 1 the equivalence number as text, and index 2 is only
    // copied into error messages here. A null name means there is no S0 entry, and the output
    // stays non-S0.
    String[] s0Config = configText.findLastS0(array);
    double wertigkeit = 0.0;
    ValueType vtype = null;
    if (s0Config[0] != null) {
      useS0 = true;
      try {
        wertigkeit = Double.parseDouble(s0Config[1]);
        // An equivalence of 0 turns S0 off without an error. Otherwise the value is divided by
        // 3600, so 3600 in the file becomes 1.0 and -7200 becomes -2.0.
        if (wertigkeit == 0.0) {
          useS0 = false;
        } else {
          wertigkeit /= 3600.0;
        }

      } catch (NumberFormatException nfexc) {
        // When the number cannot be parsed, wertigkeit stays 0.0, so the sign check below cannot
        // add a second message; the value name is still checked.
        error = true;
        errMessages.add(String.format("%s : %s ( %s )",
          Bundle.DigitalOutputsConfig_InvS0EquivString(), s0Config[1], s0Config[2]));

      }
      // check if switched off
      String valuename = s0Config[0];
      // A value name of "0" marks the output as switched off and skips the lookup and all
      // value-type checks.
      if (!"0".equals(valuename)) {

        vtype = resolver.findValueType(valuename);
        // Runs even when the equivalence was 0, so a disabled entry with an unknown name still
        // reports an error.
        error |= checkS0ValueType(vtype, errMessages, valuename, s0Config, wertigkeit);
      } else {
        useS0 = false;
      }
    }

    if (!error && useS0) {
      // map between send values and base values
      ValueType s0OutValueType;
      // The sign picks the map: a positive equivalence uses the positive equivalents, a negative
      // one uses the negative equivalents and is then made positive. For example, -2.0 is stored
      // as 2.0 together with the type mapped from the negative map.
      if (wertigkeit > 0.0) {
        s0OutValueType = DigitalOutputsS0ValueTypeMap.getPosEquivValues().get(vtype);
      } else {
        s0OutValueType = DigitalOutputsS0ValueTypeMap.getNegEquivValues().get(vtype);
        wertigkeit *= -1.0;
      }

      m_Config.getS0OutValueType(type).setInitialValue(s0OutValueType);
      m_Config.getS0OutWertigkeit(type).setInitialValue(wertigkeit);
      m_Config.getOutputType(type).setInitialValue(DigitalOutputType.S0_OUT);
    } else {
      // Reached on any error, on a missing or switched-off entry, or on a zero equivalence.
      this.replaceOutputType(m_Config.getOutputType(type), DigitalOutputType.S0_OUT, DigitalOutputType.NONE);
    }
  }

  /**
   * Checks in order for an unknown name (null type), then a type found in neither equivalence map,
   * then a type whose map does not match the sign of the equivalence. Only the first failing check
   * adds a message, and true is returned exactly when a message was added.
   */
  private boolean checkS0ValueType(ValueType vtype, List<String> errMessages, String valuename, String[] s0Config,
    double wertigkeit) {
    boolean error = false;
    // check valuetype
    if (vtype == null) {
      error = true;
      errMessages.add(String.format("%s : %s ( %s )",
        Bundle.DigitalOutputsConfig_UnknownS0ValueType(), valuename, s0Config[2]));
    } else if (DigitalOutputConfigLoader.checkForInvalidS0ValueType(vtype)) {
      error = true;
      errMessages.add(String.format("%s : %s ( %s ) ( %s )",
        Bundle.DigitalOutputsConfig_InvS0ValueType(), valuename, vtype, s0Config[2]));
    } else {
      if (DigitalOutputConfigLoader.checkForInvalidS0Config(wertigkeit, vtype)) {
        error = true;
        errMessages.add(String.format("%s : %s ( %s )",
          Bundle.DigitalOutputsConfig_InvS0Config(), "", s0Config[2]));
      }
    }
    return error;
  }

  /**
   * A zero equivalence is never invalid here, because both conditions need a strict sign; for
   * example, -2.0 with a type that is only in the positive map is invalid.
   */
  private static boolean checkForInvalidS0Config(double wertigkeit, ValueType vtype) {
    boolean isInvalidPos = (wertigkeit > 0.0)
      && !DigitalOutputsS0ValueTypeMap.getPosEquivValues().keySet().contains(vtype);
    boolean isInvalidNeg = (wertigkeit < 0.0)
      && !DigitalOutputsS0ValueTypeMap.getNegEquivValues().keySet().contains(vtype);

    return isInvalidPos
      || isInvalidNeg;
  }

  /**
   * True when the type is a key of neither map, whatever the sign.
   */
  private static boolean checkForInvalidS0ValueType(ValueType vtype) {
    return !DigitalOutputsS0ValueTypeMap.getPosEquivValues().keySet().contains(vtype)
      && !DigitalOutputsS0ValueTypeMap.getNegEquivValues().keySet().contains(vtype);
  }
}
