/*
 * Shows online recording statistics for one device at a time in a table that refreshes once a
 * second. The constructor fills a combo box with the enabled devices from the OnlineValueConfig
 * and selects the first one. It then builds a StatisticsTableModel for that device's values and
 * starts a one-thread scheduler that runs this panel's run method every second. run switches to
 * the Swing event thread and fires a data-changed event, so the table reads the live OnlineValue
 * objects again. Picking another device rebuilds the model, and the OK action shuts the scheduler
 * down, which ends the refresh.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.statistics;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.scheduling.onlinerecording.ui.configuration.DeviceListRenderer;
import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ItemEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

/**
 * Implements Runnable so the panel itself is the task the scheduler repeats; ITelranixPanel
 * supplies the dialog title and the OK and cancel actions.
 */
public class StatisticPanel extends javax.swing.JPanel implements ITelranixPanel, Runnable {

	/** The online value config. */
	private final OnlineValueConfig m_OnlineValueConfig;
	/** The ok action. */
	private final OKAction m_OKAction = new OKAction();
    /** The scheduler. */
    private final ScheduledExecutorService m_Scheduler = new ScheduledThreadPoolExecutor(1) {
        // Every task on this scheduler, which here is only the per-second refresh, is passed with
        // its throwable to ExecutorTools.afterExecute after the standard hook has run.
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t); 
            ExecutorTools.afterExecute(r, t);
        }        
    };
    /** The table model. */
    private StatisticsTableModel m_Model = null;
    /** The btn reset error counter. */
    private javax.swing.JButton btnResetErrorCounter;
    /** The cb device. */
    private javax.swing.JComboBox cbDevice;
    /** The lb device. */
    private javax.swing.JLabel lbDevice;
    /** The tbl values. */
    private javax.swing.JTable tblValues;
	
	/**
	 * Creates new form StatisticPanel.
	 *
	 * @param onlineValueConfig the online value config
	 */
	public StatisticPanel(final OnlineValueConfig onlineValueConfig) {
		// Must come first, because it creates cbDevice and tblValues, which the following lines
		// use; the placeholder models it installs are replaced just below.
		initComponents();
		m_OnlineValueConfig = onlineValueConfig;
        Set<DeviceInformation> devices = m_OnlineValueConfig.getDevices();
		final DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
        // Only enabled devices are offered, in the iteration order of the set returned by the
        // config.
        devices.stream().filter(DeviceInformation::isEnabled).forEach(dcbm::addElement);
		cbDevice.setModel(dcbm);
        // With no enabled device the selection stays empty, and fillTable below asks the config
        // for the values of a null device.
        if(dcbm.getSize() > 0) {
            cbDevice.setSelectedIndex(0);
        }
        cbDevice.setRenderer(new DeviceListRenderer());
		// Called directly so the table shows the first device's values as soon as the panel is
		// built.
		fillTable();
        // The first refresh comes after one second and then one follows every second at a fixed
        // rate, until the OK action calls shutdownNow.
        m_Scheduler.scheduleAtFixedRate(this, 1,1,TimeUnit.SECONDS);
	}

    /**
     * Nothing to update; the texts are set when the components are created.
     */
    @Override
	public void updateLanguage(){
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("ShowOnlinerecordingStatistics.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return this.m_OKAction;
    }

    @Override
    public DialogAction getCancelAction() {
        // REMOVE_BUTTON_ACTION is inherited through ITelranixPanel; only the OK action touches the
        // scheduler.
        return REMOVE_BUTTON_ACTION;
    }

    @Override
    public String getHelpID() {
        return null;
    }    

	
	/**
	 * Fill table.
	 */
	private void fillTable(){
		// Null when the combo box is empty.
		final DeviceInformation devInfo = (DeviceInformation) cbDevice.getSelectedItem();
		final List<OnlineValue> onlineValues = m_OnlineValueConfig.getOnlineValues(devInfo);
		// Each call builds a new model that replaces the old one; run reads m_Model on every tick,
		// so it always refreshes whichever model is current.
		m_Model = new StatisticsTableModel(onlineValues);
		tblValues.setModel(m_Model);
                // Turning on auto row sorting again creates a fresh sorter for the new model;
                // toggleSortOrder(0) then sorts it ascending by the value type column.
                tblValues.setAutoCreateRowSorter(true);
                tblValues.getRowSorter().toggleSortOrder(0);               
	}

    @Override
    public void run() {
        try {        
            // invokeAndWait holds the scheduler thread until the event thread has fired the event,
            // so ticks cannot queue up. Because the table then reads every cell again, the average
            // column is recalculated through calcValue once per visible row each second.
            SwingUtilities.invokeAndWait(()-> {
                if(m_Model != null) {
                    m_Model.fireTableDataChanged();
                }
            });
        } catch (InterruptedException | InvocationTargetException ex) {
            // shutdownNow in the OK action interrupts the worker thread, so a tick that is waiting
            // at that moment ends here and is logged.
            Logger.getLogger(StatisticPanel.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
        }
    }
	

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        tblValues = new javax.swing.JTable();
        lbDevice = new javax.swing.JLabel();
        cbDevice = new javax.swing.JComboBox();
        btnResetErrorCounter = new javax.swing.JButton();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // A placeholder model, replaced by fillTable in the constructor.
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
        tblValues.setName("tblValues"); // NOI18N
        jScrollPane1.setViewportView(tblValues);

        lbDevice.setText(org.openide.util.NbBundle.getMessage(StatisticPanel.class, "PASW.Device")); // NOI18N
        lbDevice.setName("lbDevice"); // NOI18N

        // Placeholder items, replaced in the constructor by the enabled devices.
        cbDevice.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbDevice.setName("cbDevice"); // NOI18N
        cbDevice.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbDeviceItemStateChanged(evt);
            }
        });

        btnResetErrorCounter.setText(org.openide.util.NbBundle.getMessage(StatisticPanel.class, "OnlineRecording.ResetErrorCounter")); // NOI18N
        btnResetErrorCounter.setName("btnResetErrorCounter"); // NOI18N
        btnResetErrorCounter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetErrorCounterActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // One row holds the label, a combo box that stretches to fill the width and the reset
        // button; the table spans the full width below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbDevice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbDevice, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnResetErrorCounter)
                .addContainerGap())
            .addComponent(jScrollPane1)
        );
        // The label, combo box and button share a baseline; the scroll pane below takes all the
        // remaining height, with 256 as its preferred height.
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
     * Cb device item state changed.
     *
     * @param evt the evt
     */
    private void cbDeviceItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbDeviceItemStateChanged
        // A change of selection sends a DESELECTED event for the old item and a SELECTED event for
        // the new one; only SELECTED rebuilds, so each change rebuilds once.
        if(evt.getStateChange() == ItemEvent.SELECTED) {
            fillTable();
        }
    }//GEN-LAST:event_cbDeviceItemStateChanged

    /**
     * Btn reset error counter action performed.
     *
     * @param evt the evt
     */
    private void btnResetErrorCounterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetErrorCounterActionPerformed
        // No table event is fired here, so the cleared counts appear on the next one-second
        // refresh.
        final DeviceInformation devInfo = (DeviceInformation) cbDevice.getSelectedItem();
        final List<OnlineValue> onlineValues = m_OnlineValueConfig.getOnlineValues(devInfo);
        for (OnlineValue oValue : onlineValues) {
            oValue.resetErrorCounter();
        }
    }//GEN-LAST:event_btnResetErrorCounterActionPerformed

	/**
	 * The Class OKAction.
	 */
	private class OKAction extends DialogAction {

        /**
         * Nothing to translate, because the action has no text of its own.
         */
        @Override
        public void updateLanguage() {
        }        
        
		/** {@inheritDoc} */
        @Override
		public void run() {
            // Stops future refreshes and interrupts one that is running; the executor field is
            // final and never re-created, so the refresh cannot restart for this panel.
            m_Scheduler.shutdownNow();
		}
	}
}
