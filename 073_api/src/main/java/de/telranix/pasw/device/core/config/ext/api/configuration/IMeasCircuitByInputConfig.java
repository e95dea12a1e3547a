/*
 * Describes a measurement circuit set up per current input: each index from getCurrentConnections
 * has its own set of measurement modes and one selected mode. Voltage connection modes and their
 * variants are optional and empty unless overridden.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Collections;
import java.util.Set;

public interface IMeasCircuitByInputConfig extends IConfigurationItem {

  public Set<IInOutChannelIndex> getCurrentConnections();

  @ElementIteratedBy(method = "getCurrentConnections")
  public Set<IMeasMode> getMeasModes(IInOutChannelIndex currentInput);

  /**
   * Because this default is empty, getConnectionVariants is iterated over no modes unless an
   * implementation overrides both.
   */
  default public Set<IMeasCircuitConfig.VoltageConnectionMode> getMeasModes() {
    return Collections.emptySet();
  }

  @ElementIteratedBy(method = "getMeasModes")
  default public Set<IMeasMode> getConnectionVariants(IMeasCircuitConfig.VoltageConnectionMode parentMode) {
    return Collections.emptySet();
  }

  /**
   * methodParameters picks the per-input getMeasModes overload over the parameterless one.
   */
  @ElementSelectionSource(method = "getMeasModes", methodParameters = IInOutChannelIndex.class)
  @ElementIteratedBy(method = "getCurrentConnections")
  public Element<IMeasMode> getMeasMode(IInOutChannelIndex currentInput);

}
