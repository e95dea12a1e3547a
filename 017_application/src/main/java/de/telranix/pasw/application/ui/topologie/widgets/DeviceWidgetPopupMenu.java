/*
 * Builds the right-click menu for a device in the topology graph scene. Its entries open the
 * device's value configuration, remove the node, set the three scaling keys to AUTO or NONE, open
 * the topology configuration dialog, or resize the device widget. The constructor adds each action
 * and registers the menu as its own PopupMenuListener. Before each display,
 * popupMenuWillBecomeVisible reads the keys "Topology.Scaling.ScalingType", "...ScalingTypeEnergy"
 * and "...ScalingTypePower". It greys out the auto-scale entry when all three are AUTO, and the
 * deactivate entry when all three are NONE.
 */
package de.telranix.pasw.application.ui.topologie.widgets;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.TopologyConfig;
import de.telranix.pasw.application.ui.appconfiguration.TopologyConfigPanel;
import de.telranix.pasw.application.ui.topologie.TopologieGraphScene;
import de.telranix.pasw.application.ui.topologie.nodes.DeviceNode;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.netbeans.api.visual.widget.Widget;

public class DeviceWidgetPopupMenu extends JPopupMenu implements PopupMenuListener {
  /**
   * Kept as fields so that popupMenuWillBecomeVisible can switch the enabled state of these two
   * entries each time the menu opens.
   */
  private final  ActivateAutoScale        m_ActivateAutoScale;
  private final  DeactivateScaling        m_DeactivateScaling;
  
  /**
   * The order of the add calls is the order of the menu entries. scene.getView() is passed as the
   * parent component for the dialogs the actions open.
   */
  public DeviceWidgetPopupMenu(TopologieGraphScene scene, DeviceNode devNode, DeviceWidget devWidget) {
      add(new AddOnlineValueAction(scene.getView(), devNode));
      add(new RemoveDeviceAction(scene, devNode));
      addSeparator();
      m_ActivateAutoScale = new ActivateAutoScale();
      add(m_ActivateAutoScale);
      m_DeactivateScaling = new DeactivateScaling();
      add(m_DeactivateScaling);
      add(new ChangeScaling(scene.getView()));
      addSeparator();
      add(new ScaleWidgetAction(scene.getView(), scene, devWidget));
    
      // Without this registration popupMenuWillBecomeVisible never runs, and both scaling entries
      // stay enabled whatever the configuration holds.
      addPopupMenuListener(this);
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      // Enum.valueOf throws if a key holds text that is not a ScalingType constant name. In that
      // case the enabled states are not updated for this display.
      TopologyConfig.ScalingType scalingType  = TopologyConfig.ScalingType.valueOf(TopologyConfig.getConfigValue("Topology.Scaling.ScalingType"));
      boolean                    autoScaling1 = TopologyConfig.ScalingType.AUTO.equals(scalingType);
      scalingType           = TopologyConfig.ScalingType.valueOf(TopologyConfig.getConfigValue("Topology.Scaling.ScalingTypeEnergy"));
      // The flag stays true only while every key read so far is AUTO. For example, AUTO, AUTO,
      // NONE ends as false, so the auto-scale entry is enabled.
      autoScaling1 = autoScaling1 && (TopologyConfig.ScalingType.AUTO.equals(scalingType));
      scalingType           = TopologyConfig.ScalingType.valueOf(TopologyConfig.getConfigValue("Topology.Scaling.ScalingTypePower"));
      autoScaling1 = autoScaling1 && (TopologyConfig.ScalingType.AUTO.equals(scalingType));
      
      // Disabled only when all three keys are already AUTO, because then the action would change
      // nothing.
      m_ActivateAutoScale.setEnabled(false == autoScaling1);

      scalingType           = TopologyConfig.ScalingType.valueOf(TopologyConfig.getConfigValue("Topology.Scaling.ScalingType"));
      // The same flag is reused, now meaning "all three keys are NONE"; it is reset here rather
      // than combined with the AUTO result.
      autoScaling1 = TopologyConfig.ScalingType.NONE.equals(scalingType);
      scalingType           = TopologyConfig.ScalingType.valueOf(TopologyConfig.getConfigValue("Topology.Scaling.ScalingTypeEnergy"));
      autoScaling1 = autoScaling1 && (TopologyConfig.ScalingType.NONE.equals(scalingType));
      scalingType           = TopologyConfig.ScalingType.valueOf(TopologyConfig.getConfigValue("Topology.Scaling.ScalingTypePower"));
      autoScaling1 = autoScaling1 && (TopologyConfig.ScalingType.NONE.equals(scalingType));
    
      // Disabled only when scaling is already off for all three keys.
      m_DeactivateScaling.setEnabled(false == autoScaling1);
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }
  
  /**
   * Lets the user type a new width and height for the device widget in a modal dialog and applies
   * them as the widget's preferred bounds.
   */
  private static class ScaleWidgetAction extends AbstractAction {
      private final TopologieGraphScene m_Scene;
      private final Component           m_Component;
      private final DeviceWidget        m_Widget;
      
      public ScaleWidgetAction(Component cp, TopologieGraphScene scene, DeviceWidget widget) {
          m_Component = cp;
          m_Scene     = scene;
          m_Widget    = widget;
          
          putValue(Action.NAME, ResourceTool.getResource("TopologyPanel.DeviceNode.ScaleWidget"));
      }

      public void actionPerformed(ActionEvent e) {
          Widget       w     = m_Widget;
          
          ScaleWidgetPanel pnl   = new ScaleWidgetPanel();
          if(null != pnl) {
              // These are the widget's current bounds, used both to prefill the editors and as the
              // origin that is kept when the new size is applied.
              Rectangle bounds = w.getBounds();
              
              pnl.setWidgetBounds(bounds);
              
              // The dialog is modal, so setVisible blocks until it closes, and getExitState below
              // already holds the user's choice.
              TelranixDialog dlg = new TelranixDialog(m_Component, true, pnl);
              dlg.setVisible(true);
              
              if(TelranixDialog.ExitState.Ok.equals(dlg.getExitState())) {
                  // getWidgetBounds copies the old rectangle and replaces only width and height.
                  // For example, (0,0,80,40) with inputs 120 and 60 becomes (0,0,120,60).
                  w.setPreferredBounds(pnl.getWidgetBounds(bounds));
                  
                  // Validation makes the scene lay out again, so the widget takes on the new
                  // preferred bounds.
                  m_Scene.validate();
                  w.revalidate();
              }
          }
      }
  }
  
  /**
   * Opens the topology configuration dialog on the user configuration. The panel is loaded before
   * showing, and its values are written back only when the dialog ends with Ok, so Cancel leaves
   * the configuration as it was.
   */
  private static class ChangeScaling extends AbstractAction {
      private final Component           m_Component;
      
      public ChangeScaling(Component cp) {
          m_Component = cp;
          
          putValue(Action.NAME, ResourceTool.getResource("TopologyPanel.DeviceNode.ChangeScaling"));
      }

      public void actionPerformed(ActionEvent e) {
          TopologyConfigPanel pnl   = new TopologyConfigPanel();
          if(null != pnl) {
              pnl.setConfiguration(Global.getUserConfiguration());
              
              TelranixDialog dlg = new TelranixDialog(m_Component, true, pnl);
              dlg.setVisible(true);
              
              if(TelranixDialog.ExitState.Ok.equals(dlg.getExitState())) {
                  pnl.writeConfiguration(Global.getUserConfiguration());
              }
          }
      }
  }

  
  /**
   * Writes NONE to all three scaling keys. These are the keys popupMenuWillBecomeVisible reads, so
   * on the next display this entry is disabled and the auto-scale entry enabled.
   */
  private static class DeactivateScaling extends AbstractAction {
      
      public DeactivateScaling() {
          
          putValue(Action.NAME, ResourceTool.getResource("TopologyPanel.DeviceNode.DeactivateScaling"));
      }

      public void actionPerformed(ActionEvent e) {
          TopologyConfig.setConfigValue("Topology.Scaling.ScalingType", TopologyConfig.ScalingType.NONE.name());
          TopologyConfig.setConfigValue("Topology.Scaling.ScalingTypeEnergy", TopologyConfig.ScalingType.NONE.name());
          TopologyConfig.setConfigValue("Topology.Scaling.ScalingTypePower", TopologyConfig.ScalingType.NONE.name());
      }
  }

  
  /**
   * Writes AUTO to all three scaling keys, which makes popupMenuWillBecomeVisible disable this
   * entry the next time the menu opens.
   */
  private static class ActivateAutoScale extends AbstractAction {
      
      public ActivateAutoScale() {
          
          putValue(Action.NAME, ResourceTool.getResource("TopologyPanel.DeviceNode.ActivateAutoScale"));
      }

      public void actionPerformed(ActionEvent e) {
          TopologyConfig.setConfigValue("Topology.Scaling.ScalingType", TopologyConfig.ScalingType.AUTO.name());
          TopologyConfig.setConfigValue("Topology.Scaling.ScalingTypeEnergy", TopologyConfig.ScalingType.AUTO.name());
          TopologyConfig.setConfigValue("Topology.Scaling.ScalingTypePower", TopologyConfig.ScalingType.AUTO.name());
      }
  }

  /**
   * Removes this menu's device node from the scene, then validates the scene so the change is laid
   * out.
   */
  private static class RemoveDeviceAction extends AbstractAction {
      private final DeviceNode m_DeviceNode;
      private final TopologieGraphScene m_Scene;
      
      public RemoveDeviceAction(TopologieGraphScene scene, DeviceNode devNode) {
          m_Scene = scene;
          m_DeviceNode = devNode;
          
          putValue(Action.NAME, ResourceTool.getResource("TopologyPanel.DeviceNode.RemoveDevice"));
      }

      public void actionPerformed(ActionEvent e) {
          m_Scene.removeNode(m_DeviceNode);
          m_Scene.validate();
      }
  }
  
  /**
   * Shows the configuration panel that the device node itself provides. The dialog is not modal,
   * so actionPerformed returns at once and the topology stays usable while it is open.
   */
  private static class AddOnlineValueAction extends AbstractAction {
      private final DeviceNode m_DeviceNode;
      private final Component  m_Component;
      
      public AddOnlineValueAction(Component cp, DeviceNode devNode) {
          m_Component = cp;
          m_DeviceNode = devNode;
          
          putValue(Action.NAME, ResourceTool.getResource("TopologyPanel.DeviceNode.ConfigureValueList"));
      }

      public void actionPerformed(ActionEvent e) {
          JPanel pnl = m_DeviceNode.getConfigurationPanel();
          // A node that returns no panel makes this entry do nothing.
          if(null != pnl) {
              new TelranixDialog(m_Component, false, pnl).setVisible(true);
          }
      }
  }
}
