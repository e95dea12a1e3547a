/*
 * Measurement circuit options for the UMG 806. Only the current connection is configurable, with
 * three-phase four-wire and three-phase three-wire as the choices. The voltage side is reported as
 * not configurable, and setDefaults makes four-wire the default.
 */
package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig2;

import java.util.Set;

/**
 * Measurement circuit configuration; only the current connection is configurable.
 */
public class MeasCircuitConfig extends BaseMeasCircuitConfig2 implements IConfigItemDefaultSetter {

  /**
   * ImmutableSet keeps insertion order, so four-wire is listed before three-wire.
   */
  private final static Set<IMeasCircuitConfig2.CurrentConnectionMode> CONNECTION_MODES = ImmutableSet.of(
      IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w,
      IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p3w
  );


  public Set<IMeasCircuitConfig2.VoltageConnectionMode> getVoltageConnectionModes() {
    // Goes with hasVoltageConfig returning false. A caller gets null here, not an empty set.
    return null;
  }

  public Set<IMeasCircuitConfig2.CurrentConnectionMode> getCurrentConnectionModes() {
    return CONNECTION_MODES;
  }

  public boolean hasCurrentConfig() {
    return true;
  }

  public boolean hasVoltageConfig() {
    return false;
  }

  @Override
  public void setDefaults() {
    // Four-wire is the default and is the first entry of CONNECTION_MODES.
    getCurrentConnectionMode().setDefaultValue(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w);
  }
}
