/*
 * Writes the digital-output settings from IDigitalOutputsConfiguration back into a device
 * configuration text, the reverse of DigitalOutputConfigLoader. saveDeviceConfig writes each
 * output's invert flag and S0 entry, then the shared S0 pulse width. Outputs that are not S0
 * outputs, or whose S0 type cannot be mapped back, get a switched-off S0 entry with name "0" and
 * equivalence 0. Values go back to file units: the pulse width is divided by 10, and the
 * equivalence is multiplied by 3600 and given the sign of the map that holds the type.
 */
package de.telranix.pasw.device.umg104.configuration.digitaloutput;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Map;

/**
 * Saver for digital output configuration
 */
public class DigitalOutputConfigSaver {
  private final IDigitalOutputsConfiguration m_Config;

  public DigitalOutputConfigSaver(IDigitalOutputsConfiguration config) {
    m_Config = config;
  }

  public void saveDeviceConfig(IConfigurationTextOutput configString, IJasicDeviceInformation devInfo,
    IValueNameResolverService resolver) {
    for (Types type : m_Config.getOutputs()) {
      this.saveDigitalOutput(configString, type, resolver);
    }
    Element<Integer> pulsewidthele = m_Config.getS0PulseWidth(Types.Overall);
    int pulsewidth;
    // A null value falls back to the element's default. Integer division drops the remainder, so
    // 55 is written as 5 and reads back as 50.
    if (pulsewidthele.getValue() == null) {
      pulsewidth = pulsewidthele.getDefaultValue() / 10;
    } else {
      pulsewidth = pulsewidthele.getValue() / 10;
    }

    configString.setIntEntry("_puls_width", pulsewidth);

  }

  private void saveDigitalOutput(IConfigurationTextOutput configString, Types type, IValueNameResolverService resolver) {
    // Same enum-offset slot as the loader uses, so DigitalOut1 writes array slot 0.
    int typeNr = type.ordinal() - Types.DigitalOut1.ordinal();
    // Any polarity other than HIGH_ACTIVE, including null, is written as 1.
    int polarityAsInt = DigitalOutputPolarity.HIGH_ACTIVE.equals(m_Config.getOutputPolarity(type).getValue()) ? 0 : 1;
    configString.setIntArrayEntry("_INVERT_DIGOUT", typeNr, polarityAsInt);

    if (DigitalOutputType.S0_OUT.equals(m_Config.getOutputType(type).getValue())) {
      this.saveParametersS0Out(configString, typeNr, type, resolver);
    } else {
      this.saveParametersNone(configString, typeNr);

    }
  }

  private void saveParametersS0Out(IConfigurationTextOutput configString, int typeNr, Types type,
    IValueNameResolverService resolver) {
    ValueType valuetype = m_Config.getS0OutValueType(type).getValue();
    boolean s0EntryWritten = false;
    // save depending on if the used valuetype is anywhere within the pos or
    // neg map
    if (DigitalOutputsS0ValueTypeMap.getPosEquivValues().values().contains(valuetype)) {
      // The stored type is a map value (the base type), so the search uses values(). The positive
      // map is tried first, so a type found in both maps is written with a positive sign.
      s0EntryWritten = this.setS0Entry(type, configString, resolver, DigitalOutputsS0ValueTypeMap.getPosEquivValues(),
        valuetype, typeNr, 1.0);
    } else if (DigitalOutputsS0ValueTypeMap.getNegEquivValues().values().contains(valuetype)) {
      s0EntryWritten = this.setS0Entry(type, configString, resolver, DigitalOutputsS0ValueTypeMap.getNegEquivValues(),
        valuetype, typeNr, -1.0);
    }
    // Covers a type found in neither map, including null, so this slot still gets an S0 entry.
    if (!s0EntryWritten) {
      configString.setS0Entry(typeNr, "0", 0.0);
    }
  }

  private void saveParametersNone(IConfigurationTextOutput configString, int typeNr) {
    configString.setS0Entry(typeNr, "0", 0.0);
  }

  /**
   * Writes the first key whose value equals valuetype, in the map's iteration order, so when
   * several keys share a base type the map's order decides which name is sent. Example: a stored
   * equivalence of 2.0 with scaling -1.0 is written as -7200.0.
   */
  private boolean setS0Entry(Types type, IConfigurationTextOutput configString, IValueNameResolverService resolver,
    Map<ValueType, ValueType> equivValues, ValueType valuetype, int typeNr, double scaling) {
    boolean s0EntryWritten = false;
    for (Map.Entry<ValueType, ValueType> entry : equivValues.entrySet()) {
      // The base value must match
      if (entry.getValue().equals(valuetype)) {
        // the key is the valuetype to send
        ValueType sendvaluetype = entry.getKey();
        configString.setS0Entry(
          typeNr,
          resolver.getValueName(sendvaluetype),
          scaling * m_Config.getS0OutWertigkeit(type).getValue() * 3600.0);
        s0EntryWritten = true;
        break;
      }

    }
    return s0EntryWritten;
  }

}
