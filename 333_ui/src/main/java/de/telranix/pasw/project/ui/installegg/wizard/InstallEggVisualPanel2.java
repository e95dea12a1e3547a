package de.telranix.pasw.project.ui.installegg.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IEggService;
import de.telranix.pasw.device.ui.tablecellrenderer.ConnectionStateCellRenderer;
import de.telranix.pasw.device.ui.tablecellrenderer.DeviceTypeCellRenderer;
import de.telranix.pasw.project.ui.installegg.tools.DeviceListTools;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;

/**
 * Select device panel.
 */
public final class InstallEggVisualPanel2 extends JPanel {
  private static final Logger LOG = Logger.getLogger(InstallEggVisualPanel2.class.getName());

  /**
   * Wizard descriptor.
   */
  private WizardDescriptor m_Settings = null;

  /**
   * Loaded egg file.
   */
  private File m_EggFile = null;

  /**
   * Change support.
   */
  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

  /**
   * Device list.
   */
  private final List<DeviceInformationHolder> m_DeviceList;

  /**
   * Selection listener for table.
   */
  @org.netbeans.api.annotations.common.SuppressWarnings("SE_BAD_FIELD_STORE")
  private final ListSelectionListener m_DevSelectListener;

  /**
   * Creates new form InstallEggPanel2.
   *
   * @param devList selected devices to install.
   */
  public InstallEggVisualPanel2(List<DeviceInformationHolder> devList) {
    initComponents();

    // This list is rewritten by the selection listener on every selection change.
    m_DeviceList = devList;
    // Renderers are chosen by column class, so model columns of these types get device type and
    // connection state rendering.
    tblDevices.setDefaultRenderer(IDeviceInformation.class, new DeviceTypeCellRenderer());
    tblDevices.setDefaultRenderer(ConnectionState.class, new ConnectionStateCellRenderer());

    // Create the listener who handle the selection
    m_DevSelectListener = evt -> {
      // Size before refresh
      final int oldsize = m_DeviceList.size();

      // Put the selected list in panle1
      int[] selRows = tblDevices.getSelectedRows();
      TableModel model = tblDevices.getModel();

      m_DeviceList.clear();
      for (int rowidx : selRows) {
        // Converts view to model index so that sorting or filtering cannot pick another row's
        // device.
        int rowidx2 = tblDevices.convertRowIndexToModel(rowidx);
        DeviceInformationHolder devInfo
                = (DeviceInformationHolder) model.getValueAt(rowidx2, model.getColumnCount());
        m_DeviceList.add(devInfo);
      }

      if (oldsize == m_DeviceList.size()) {
        // Same size,  property will be not triggered and the enable or disable of the finish
        // button will be not correct handled.
        m_Settings.putProperty("InstallEgg.NrSelDevices", 0);
      }

      // Set number of selected items
      m_Settings.putProperty("InstallEgg.NrSelDevices", m_DeviceList.size());
      // Lets the wizard re-run valid() and isFinishPanel() for the new selection.
      m_ChangeSupport.fireChange();
    };

    // Listen for selection changes
    tblDevices.getSelectionModel().addListSelectionListener(m_DevSelectListener);
  }

  /**
   * Add a change listener.
   *
   * @param listener
   */
  public void addChangeListener(ChangeListener listener) {
    m_ChangeSupport.addChangeListener(listener);
  }

  /**
   * Remove a change listener.
   *
   * @param listener
   */
  public void removeChangeListener(ChangeListener listener) {
    m_ChangeSupport.removeChangeListener(listener);
  }

  /**
   * This panel short descriptor.
   *
   * @return name.
   */
  @Override
  public String getName() {
    return ResourceTool.getResource("InstallEggPanel.SelectDevice");
  }

  /**
   * Verify if previous panel are valid or not.
   *
   * @return true if valid, otherwise false.
   */
  public boolean valid() {
    final boolean result;

    if (m_Settings == null) {
      result = false;
    } else if (tblDevices.getSelectedRowCount() == 0) {
      String text = ResourceTool.getResource("InstallEggPanel.NoDeviceSelected");
      m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, text);

      result = false;
    } else {
      m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, null);

      result = true;
    }

    return result;
  }

  /**
   * Check if is the finish panel
   *
   * @return true when finish can be finished, otherwise false.
   */
  public boolean isFinishPanel() {
    boolean result = valid();

    // Check if there is a jasic on the egg, enable the finish button.
    if (result) {
      // The first selected device stands for all others when counting jasics.
      DeviceInformation devInfo = m_DeviceList.get(0).getDeviceInformation();
      // Every table row passed checkFileOnDevice, so this device has an egg service.
      IEggService eggService = devInfo.getDevice().getService(IEggService.class);

      try {
        eggService.acceptEgg(m_EggFile);

        // Finishing is only allowed when the egg file has no jasic data.
        result = eggService.getJasicsCount() == 0;
      } catch (IOException ex) {
        // A read failure blocks finishing rather than allowing it.
        result = false;
        LOG.log(Level.SEVERE, "error checking egg file", ex);
      } finally {
        eggService.closeService();
      }
    }

    return result;
  }

  /**
   * Check egg file after selection.
   */
  private void checkEggFile() {
    // Unlike the file panel, devices from all open projects are listed, not just the first
    // matching project.
    OpenProjects openprojects = OpenProjects.getDefault();

    // Construct a new device list
    List<DeviceInformationHolder> devList = new ArrayList<>();
    for (Project project : openprojects.getOpenProjects()) {
      devList.addAll(getProjectDevices(project.getLookup().lookup(Project.class)));
    }

    // Construct data object and bind to jtable
    DeviceTableModel dtm = new DeviceTableModel(devList);

    // And update the components
    tblDevices.setModel(dtm);
  }

  /**
   * Check the model and if the file can be installed, pack the device into a holder instance.
   *
   * @param project
   * @return project devices.
   */
  private List<DeviceInformationHolder> getProjectDevices(Project project) {
    return DeviceListTools.getProjectDevices(project)
            .filter(this::checkFileOnDevice)
            .map(devInfo -> new DeviceInformationHolder(devInfo))
            .collect(Collectors.toList());
  }

  /**
   * Verify if the egg file can be installed on the source device.
   *
   * @param devInfo
   * @return true when file is accepted, otherwise false.
   */
  private boolean checkFileOnDevice(DeviceInformation devInfo) {
    boolean result = false;

    IDevice device = devInfo.getDevice();
    // Devices without an egg service are left out of the table.
    if (device.hasService(IEggService.class)) {
      IEggService eggService = device.getService(IEggService.class);

      try {
        result = eggService.acceptEgg(m_EggFile);
      } catch (IOException ex) {
        LOG.log(Level.SEVERE, "Error checking egg file", ex);
        result = false;
      } finally {
        eggService.closeService();
      }
    }

    return result;
  }

  /**
   * Read saved settings and rebuild the device table.
   */
  void readSettings(WizardDescriptor settings) {
    // Remove listener
    tblDevices.getSelectionModel().removeListSelectionListener(m_DevSelectListener);

    // The listener is detached around the table rebuild so that the selection cleared by the new
    // model does not empty m_DeviceList or fire changes.
    m_Settings = settings;
    // Reads the File object that the file panel's storeSettings wrote.
    m_EggFile = (File) settings.getProperty("InstallEgg.EggFile");

    // Check the egg file and create the model in table.
    checkEggFile();

    // Reset the selection count
    m_Settings.putProperty("InstallEgg.NrSelDevices", 0);

    // Set number of selected devices to enable or disable finish button
    m_Settings.putProperty("InstallEgg.NrSelDevices", m_DeviceList.size());

    // Add listener again
    tblDevices.getSelectionModel().addListSelectionListener(m_DevSelectListener);
  }

  /**
   * Dummy method, selected devices are stored in InstallEggVisualPanel1.
   *
   * @param settings
   */
  void storeSettings(WizardDescriptor settings) {
    // Nothing todo on this panel
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    lbDevices = new javax.swing.JLabel();
    javax.swing.JScrollPane scrollPane1 = new javax.swing.JScrollPane();
    tblDevices = new javax.swing.JTable();

    setName("Form"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbDevices, org.openide.util.NbBundle.getMessage(InstallEggVisualPanel2.class, "InstallEggPanel.Devices")); // NOI18N
    lbDevices.setName("lbDevices"); // NOI18N

    scrollPane1.setName("scrollPane1"); // NOI18N

    // Placeholder model; checkEggFile replaces it with a DeviceTableModel whenever settings are
    // read.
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
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(scrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
          .addComponent(lbDevices, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lbDevices)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(scrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel lbDevices;
  private javax.swing.JTable tblDevices;
  // End of variables declaration//GEN-END:variables
}
