package de.telranix.pasw.autosync.ui;

import de.telranix.pasw.application.ui.device.DeviceListRenderer;
import de.telranix.pasw.autosync.tools.OnlineValue;
import de.telranix.pasw.autosync.tools.OnlineValueConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ItemEvent;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

/**
 * This panel shows some statistic about the OnlineValues explicit. Some counters and average values
 * of the last seconds are shown.
 */
public class OnlineRecordingStatisticPanel extends javax.swing.JPanel implements ITelranixPanel, Runnable {

    /** The default {@link OKAction}. */
    private final OKAction m_OKAction = new OKAction();

    /* A Scheduler for refresh the TableData every second */
    private final ScheduledExecutorService m_Scheduler = Executors.newSingleThreadScheduledExecutor();

    /** The {@link OnlineValueConfig}. */
    private final OnlineValueConfig m_OnlineValueConfig;

    /** The TableModel for internal use. */
    private OnlineRecordingStatisticsTableModel m_Model = null;

    /**
     * Creates new instance of this panel along with a ScheduledExecutorService that refreshes
     * the shown data every second.
     * @param config an instance of an {@link OnlineValueConfig}.
     */
    public OnlineRecordingStatisticPanel(final OnlineValueConfig config) {
        // updateLanguage replaces the generated placeholder texts before the device list is
        // filled.
        initComponents();
        updateLanguage();

        // init an fill the cbDevice
        m_OnlineValueConfig = config;
        // One combo entry per device in the config. The placeholder items from the generated code
        // are replaced.
        final Set<DeviceInformation> devices = m_OnlineValueConfig.getDevices();
        final DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
        for (final DeviceInformation deviceInformation : devices) {
            comboBoxModel.addElement(deviceInformation);
        }

        cbDevice.setModel(comboBoxModel);
        // With no devices nothing is selected, and fillTable passes null to getOnlineValues.
        if (comboBoxModel.getSize() > 0) {
            cbDevice.setSelectedIndex(0);
        }

        // optimized rendering
        cbDevice.setRenderer(new DeviceListRenderer());

        // fill the table
        fillTable();

        // schedule the runnable for repeating updates every second
        m_Scheduler.scheduleAtFixedRate(this, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void updateLanguage() {
        btnResetErrorCounter.setText(ResourceTool.getResource("OnlineRecording.ResetErrorCounter"));
        lbDevice.setText(ResourceTool.getResource("PASW.Device"));
    }

    @Override
    public String getTitle() {
        // Unlike the config panel, this panel supplies a title and an OK action. The OK action
        // stops the refresh.
        return ResourceTool.getResource("ShowOnlinerecordingStatistics.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return m_OKAction;
    }

    @Override
    public DialogAction getCancelAction() {
        return ITelranixPanel.REMOVE_BUTTON_ACTION;
    }

    @Override
    public String getHelpID() {
        return null;
    }

    private void fillTable() {
        // Create the TableModel
        final DeviceInformation selectedDevice = (DeviceInformation)cbDevice.getSelectedItem();
        final List<OnlineValue> onlineValues = m_OnlineValueConfig.getOnlineValues(selectedDevice);
        // A new model per device. run() reads m_Model, so the refresh always targets the table of
        // the selected device.
        m_Model = new OnlineRecordingStatisticsTableModel(onlineValues);
        tblValues.setModel(m_Model);
        // Because the model is already set, this creates a fresh row sorter, so getRowSorter is
        // not null. toggleSortOrder(0) sorts ascending by value type.
        tblValues.setAutoCreateRowSorter(true);
        tblValues.getRowSorter().toggleSortOrder(0);
    }

    /**
     * This is the ScheduledExecutorService runnable which fires the model event every second.
     */
    @Override
    public void run() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this);
            return;
        }
        // update the table data
        if (m_Model != null) {
            // Handed to the event thread once per second, starting one second after
            // construction. Each repaint re-reads every OnlineValue, including the average in
            // column 2.
            m_Model.fireTableDataChanged();
        }
    }

    /** This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        tblValues = new javax.swing.JTable();
        lbDevice = new javax.swing.JLabel();
        cbDevice = new javax.swing.JComboBox<>();
        btnResetErrorCounter = new javax.swing.JButton();

        tblValues.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblValues);

        lbDevice.setText("jLabel1");

        cbDevice.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Added after the placeholder model is set, so setting that model cannot trigger fillTable
        // during initComponents.
        cbDevice.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbDeviceItemStateChanged(evt);
            }
        });

        btnResetErrorCounter.setText("jButton1");
        btnResetErrorCounter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetErrorCounterActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbDevice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbDevice, 0, 259, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnResetErrorCounter)
                .addContainerGap())
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbDevice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDevice)
                    .addComponent(btnResetErrorCounter))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * cbDeviceItemStateChanged.
     *
     * @param evt ItemEvent
     */
    private void cbDeviceItemStateChanged(final java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbDeviceItemStateChanged
        // A selection change fires DESELECTED for the old item and SELECTED for the new one.
        // Filtering keeps the table to one rebuild per change.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // Fill the Table
            fillTable();
        }
    }//GEN-LAST:event_cbDeviceItemStateChanged


    /**
     * btnResetErrorCounterActionPerformed.
     *
     * @param evt ActionEvent
     */
    private void btnResetErrorCounterActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetErrorCounterActionPerformed
        // Only the selected device's counters are reset. The table shows the new values on the
        // next one-second refresh.
        final DeviceInformation selectedDevice = (DeviceInformation)cbDevice.getSelectedItem();
        for (final OnlineValue onlineValue : m_OnlineValueConfig.getOnlineValues(selectedDevice)) {
            onlineValue.resetErrorCounter();
        }
    }//GEN-LAST:event_btnResetErrorCounterActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnResetErrorCounter;
    private javax.swing.JComboBox cbDevice;
    private javax.swing.JLabel lbDevice;
    private javax.swing.JTable tblValues;
    // End of variables declaration//GEN-END:variables

    /** Is a standard {@link DialogAction}, used to shut down the refresh scheduler. */
    private class OKAction extends DialogAction {
        @Override
        public void run() {
            // Stops the repeated refresh. After this the table no longer updates.
            m_Scheduler.shutdownNow();
        }

        @Override
        public void updateLanguage() {
            // nop
        }
    }
}
