/*
 * First wizard step, in which the user picks the target devices. It lists the devices of all open
 * projects that are not deleted, are enabled, have a device, and offer the basic service. Every
 * selection change rebuilds the caller's list of TransmitInfoHolder in place, and publishes the
 * list as the wizard property TransmitJasic.SelDevices. The change listeners are then notified so
 * the wizard can check valid again. readSettings must run before any selection event, because
 * publishing needs the settings it stores.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.ui.tablecellrenderer.ConnectionStateCellRenderer;
import de.telranix.pasw.device.ui.tablecellrenderer.DeviceTypeCellRenderer;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;

/**
 * Panel um ein Geraet fuer die Uebertragung der Jasic-Datei auszuwaehlen.
 *
 */
@NbBundle.Messages({
    "TransmitJasicPanel.SelectDevice=Geräteauswahl"
    ,"TransmitJasicPanel.Devices=Geräte"
    ,"TransmitJasicPanel.NoDeviceSelected=Es wurde kein Gerät ausgewählt"
})
public final class TransmitJasicVisualPanel1 extends JPanel {

    // Null until readSettings runs; while it is null, valid returns false.
    private WizardDescriptor m_Settings = null;
    
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    
    // The caller's own list, cleared and refilled in place, so the caller sees the selection
    // without any copy.
    private final List<TransmitInfoHolder> m_DeviceList;

    /**
     * Creates new form TransmitJasicVisualPanel1
     */
    public TransmitJasicVisualPanel1(List<TransmitInfoHolder> devList) {
        initComponents();
        m_DeviceList = devList;
        // Renderers are chosen by column class, for device-type and connection-state cells.
        tblDevices.setDefaultRenderer(IDeviceInformation.class, new DeviceTypeCellRenderer());
        tblDevices.setDefaultRenderer(ConnectionState.class, new ConnectionStateCellRenderer());
        // Each selection event discards the previous holders and builds a new one for every
        // selected row.
        tblDevices.getSelectionModel().addListSelectionListener(evt -> {
            int[] selRows = tblDevices.getSelectedRows();
            TableModel model = tblDevices.getModel();
            m_DeviceList.clear();
            for (int rowidx : selRows) {
                // Converts the view row to the model row, so the mapping stays correct if the
                // table is sorted.
                int rowidx2 = tblDevices.convertRowIndexToModel(rowidx);
                DeviceInformation devInfo
                        = (DeviceInformation) model.getValueAt(rowidx2, model.getColumnCount());
                m_DeviceList.add(new TransmitInfoHolder(devInfo));
            }
            // The list is published first, and the change event follows so that valid is checked
            // against the new selection.
            notifySelectionChange();
            //valid vaidieren
            m_ChangeSupport.fireChange();
        });
    }

    private void notifySelectionChange() {
        //erst null setzen, damit die Aenderung der Liste gemeldet wird
        m_Settings.putProperty("TransmitJasic.SelDevices", null);
        // The list instance never changes, so without the null step the old and new values would
        // be equal and no change event would be sent.
        m_Settings.putProperty("TransmitJasic.SelDevices", m_DeviceList);
    }

    /**
     * Change-Listener registrieren um Veraenderungen im Dialog erfassen zu koennen.
     *
     * @param listener
     */
    public void addChangeListener(ChangeListener listener) {
        // Listeners are notified after each selection change.
        m_ChangeSupport.addChangeListener(listener);
    }

    /**
     * Change-Listener entfernen
     *
     * @param listener
     */
    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    @Override
    public String getName() {
        // Returned as the step's title.
        return ResourceTool.getResource("TransmitJasicPanel.SelectDevice");
    }

    /**
     * Validation der Eingaben.
     *
     * @return <code>false</code> wenn Eingabe fehlerhaft, <code>true</code> wenn Eingabe in Ordnung
     */
    public boolean valid() {
        boolean result;
        // Before readSettings there is no place to report an error, so the step simply counts as
        // invalid.
        if (m_Settings == null) {
            result = false;
        } else if (tblDevices.getSelectedRowCount() == 0) {
            String text = Bundle.TransmitJasicPanel_NoDeviceSelected();
            // The wizard shows this property as its error text; the null in the next branch clears
            // it once a row is selected.
            m_Settings.putProperty("WizardPanel_errorMessage", text);
            result = false;
        } else {
            m_Settings.putProperty("WizardPanel_errorMessage", null);
            result = true;
        }
        return result;
    }

    private void setTableModel() {
        // Collects devices from every open project into one table.
        OpenProjects openprojects = OpenProjects.getDefault();
        List<DeviceInformation> devList = new ArrayList<>();
        for (Project project : openprojects.getOpenProjects()) {
            getProjectDevices(project, devList);
        }
        DeviceTableModel dtm = new DeviceTableModel(devList);
        tblDevices.setModel(dtm);
    }

    private void getProjectDevices(Project project, List<DeviceInformation> devInfoList) {
        // A project with no device manager in its lookup adds no devices.
        IDBDeviceManager devMgr = project.getLookup().lookup(IDBDeviceManager.class);
        if (devMgr != null) {
            // The filter order matters: the null checks come before isDeleted and hasService,
            // which would otherwise be called on null.
            devMgr.getDevices().stream()
                    .filter((devInfo) -> (devInfo != null))
                    .filter((devInfo) -> (!devInfo.isDeleted()))
                    .filter(DeviceInformation::isEnabled)
                    .filter((devInfo) -> (devInfo.getDevice() != null))
                    .filter((devInfo) -> (devInfo.getDevice().hasService(IBasicService.class)))
                    .forEach((devInfo) -> {
                        devInfoList.add(devInfo);
                    });
        }
    }

    void readSettings(WizardDescriptor settings) {
        m_Settings = settings;
        // The table is rebuilt from the open projects each time settings are read, and the list is
        // published only after that.
        setTableModel();
        notifySelectionChange();
    }

    void storeSettings(WizardDescriptor settings) {
        // Rebuilds the holder list from the current selection in the same way as the selection
        // listener, using the same column index past the last shown column.
        int[] selRows = tblDevices.getSelectedRows();
        TableModel model = tblDevices.getModel();
        m_DeviceList.clear();
        for (int rowidx : selRows) {
            DeviceInformation devInfo = (DeviceInformation) model.getValueAt(
                    tblDevices.convertRowIndexToModel(rowidx), model.getColumnCount());
            m_DeviceList.add(new TransmitInfoHolder(devInfo));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbDevices = new javax.swing.JLabel();
        javax.swing.JScrollPane scrollPane1 = new javax.swing.JScrollPane();
        tblDevices = new javax.swing.JTable();

        setName("Form"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbDevices, org.openide.util.NbBundle.getMessage(TransmitJasicVisualPanel1.class, "TransmitJasicPanel.Devices")); // NOI18N
        lbDevices.setName("lbDevices"); // NOI18N

        scrollPane1.setName("scrollPane1"); // NOI18N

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
                    .addComponent(scrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
                    .addComponent(lbDevices, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbDevices)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbDevices;
    private javax.swing.JTable tblDevices;
    // End of variables declaration//GEN-END:variables
}
