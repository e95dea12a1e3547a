/*
 * Shared popup menu for global scaling: two radio items in one group for automatic and for no
 * scaling, plus an item that opens the scaling dialog. The radio state comes from the stored
 * default scalings. It is set once when the menu is built and again each time the dialog action
 * reports a confirmed change. AUTO or NONE is shown only when every value kind agrees, and no
 * selection otherwise.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets;

import de.telranix.pasw.device.values.tools.ScalingType;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfig;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfig.ValueKind;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public final class GlobalConfigPopupMenu extends JPopupMenu {

  private static GlobalConfigPopupMenu g_Instance = null;

  private GlobalConfigPopupMenu() {
    // Maps each scaling type that has a radio item to that item, so setSelection can find the one
    // to select.
    final EnumMap<ScalingType, JRadioButtonMenuItem> buttonGroupItems = new EnumMap<ScalingType, JRadioButtonMenuItem>(ScalingType.class);

    final ButtonGroup btGroup = new ButtonGroup();
    ActivateAutoScale activateAutoScale = new ActivateAutoScale();
    JRadioButtonMenuItem rbAutoScale = new JRadioButtonMenuItem(activateAutoScale);
    btGroup.add(rbAutoScale);
    add(rbAutoScale);
    buttonGroupItems.put(ScalingType.AUTO, rbAutoScale);

    DeactivateScaling deactivateScaling = new DeactivateScaling();
    JRadioButtonMenuItem rbNoScale = new JRadioButtonMenuItem(deactivateScaling);
    btGroup.add(rbNoScale);
    add(rbNoScale);
    buttonGroupItems.put(ScalingType.NONE, rbNoScale);

    ChangeScaling changeScaling = new ChangeScaling();
    add(changeScaling);

    // Keeps the radio items in step after the dialog has saved new scalings.
    changeScaling.addPropertyChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        setSelection(btGroup, buttonGroupItems);
      }
    });

    setSelection(btGroup, buttonGroupItems);
  }

  /**
   * Use this method to access the GlobalPopupMenu. The menu will always be the same.
   * @return an instance of this menu.
   */
  public synchronized static GlobalConfigPopupMenu getInstance() {
    if (g_Instance == null) {
      g_Instance = new GlobalConfigPopupMenu();
    }
    return g_Instance;
  }

  private void setSelection(ButtonGroup btGroup,
                            EnumMap<ScalingType, JRadioButtonMenuItem> buttonGroupItems) {
    // look if all are auto or none
    final Map<ValueKind, ScalingType> scalings = TopologyConfig.loadDefaultScalingConfig();
    // Both flags start true and each kind can only clear them; for example, one kind at AUTO and
    // another at NONE clears both, so the selection is cleared.
    boolean auto = true;
    boolean none = true;
    for (ValueKind valueKind : ValueKind.values()) {
      ScalingType scalingType = scalings.get(valueKind);
      auto &= ScalingType.AUTO.equals(scalingType);
      none &= ScalingType.NONE.equals(scalingType);
    }

    if (auto) {
      // doClick also fires the item's action, which saves AUTO for every kind again, the same
      // values just read.
      buttonGroupItems.get(ScalingType.AUTO).doClick();
    }
    if (none) {
      buttonGroupItems.get(ScalingType.NONE).doClick();
    }

    if (!auto && !none) {
      // none selected
      btGroup.clearSelection();
    }
  }
}
