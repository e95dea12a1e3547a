/*
 * Describes a measurement circuit that is configured through its current connection only. It
 * offers a fixed set of five current connection modes and no voltage modes, and it reports a
 * current configuration but no voltage configuration. setDefaults makes TN-C-S the default of the
 * inherited current item.
 */
package de.telranix.pasw.device.umg801.configuration.voltagemode.grid;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig2;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class GridConfiguration extends BaseMeasCircuitConfig2 implements IMeasCircuitConfig2, IConfigItemDefaultSetter
{
  /**
   * Built once in the static block below and wrapped as unmodifiable, so callers cannot add or
   * remove modes.
   */
  private static final Set<IMeasCircuitConfig2.CurrentConnectionMode> CURRENT_CONNECTION_MODES;

  static
  {
    Set<IMeasCircuitConfig2.CurrentConnectionMode> l_Modes = EnumSet.of(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_TN_C,
                                                                        IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_TN_C_S,
                                                                        IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_TN_S,
                                                                        IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_TT,
                                                                        IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_IT);
    CURRENT_CONNECTION_MODES = Collections.unmodifiableSet(l_Modes);
  }

  @Override
  public Set<IMeasCircuitConfig2.VoltageConnectionMode> getVoltageConnectionModes()
  {
    // Empty, matching hasVoltageConfig returning false.
    return Collections.emptySet();
  }

  @Override
  public Set<IMeasCircuitConfig2.CurrentConnectionMode> getCurrentConnectionModes()
  {
    return Collections.unmodifiableSet(CURRENT_CONNECTION_MODES);
  }

  @Override
  public boolean hasCurrentConfig()
  {
    return true;
  }

  @Override
  public boolean hasVoltageConfig()
  {
    return false;
  }

  @Override
  public void setDefaults()
  {
    // m_Current is inherited from the base class; only its default value is set here, chosen from
    // the five modes offered above.
    m_Current.setDefaultValue(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_TN_C_S);
  }
}
