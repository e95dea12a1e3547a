/*
 * Menu action that turns scaling off for the whole view: when triggered it writes ScalingType.NONE
 * into the stored scaling configuration for each value kind.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets;

import de.telranix.pasw.device.values.tools.ScalingType;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfig;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfig.ValueKind;
import de.telranix.pasw.topology.ui.desktop.base.tools.ResourceTool;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DeactivateScaling extends AbstractAction {

  public DeactivateScaling() {
    putValue(Action.NAME, ResourceTool.getResource("TopologyPanel.DeviceNode.DeactivateScaling"));
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    // Saving kind by kind means every constant of ValueKind ends up NONE, with no kind left out.
    for (ValueKind valueKind : ValueKind.values()) {
      TopologyConfig.saveScalingConfig(valueKind, ScalingType.NONE);
    }
  }

}
