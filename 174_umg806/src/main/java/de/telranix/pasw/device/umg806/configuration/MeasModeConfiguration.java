/*
 * Holds the measurement mode for each differential-measurement connection, with RCM as the only
 * mode. The constructor reads the connections from the given IDiffMeasConfig once. For each one it
 * creates a MEAS_MODE_ element whose initial and default value is the RCM mode id. It also creates
 * one element that lists all connections as the inputs for RCM. Later lookups go through the map
 * built then, while getInputs asks the diff config each time.
 */
package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasModeConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * TODO adjust this to UMG 806
 *
 * Implementation of the configuration entity for Measmode configuration
 */
public class MeasModeConfiguration extends AbstractConfigurationItem implements IMeasModeConfiguration {

  /**
   * Short alias used for every mode id comparison and default in this class.
   */
  public static final MeasModeId RCM = IMeasModeConfiguration.MeasModeId.RCM;
  /**
   * The one mode id that getMeasModes offers.
   */
  private static final Set<String> MEAS_MODES = Collections.singleton(RCM.getModeId());

  private final IDiffMeasConfig m_DiffMeasConfig;
  /**
   * Filled only in the constructor. An index that was not a connection at that time gets null from
   * getMeasMode.
   */
  private final Map<IInOutChannelIndex, Element<String>> m_MeasMode;
  private final Element<List<IInOutChannelIndex>> m_InputsForMeasMode;

  /**
   * @param diffMeasConfig the diffMeasConfig
   */
  public MeasModeConfiguration(IDiffMeasConfig diffMeasConfig) {
    this.m_DiffMeasConfig = diffMeasConfig;
    this.m_MeasMode = new HashMap<>();
    for (IInOutChannelIndex inputChannel : diffMeasConfig.getConnections()) {
      // The element name comes from the channel's ID string, so each connection needs a distinct
      // ID string to get a distinct element.
      Element<String> element = new Element<>("MEAS_MODE_" + inputChannel.getIDString());
      element.setInitialValue(RCM.getModeId());
      element.setDefaultValue(RCM.getModeId());
      m_MeasMode.put(inputChannel, element);
    }

    this.m_InputsForMeasMode = new Element<>("MEAS_INPUTS_FOR_MEASMODE_" + RCM.getModeId());
    // The copy fixes the connections as they are now; the same immutable list becomes both the
    // initial and the default value.
    List<IInOutChannelIndex> allInputs = ImmutableList.copyOf(diffMeasConfig.getConnections());
    m_InputsForMeasMode.setInitialValue(allInputs);
    m_InputsForMeasMode.setDefaultValue(allInputs);
  }

  public String getDisplayName() {
    return null;
  }

  public boolean validate() {
    return true;
  }

  public void saveConfig(IConfigWriter writer) {

  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {

  }

  public Set<IInOutChannelIndex> getInputs() {
    return m_DiffMeasConfig.getConnections();
  }

  public Element<String> getMeasMode(IInOutChannelIndex input) {
    return m_MeasMode.get(input);
  }

  public Set<String> getMeasModes() {
    return MEAS_MODES;
  }

  public Element<List<IInOutChannelIndex>> getInputsForMeasMode(String measMode) {
    // The comparison is called on the constant, so a null measMode returns null instead of
    // throwing.
    if (RCM.getModeId().equals(measMode)) {
      return m_InputsForMeasMode;
    } else {
      return null;
    }
  }

  @Override
  public String getSaveID() {
    // Key under which this item is stored.
    return "Device_MeasMode";
  }
}
