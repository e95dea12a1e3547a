package de.telranix.pasw.topology.ui.desktop.base;

import de.telranix.pasw.device.values.tools.ScalingType;

/**
 * Über dieses Kommandointerface werden die Scaling Typen
 * für die entsprechenden {@link TopologyConfig.ValueKind}s
 * gesetzt.
 *
 */
public interface ITopologySettingsController
{

  /**
   * Sets the scaling type that values of the given kind are displayed with.
   */
  void setScalingType( TopologyConfig.ValueKind valuekind, ScalingType scalingtype );
}
