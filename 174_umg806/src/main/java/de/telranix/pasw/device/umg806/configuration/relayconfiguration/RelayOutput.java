/*
 * Enumerates the four relay outputs, two each for the EI1 and ED1 modules, and lists those of the
 * active modules for RelayConfiguration; each constant carries a supplier for its display text.
 */
package de.telranix.pasw.device.umg806.configuration.relayconfiguration;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public enum RelayOutput implements IRelayOutput
{
  EI1_RELAY_OUTPUT1(Bundle::RelayOutput_EI1_RELAY_OUTPUT1),
  EI1_RELAY_OUTPUT2(Bundle::RelayOutput_EI1_RELAY_OUTPUT2),
  ED1_RELAY_OUTPUT1(Bundle::RelayOutput_ED1_RELAY_OUTPUT1),
  ED1_RELAY_OUTPUT2(Bundle::RelayOutput_ED1_RELAY_OUTPUT2);

  private final Supplier<String> m_DisplayStringSupplier;

  private RelayOutput(Supplier<String> displayString)
  {
    m_DisplayStringSupplier = displayString;
  }

  @Override
  public String getIDString()
  {
    // The constant name is appended to element names in RelayConfiguration, so renaming a constant
    // changes the names its settings are saved under.
    return name();
  }

  public String getDisplayString()
  {
    return m_DisplayStringSupplier.get();
  }

  /**
   * Returns a list of the relay outputs of the active modules.
   */
  public static List<IRelayOutput> getRelayOutputs(boolean isEI1Active, boolean isED1Active)
  {
    List<RelayOutput> outputs = new ArrayList<>();

    if (isEI1Active)
    {outputs.add(EI1_RELAY_OUTPUT1); outputs.add(EI1_RELAY_OUTPUT2);}

    if (isED1Active)
    {outputs.add(ED1_RELAY_OUTPUT1); outputs.add(ED1_RELAY_OUTPUT2);}

    // EI1 outputs come before ED1; with neither active the list is empty.
    return ImmutableList.copyOf(outputs);
  }
}
