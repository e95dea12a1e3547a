package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;

import java.util.Collections;
import java.util.Set;

/**
 * Defines the configuration of an in-out block for a universal measuring
 * device
 *
 */
public interface IInOutConfig2 extends IConfigurationItem {

  /**
   * Returns the available connectors for this in-/outputs block.
   *
   * @return A set of connector indices
   */
  public Set<IInOutChannelIndex> getConnectors();

  /**
   * Returns the configuration of one specific connected IO channel.
   *
   * @param channelIndex The index of the connector to return its configuration.
   * @return The configuration of the connected IO channel.
   */
  @ElementIteratedBy(method = "getConnectorsExt")
  public IInOut2ConfigChannel getIOConfig(IInOutChannelIndex channelIndex);

  /**
   * PasW stores the pulsewidth of special outputs (S0 and "Sync P.") in Milliseconds [ms]
   */
  public static final String PROPERTY_SOOUT_PULSEWIDTH = "DIGITALOUT_SOOUT_PULSEWIDTH";

  /**
   * Returns one or more channel indexes, for which the S0Output-duration is configurable,
   * if not the empty set.
   * @return The channel indexes for which the S0Output-duration is configurable
   */
  default public Set<IInOutChannelIndex> getConnectorsForS0PulseWidth() {
    // The default is an empty set, so no channel has a configurable pulse width and
    // getS0PulseWidth and getS0PulseWidthUnit are never iterated. Override it together with
    // getS0PulseWidth.
    return Collections.emptySet();
  }

  /**
   * Returns the configuration of one specific connected IO channel.
   *
   * @param channelIndex The index of the connector to return its s0pulsewidth assignment.
   * The s0pulsewidth assignment is 0 if {@link IInputOutputConfiguration#getTerminalAssignment(IInputOutputConfiguration.Terminal)}
   * has no {@link IInputOutputConfiguration.TerminalAssignment#PULSEOUT_WH}
   * or {@link IInputOutputConfiguration.TerminalAssignment#PULSEOUT_VARH} assignment.
   * @return The configuration of the connected IO channel.
   */
  @ElementIteratedBy(method = "getConnectorsForS0PulseWidth")
  public Element<Integer> getS0PulseWidth(IInOutChannelIndex channelIndex);

  /**
   * This is iterated over the same set as getS0PulseWidth, so every channel with a pulse width
   * also has a unit. Per PROPERTY_SOOUT_PULSEWIDTH, the stored value is in milliseconds.
   */
  @ElementIteratedBy(method = "getConnectorsForS0PulseWidth")
  public String getS0PulseWidthUnit(IInOutChannelIndex channelIndex);

 /**
   * Returns the extended set of connectors for this in-/outputs block;
   * by default the same as {@link #getConnectors()}.
   *
   * @return A set of connector indices
   */
  default public Set<IInOutChannelIndex> getConnectorsExt(){
    // By default getIOConfig is iterated over the plain connector set. Override this only when
    // more channels need an IO configuration than getConnectors reports.
    return getConnectors();
  }

}
