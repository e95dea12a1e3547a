/*
 * Menu action that opens a dialog for editing the default scaling type of each value kind. When
 * triggered it copies the stored defaults into its own map and hands that map to a
 * TopologyConfigPanel that has this action as its settings controller. On OK it asks the panel to
 * store its settings, saves the map and fires a property change so listeners can refresh.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets;

import de.telranix.pasw.device.values.tools.ScalingType;
import de.telranix.pasw.topology.ui.desktop.base.ITopologySettingsController;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfig;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfig.ValueKind;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfigPanel;
import de.telranix.pasw.topology.ui.desktop.base.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.util.EnumMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class ChangeScaling extends AbstractAction implements ITopologySettingsController {

  private static final String SCALINGS_CHANGED = "scalings changed";

  /**
   * Working copy of the scalings that lives as long as the action, so a kind missing from a later
   * load keeps its earlier value.
   */
  private final Map<ValueKind, ScalingType> m_Scalings;

  public ChangeScaling() {
    putValue(Action.NAME, getNameInt());
    m_Scalings = new EnumMap<ValueKind, ScalingType>(ValueKind.class);
  }

  private String getNameInt() {
    return ResourceTool.getResource("TopologyPanel.DeviceNode.ChangeScaling");
  }

  public String getName() {
    return getNameInt();
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    // load default scalings
    Map<ValueKind, ScalingType> scalings = TopologyConfig.loadDefaultScalingConfig();
    for (Entry<ValueKind, ScalingType> entry : scalings.entrySet()) {
      m_Scalings.put(entry.getKey(), entry.getValue());
    }

    TopologyConfigPanel panel = new TopologyConfigPanel(this);
    panel.loadSettings(m_Scalings, null);

    DialogDescriptor desc = new DialogDescriptor(panel, getName());
    if (DialogDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(desc))) {
      // store
      panel.storeSettings();
      saveSettings();
      // Both values are null, so AbstractAction does not drop the event as an unchanged value, and
      // listeners get it after every OK.
      firePropertyChange(SCALINGS_CHANGED, null, null);
    }
  }

  private void saveSettings() {
    TopologyConfig.saveScalingConfig(m_Scalings);
  }

  @Override
  public void setScalingType(ValueKind valueKind, ScalingType scalingType) {
    ScalingType oldScalingType = m_Scalings.get(valueKind);
    // A kind with no entry yet, or with a different type, is written; an equal type leaves the map
    // untouched.
    if (oldScalingType == null || !oldScalingType.equals(scalingType)) {
      m_Scalings.put(valueKind, scalingType);
    }
  }

}
