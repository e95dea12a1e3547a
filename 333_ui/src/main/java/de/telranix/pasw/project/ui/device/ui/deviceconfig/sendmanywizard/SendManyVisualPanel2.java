/*
 * Lets the user pick, from all open projects, the devices that are to receive a configuration.
 * readSettings reads the source device from the wizard settings and collects the matching devices
 * of each project: enabled, not deleted, of the same type, and, where an IDevice is attached,
 * configurable and connectable. It shows them through a DeviceTableModel. storeSettings writes the
 * chosen DeviceInformation list under PREFS_SEL_DEVICES and remembers the selected view rows, so
 * returning to this step selects them again. Each selection change fires a change event, so the
 * wizard checks valid() again.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.ui.tablecellrenderer.ConnectionStateCellRenderer;
import de.telranix.pasw.device.ui.tablecellrenderer.DeviceTypeCellRenderer;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;

/**
 * The Panel for the device selection for a "send-to-many".
 */
public final class SendManyVisualPanel2 extends JPanel
{
   /** The Settings stored for this wizard. */
   private WizardDescriptor m_Settings = null;
   /** The {@link ChangeSupport} for this panel. */
   private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
   /** List of selected rows. */
   private final List<Integer> m_SelectedRows;

   /**
    * CTOR
    */
   public SendManyVisualPanel2()
   {
      // initComponents must run first because it creates tblDevices, which the renderer and
      // listener setup below use.
      initComponents();
      m_SelectedRows = new ArrayList<>();
      // These renderers match the classes that DeviceTableModel reports for columns 1 and 2.
      tblDevices.setDefaultRenderer(IDeviceInformation.class, new DeviceTypeCellRenderer());
      tblDevices.setDefaultRenderer(ConnectionState.class, new ConnectionStateCellRenderer());
      tblDevices.getSelectionModel().addListSelectionListener(e ->
      {
         m_ChangeSupport.fireChange();
      });
   }

   /**
    * This Panels validator.
    * <br/>
    * Checks if it's ok to proceed with the wizard.
    *
    * @return true if at least one device is selected.
    */
   public boolean valid()
   {
      // The step is invalid until readSettings has supplied the wizard settings, because there are
      // no settings yet to carry an error message.
      final boolean result;
      if (m_Settings == null)
      {
         result = false;
      }
      else
      {
         if (tblDevices.getSelectedRowCount() == 0)
         {
            final String text = ResourceTool.getResource("SendManyPanel.NoDeviceSelected");
            // The wizard shows this property as its error text. Setting it to null below removes
            // the message once a row is selected.
            m_Settings.putProperty("WizardPanel_errorMessage", text);
            result = false;
         }
         else
         {
            m_Settings.putProperty("WizardPanel_errorMessage", null);
            result = true;
         }
      }
      return result;
   }

   /**
    * Initialize GUI with the given Settings.
    */
   void readSettings(final WizardDescriptor settings)
   {
      m_Settings = settings;
      // CONFIG_DEVICE must be set before this step is shown, because its type decides which
      // devices are listed.
      final DeviceInformation devInfo = (DeviceInformation)settings.getProperty(SendManyConstDeclare.CONFIG_DEVICE);
      final String devType = devInfo.getType();
      final OpenProjects openprojects = OpenProjects.getDefault();
      final List<DeviceInformationHolder> devList = new ArrayList<>();
      for (final Project project : openprojects.getOpenProjects())
      {
         // Projects without an IDBDeviceManager add nothing to the list.
         getProjectDevices(project.getLookup().lookup(Project.class), devType, devList);
      }
      // A new model is built on every call, so the table shows the devices as they are each time
      // the step is shown.
      DeviceTableModel dtm = new DeviceTableModel(devList);
      tblDevices.setModel(dtm);
      // The stored indices are view rows from the last storeSettings. They pick the same devices
      // only if the rebuilt list has the same entries in the same order. For example, stored rows
      // 0 and 2 set the interval 0..0 and then add 2..2.
      if (!m_SelectedRows.isEmpty())
      {
         tblDevices.getSelectionModel().setSelectionInterval(m_SelectedRows.get(0), m_SelectedRows.get(0));
         for (int i = 1; i < m_SelectedRows.size(); i++)
         {
            tblDevices.getSelectionModel().addSelectionInterval(m_SelectedRows.get(i), m_SelectedRows.get(i));
         }
      }
      m_ChangeSupport.fireChange();
   }

   /**
    * Stores the selected devices.
    */
   void storeSettings(final WizardDescriptor settings)
   {
      // Cleared first so that only the rows selected in this call are remembered.
      m_SelectedRows.clear();
      final int selCount = tblDevices.getSelectedRowCount();
      final List<DeviceInformation> devList = new ArrayList<>(selCount);
      if (selCount != 0)
      {
         final TableModel model = tblDevices.getModel();
         for (final int selIdx : tblDevices.getSelectedRows())
         {
            m_SelectedRows.add(selIdx);
            // Selected indices are in view order. Converting them to model order keeps the right
            // device even if the table is sorted.
            final int selIdx2 = tblDevices.convertRowIndexToModel(selIdx);
            // Asking for column getColumnCount(), which is 4, reaches the hidden column in which
            // DeviceTableModel returns the DeviceInformation.
            final DeviceInformation devInfo = (DeviceInformation)model.getValueAt(selIdx2, model.getColumnCount());
            devList.add(devInfo);
         }
      }
      // If nothing is selected, an empty list is stored rather than null.
      settings.putProperty(SendManyConstDeclare.PREFS_SEL_DEVICES, devList);
   }

   /**
    * Adds all matching Devices of a Project to the given list.
    */
   private void getProjectDevices(final Project project, final String devType,
      final List<DeviceInformationHolder> devInfoList)
   {
      final IDBDeviceManager devMgr = project.getLookup().lookup(IDBDeviceManager.class);
      if (devMgr != null)
      {
         devMgr.getDevices().stream().filter(devInfo -> checkDevice(devInfo, devType))
            .forEach(devInfo -> devInfoList.add(new DeviceInformationHolder(devInfo, project)));
      }
   }

   /**
    * Validates that the DeviceInformation is valid and matches the given Device Type.
    */
   private boolean checkDevice(final DeviceInformation devInfo, final String devType)
   {
      // Null, deleted, disabled and different-type entries are dropped. If an IDevice is attached,
      // it must also offer IConfigurationService and have a connection type that reports itself
      // connectable. An entry without an IDevice that passes the first checks is kept.
      boolean result = devInfo != null;
      if (devInfo != null)
      {
         result = result && !devInfo.isDeleted();
         result = result && devInfo.isEnabled();
         result = result && devType.equals(devInfo.getType());
         final IDevice device = devInfo.getDevice();
         if (result && device != null)
         {
            result = device.hasService(IConfigurationService.class);
            result = result && (device.getConnectionType() != null && device.getConnectionType().isConnectable());
         }
      }
      return result;
   }

   /**
    * This name becomes the step's title in the step list that SendManyWizardIterator builds.
    */
   @Override
   public String getName()
   {
      return ResourceTool.getResource("SendManyPanel.SelectDevices");
   }

   /**
    * SendManyWizardPanel2 registers here and forwards these events to the wizard.
    */
   public void addChangeListener(final ChangeListener l)
   {
      m_ChangeSupport.addChangeListener(l);
   }

   public void removeChangeListener(final ChangeListener l)
   {
      m_ChangeSupport.removeChangeListener(l);
   }

   /**
    * Initializes / creates the swing-controls for this wizard.
    */
   private void initComponents()//GEN-BEGIN:initComponents
   {
      javax.swing.JScrollPane scrollPane1 = new javax.swing.JScrollPane();
      tblDevices = new javax.swing.JTable();

      setName("Form"); // NOI18N

      scrollPane1.setName("scrollPane1"); // NOI18N

      // This four-row model is only shown until readSettings sets a DeviceTableModel.
      tblDevices.setModel(new javax.swing.table.DefaultTableModel(
         new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
         },
         new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
         }
      ));
      tblDevices.setName("tblDevices"); // NOI18N
      scrollPane1.setViewportView(tblDevices);

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(scrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(scrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
            .addContainerGap())
      );
   }//GEN-END:initComponents

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JTable tblDevices;
   // End of variables declaration//GEN-END:variables
}
