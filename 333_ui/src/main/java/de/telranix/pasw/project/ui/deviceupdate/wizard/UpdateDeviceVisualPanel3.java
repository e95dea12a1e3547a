/*
 * Runs the final wizard step, which upgrades every selected device and shows each device's
 * progress in a table. readSettings takes the upgrade file, the device list and one selection flag
 * per EUpgradeItem from the WizardDescriptor, resets each device's status and rebuilds the table.
 * The start button submits one UpgradeSwingWorker per device to a shared thread pool, limited to
 * one thread for a sequential run or ten for a parallel one, and shows a busy overlay over the
 * table. Each worker's property events count down a shared counter. At zero the overlay is hidden,
 * m_UpdateStarted becomes true, and listeners are told that valid() may now pass.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import com.google.common.base.Optional;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;

public final class UpdateDeviceVisualPanel3 extends javax.swing.JPanel
{

    /**
     * Stays null until readSettings runs, and valid() reports false while it is null.
     */
    private WizardDescriptor m_Settings = null;

    /**
     * With an unbounded queue the pool never grows past its core size, so the core size alone sets
     * how many upgrades run at once. Each finished task is also passed, with any Throwable it
     * threw, to ExecutorTools.afterExecute.
     */
    private final ThreadPoolExecutor m_UpgradeExecutor = new ThreadPoolExecutor(10, 10, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>())
    {
        @Override
        protected void afterExecute(Runnable r, Throwable t)
        {
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }
    };

    /**
     * Fires when validity may have changed: at the end of readSettings and when the last upgrade
     * reports finished.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * Stays false until a whole upgrade run has finished; readSettings resets it, so re-entering
     * the step needs a new run.
     */
    private boolean m_UpdateStarted = false;

    /**
     * Read from the descriptor in readSettings and handed unchanged to each worker.
     */
    private File m_UpgradeFile;

    /**
     * Holds one entry for each EUpgradeItem, false by default; the same map instance is handed to
     * every worker of a run.
     */
    private final Map<EUpgradeItem, Boolean> m_SelectItem;

    /**
     * Counts workers that have not yet reported inactive; the start button sets it to the device
     * count and reaching 0 ends the run.
     */
    private final AtomicInteger m_ActiveUpgradeCount = new AtomicInteger(0);

    /**
     * Starts as an empty list so the table can be built in the constructor; readSettings swaps in
     * the descriptor's list.
     */
    private List<DeviceInformationHolder> m_DeviceList = null;

    /**
     * Besides backing the table, it is registered as a change listener on each device so status
     * changes reach the table.
     */
    private UpgradeDeviceTableModel m_TableModel = null;

    private ButtonGroup bgUpgradeType;
    private JButton btnStartUpdate;
    private BusyPanel busyPanel1;
    private JLayeredPane jLayeredPane1;
    private JPanel pnlUpgrade;
    private JRadioButton rbParallelUpgrade;
    private JRadioButton rbSequentialUpgrade;
    private JTable tblDevices;

    /**
     * Creates new form UpdateDeviceVisualPanel3
     */
    public UpdateDeviceVisualPanel3()
    {
        // Must run first, because every step below uses components it creates.
        initComponents();

        m_SelectItem = new EnumMap<>(EUpgradeItem.class);
        for (EUpgradeItem upgradeItem : EUpgradeItem.values())
        {
            m_SelectItem.put(upgradeItem, false);
        }
        this.busyPanel1.setVisible(false);

        // The layered pane has no layout manager, so its child panel is sized by hand here and
        // again in the resize handler.
        this.pnlUpgrade.setSize(this.jLayeredPane1.getSize());
        this.revalidate();

        m_DeviceList = new ArrayList<>();

        setupTable(m_DeviceList);
    }

    @Override
    public String getName()
    {
        // The wizard iterator uses each component's name as its step title, so this text appears
        // in the step list.
        return ResourceTool.getResource("UpgradePanel.ProcessUpgrade");
    }

    private void setupTable(List<DeviceInformationHolder> selecteddevices)
    {

        // A fresh model is built per call; storeSettings removes its registrations from the
        // devices.
        m_TableModel = new UpgradeDeviceTableModel(selecteddevices);
        tblDevices.setModel(m_TableModel);

        TableColumnModel columnmodel = tblDevices.getColumnModel();
        // Column 0 shows the upgrade status and is fixed at exactly 30 pixels.
        TableColumn column = columnmodel.getColumn(0);
        column.setCellRenderer(new UpgradeStatusCellRenderer());
        column.setMinWidth(30);
        column.setMaxWidth(30);
        column.setPreferredWidth(30);

        //Calculate the column width of the second column
        Font font = tblDevices.getFont();
        FontMetrics fontmetrics = tblDevices.getFontMetrics(font);

        // Column 1 gets the widest of its header and row texts in the table font, plus 10 pixels.
        // For example, a 60 px header and rows of 45 and 80 px give a fixed width of 90. Every
        // row's column 1 value must be non-null for toString to work.
        int stringwidth = fontmetrics.stringWidth(m_TableModel.getColumnName(1));
        for (int row = 0; row < m_TableModel.getRowCount(); row++)
        {
            String text = m_TableModel.getValueAt(row, 1).toString();
            stringwidth = Math.max(stringwidth, fontmetrics.stringWidth(text));
        }

        column = columnmodel.getColumn(1);
        column.setMaxWidth(stringwidth + 10);
        column.setMinWidth(stringwidth + 10);
        column.setPreferredWidth(stringwidth + 10);

        // Iterates the field rather than the parameter; every call site passes m_DeviceList, so
        // both are the same list.
        for (DeviceInformationHolder devInfo : m_DeviceList)
        {
            devInfo.addChangeListener(m_TableModel);
        }

    }

    /**
     * Add a ChangeListener
     *
     * @param listener Listener to add.
     */
    public void addChangeListener(ChangeListener listener)
    {
        m_ChangeSupport.addChangeListener(listener);
    }

    /**
     * Remove a ChangeListener
     *
     * @param listener Listener to remove.
     */
    public void removeChangeListener(ChangeListener listener)
    {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * Determine if the panel content is valid.
     *
     * @return the current panel valid state.
     */
    public boolean valid()
    {
        boolean result;
        // Before readSettings there is no descriptor to carry an error text, so the step is only
        // marked invalid.
        if (m_Settings == null)
        {
            result = false;
        }
        else if (!m_UpdateStarted)
        {
            // The wizard shows this text and keeps the step blocked until an upgrade run has
            // finished.
            m_Settings.putProperty("WizardPanel_errorMessage", ResourceTool.getResource("UpgradePanel.UpgradeNotProcessed"));
            result = false;
        }
        else
        {
            // Clearing the property removes the message from the wizard.
            m_Settings.putProperty("WizardPanel_errorMessage", null);
            result = true;
        }
        return result;
    }

    void readSettings(WizardDescriptor settings)
    {
        this.m_Settings = settings;

        // Both properties must be present in the descriptor, and the device list must not be null,
        // or the loop below fails.
        m_UpgradeFile = (File) settings.getProperty("DeviceUpdate.UpdateFile");
        m_DeviceList = (List<DeviceInformationHolder>) settings.getProperty("DeviceUpdate.SelectedDevices");

        for (DeviceInformationHolder devInfo : m_DeviceList)
        {
            // Clears results of an earlier run so a revisited step starts with neutral statuses.
            devInfo.setUpdateStatus(DeviceUpdateStatus.UNKNOWN);
        }

        setupTable(m_DeviceList);

        // With fewer than two devices a parallel run means nothing, so sequential is forced and
        // the choice is locked. With two or more, parallel becomes the default again.
        if (m_DeviceList.size() < 2)
        {
            this.rbParallelUpgrade.setEnabled(false);
            this.rbSequentialUpgrade.setEnabled(false);
            this.rbSequentialUpgrade.setSelected(true);
        }
        else
        {
            this.rbParallelUpgrade.setEnabled(true);
            this.rbSequentialUpgrade.setEnabled(true);
            this.rbParallelUpgrade.setSelected(true);
        }

        for (EUpgradeItem upgradeItem : EUpgradeItem.values())
        {
            String propKey = DeviceUpdatePropKeys.getPropKeySelected(upgradeItem);

            Boolean propSel = (Boolean) settings.getProperty(propKey);

            // A missing property counts as not selected; Optional.fromNullable(...).or(false)
            // turns a null into false.
            m_SelectItem.put(upgradeItem, Optional.fromNullable(propSel).or(false));

        }
        // Resetting before firing makes valid() fail again until the user starts a new run.
        m_UpdateStarted = false;
        m_ChangeSupport.fireChange();

        this.revalidate();

    }

    void storeSettings(WizardDescriptor settings)
    {
        // Detaches this step's table model from the devices, which stay in the descriptor after
        // the step is left; readSettings registers a fresh model.
        for (DeviceInformationHolder devInfo : m_DeviceList)
        {
            devInfo.removeChangeListener(m_TableModel);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bgUpgradeType = new ButtonGroup();
        jLayeredPane1 = new JLayeredPane();
        pnlUpgrade = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        tblDevices = new JTable();
        busyPanel1 = new BusyPanel();
        rbSequentialUpgrade = new JRadioButton();
        rbParallelUpgrade = new JRadioButton();
        btnStartUpdate = new JButton();

        setName("Form"); // NOI18N

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N
        jLayeredPane1.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                jLayeredPane1ComponentResized(evt);
            }
        });

        pnlUpgrade.setName("pnlUpgrade"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Placeholder model; the constructor replaces it through setupTable.
        tblDevices.setModel(new DefaultTableModel(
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
        jScrollPane1.setViewportView(tblDevices);

        GroupLayout pnlUpgradeLayout = new GroupLayout(pnlUpgrade);
        pnlUpgrade.setLayout(pnlUpgradeLayout);
        pnlUpgradeLayout.setHorizontalGroup(
            pnlUpgradeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
        );
        pnlUpgradeLayout.setVerticalGroup(
            pnlUpgradeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
        );

        // Absolute bounds, since the layered pane lays out nothing itself; the resize handler
        // later stretches it.
        pnlUpgrade.setBounds(0, 0, 390, 250);
        jLayeredPane1.add(pnlUpgrade, JLayeredPane.DEFAULT_LAYER);

        busyPanel1.setName("busyPanel1"); // NOI18N

        GroupLayout busyPanel1Layout = new GroupLayout(busyPanel1);
        busyPanel1.setLayout(busyPanel1Layout);
        busyPanel1Layout.setHorizontalGroup(
            busyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        busyPanel1Layout.setVerticalGroup(
            busyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 250, Short.MAX_VALUE)
        );

        busyPanel1.setBounds(0, 0, 400, 250);
        // POPUP_LAYER lies above DEFAULT_LAYER, so the visible busy panel covers the table.
        jLayeredPane1.add(busyPanel1, JLayeredPane.POPUP_LAYER);

        bgUpgradeType.add(rbSequentialUpgrade);
        Mnemonics.setLocalizedText(rbSequentialUpgrade, ResourceTool.getResource("UpdateDeviceVisualPanel3.SequentialFwUpgrade")); // NOI18N
        rbSequentialUpgrade.setName("rbSequentialUpgrade"); // NOI18N

        bgUpgradeType.add(rbParallelUpgrade);
        rbParallelUpgrade.setSelected(true);
        Mnemonics.setLocalizedText(rbParallelUpgrade, ResourceTool.getResource("UpdateDeviceVisualPanel3.ParallelFwUpgrade")); // NOI18N
        rbParallelUpgrade.setName("rbParallelUpgrade"); // NOI18N

        Mnemonics.setLocalizedText(btnStartUpdate, "Start update"); // NOI18N
        btnStartUpdate.setName("btnStartUpdate"); // NOI18N
        btnStartUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnStartUpdateActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnStartUpdate)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(rbParallelUpgrade, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rbSequentialUpgrade, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jLayeredPane1, GroupLayout.Alignment.TRAILING)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(btnStartUpdate))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(rbSequentialUpgrade)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rbParallelUpgrade)))
                .addGap(15, 15, 15)
                .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnStartUpdateActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnStartUpdateActionPerformed
    {//GEN-HEADEREND:event_btnStartUpdateActionPerformed
        // Stays disabled until the listener sees the counter reach zero, so two runs cannot
        // overlap.
        btnStartUpdate.setEnabled(false);

        this.busyPanel1.setVisible(true);
        this.busyPanel1.revalidate();

        // The count is set before any worker is queued, so no early finish event can drive it to
        // zero too soon.
        m_ActiveUpgradeCount.set(m_DeviceList.size());

        if (rbSequentialUpgrade.isSelected())
        {
            // One thread runs the queued workers one after another in list order. Core is lowered
            // first here, matching the existing maximum-first rule in reverse.
            m_UpgradeExecutor.setCorePoolSize(1);
            m_UpgradeExecutor.setMaximumPoolSize(1);
        }
        else
        {
            // maximum first, the core size must never exceed it
            m_UpgradeExecutor.setMaximumPoolSize(10);
            m_UpgradeExecutor.setCorePoolSize(10);
        }

        for (DeviceInformationHolder devInfo : m_DeviceList)
        {
            // Each device gets its own worker, but they all share the one file and the same
            // selection map.
            UpgradeSwingWorker upgradeSwingWorker = new UpgradeSwingWorker(devInfo, this.m_UpgradeFile);
            upgradeSwingWorker.setUpgradeItems(m_SelectItem);
            // A new listener per worker, each reporting that worker's finish once to the shared
            // counter.
            upgradeSwingWorker.addPropertyChangeListener(new MyPropChgListener());

            // The worker runs as a Runnable on a pool thread, so the pool size decides how many
            // upgrades run at once.
            m_UpgradeExecutor.execute(upgradeSwingWorker);
        }
    }//GEN-LAST:event_btnStartUpdateActionPerformed

    private void jLayeredPane1ComponentResized(ComponentEvent evt)//GEN-FIRST:event_jLayeredPane1ComponentResized
    {//GEN-HEADEREND:event_jLayeredPane1ComponentResized
        // Both layers are resized together so the overlay always covers the same area as the
        // table.
        this.pnlUpgrade.setSize(this.jLayeredPane1.getSize());
        this.busyPanel1.setSize(this.jLayeredPane1.getSize());
        this.revalidate();
    }//GEN-LAST:event_jLayeredPane1ComponentResized

    /**
     * Counts finished workers and closes the run when the last one reports.
     */
    private class MyPropChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Only the worker-active property matters; all other property events are ignored.
            if (UpgradeSwingWorker.getPropUpgradeWorkerActice().equals(evt.getPropertyName()))
            {
                // Only a change to FALSE counts as finished. With three devices the counter goes 3
                // to 2 to 1 to 0, and only the third FALSE ends the run.
                if (Boolean.FALSE.equals(evt.getNewValue()))
                {
                    int value = m_ActiveUpgradeCount.decrementAndGet();

                    if (value == 0)
                    {
                        // all upgrades finished
                        busyPanel1.setVisible(false);
                        // Set before firing, so listeners asking valid() already see the finished
                        // run.
                        m_UpdateStarted = true;
                        m_ChangeSupport.fireChange();
                        btnStartUpdate.setEnabled(true);
                        // Let the idle pool threads end. The start button sets the pool size again.
                        m_UpgradeExecutor.setCorePoolSize(0);
                    }
                }
            }
        }
    }
}
