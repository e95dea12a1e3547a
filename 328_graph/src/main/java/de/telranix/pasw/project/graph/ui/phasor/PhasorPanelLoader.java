/*
 * Restores a PhasorPanel's saved settings in two steps. doInBackground reads each attribute off
 * the event dispatch thread, using a default when it is missing, and done applies them to the
 * panel on the event dispatch thread. Title, rotation, value list and L4 are applied before the
 * device, so setDevice, which runs last, reapplies them to the new device's services. The device
 * is fetched by its stored id from the project's device manager.
 */
package de.telranix.pasw.project.graph.ui.phasor;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

public class PhasorPanelLoader extends SwingWorker<Void, Void> {

   /**
    * Null means no title was stored, and the panel keeps its current one.
    */
   private String m_PanelTitle = null;
   /**
    * -1 means no device was stored, which the Data node lacks when a panel had none.
    */
   private int m_DeviceID = -1;
   private final PhasorPanel m_Panel;
   private final ConfigurationNode m_Node;
   private final Project m_Project;
   private boolean m_RotationDir;
   private boolean m_ShowValuelist;
   private int m_DividerPos;
   private boolean m_ShowL4;
   
   PhasorPanelLoader(final PhasorPanel panel, final ConfigurationNode node, final Project project) {
      m_Panel = panel;
      m_Node = node;
      m_Project = project;
   }
   
   @Override
   protected Void doInBackground() throws Exception {
      m_PanelTitle = ConfigurationTools.getString(this.m_Node, "Paneltitle", null);
      m_RotationDir = ConfigurationTools.getBoolean(this.m_Node, "Rotationdir", false);      
      m_ShowValuelist = ConfigurationTools.getBoolean(this.m_Node, "ShowValuelist", false);
      // The default of 200 matches the panel's own default divider position.
      m_DividerPos = ConfigurationTools.getInteger(this.m_Node, "DividerPos", 200);
      m_ShowL4 = ConfigurationTools.getBoolean(this.m_Node, "ShowL4", false);
      final ConfigurationNode dataNode = ConfigurationTools.getChildrenNode(this.m_Node, "Data");
      if (dataNode != null) {
         m_DeviceID = ConfigurationTools.getInteger(dataNode, "DeviceID", -1);
      }
      return null;
   }

   @Override
   protected void done() {
      super.done();
      try {
         get();
         if (m_PanelTitle != null) {
            m_Panel.setTitle(m_PanelTitle);
         }
         if (m_RotationDir) {
            m_Panel.setRotationDirMathematical();
         }
         else {
            m_Panel.setRotationDirTechnical();
         }         
         m_Panel.showValuelist(m_ShowValuelist, m_DividerPos);
         m_Panel.showL4(m_ShowL4);
         // Negative ids, including the -1 default, leave the panel without a device.
         if (m_DeviceID >= 0) {
            final IDBDeviceManager devMgr = m_Project.getLookup().lookup(IDBDeviceManager.class);
            m_Panel.setDevice(devMgr.getDevice(m_DeviceID));
         }
      } catch (InterruptedException ex) {
         Exceptions.printStackTrace(ex);
      } catch (ExecutionException ex) {
         Exceptions.printStackTrace(ex);
      }
   }
}
