/*
 * Shows a table of target devices and transfers one egg file to each of them in parallel, each
 * through its own background worker. process starts the workers. Each worker marks its device
 * PROCEED and checks update permission. It then pushes the program slot tasks, the file and an
 * install command through the device's egg service, and marks the device SUCCESS or ERROR. Workers
 * report completion with WORKERFINISH to this panel, which refreshes the table and counts down the
 * open transfers. Once all are done it hides the busy indicator and shows the finished text, and
 * isReady tells the wizard whether every transfer has ended.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IEggService;
import de.telranix.pasw.devicesecurity.DeviceAppPermission;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ChangeSupport;

public class TransmitEggPanel extends javax.swing.JPanel implements PropertyChangeListener {
    private static final Logger LOG = Logger.getLogger(TransmitEggPanel.class.getName());
    /**
     * Notifies the table model, which then redraws all rows, each time a worker finishes.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private final File m_EggFile;
    private final List<DeviceInformationHolder> m_DeviceList;
    private final TransmitTableModel m_TableModel;
    /**
     * Transfers not yet finished; starts at the device count and drops once per finished worker,
     * so it matches a single process run.
     */
    private final AtomicInteger m_ActTransCnt = new AtomicInteger(0);

    public TransmitEggPanel(final File eggFile, final List<DeviceInformationHolder> devInfos) {
        initComponents();
        busyPanel1.setVisible(false);
        m_EggFile = eggFile;
        // Own copy of the list, so later changes to the caller's list do not alter the rows or the
        // count.
        m_DeviceList = new ArrayList<>(devInfos.size());
        m_DeviceList.addAll(devInfos);
        m_TableModel = new TransmitTableModel(m_DeviceList);
        tblDevices.setModel(m_TableModel);
        setupTable();
        // With no devices the count is already 0, so isReady is true at once and no busy indicator
        // is shown.
        m_ActTransCnt.set(m_DeviceList.size());
        if (m_DeviceList.isEmpty()) {
            lb1.setText("");
            busyPanel1.setVisible(false);
            busyPanel1.revalidate();
        } else {
            lb1.setText(ResourceTool.getResource("InstallEggPanel.TransmissionInProgress"));
            busyPanel1.setVisible(true);
            busyPanel1.revalidate();
        }

        m_ChangeSupport.addChangeListener(m_TableModel);
    }

    /**
     * Fixes the status column at 30 pixels with the icon renderer. It sets the project column to
     * the widest of its header and cell texts plus 10 pixels, e.g. a 60-pixel header and a widest
     * name of 120 pixels give 130. It also registers the table model on every holder, so any
     * change event from a holder redraws the table.
     */
    private void setupTable() {

        // customize columns
        TableColumnModel columnmodel = tblDevices.getColumnModel();
        TableColumn column = columnmodel.getColumn(0);
        column.setCellRenderer(new TransmitStatusCellRenderer());

        column.setMinWidth(30);
        column.setMaxWidth(30);
        column.setPreferredWidth(30);

        // get fontmetrics from table font
        Font font = tblDevices.getFont();
        FontMetrics fontmetrics = tblDevices.getFontMetrics(font);

        // initialize maximum strgwidth
        int strgwidth = fontmetrics.stringWidth(m_TableModel.getColumnName(1));

        // calculate maximum string width of one line
        for (int row = 0; row < m_TableModel.getRowCount(); row++) {
            // Uses toString, so every row needs a non-null project name here.
            String text = m_TableModel.getValueAt(row, 1).toString();
            strgwidth = Math.max(strgwidth, fontmetrics.stringWidth(text));
        }
        // set column properties
        column = columnmodel.getColumn(1);

        column.setMaxWidth(strgwidth + 10);
        column.setMinWidth(strgwidth + 10);
        column.setPreferredWidth(strgwidth + 10);

        // register for status changes in the Holders
        for (DeviceInformationHolder devInfo : m_DeviceList) {
            devInfo.addChangeListener(m_TableModel);
        }
    }

    /**
     * Starts one worker per device; they run concurrently and finish in any order. Each worker's
     * constructor marks its device PROCEED on the calling thread, before its background work
     * starts.
     */
    public void process() {

        for (int i = 0; i < m_DeviceList.size(); i++) {
            DeviceInformationHolder devInfo = m_DeviceList.get(i);
            TransmitWorker transmitWorker = new TransmitWorker(devInfo, m_EggFile);
            // The panel listens for WORKERFINISH to update the counter and the label.
            transmitWorker.addPropertyChangeListener(this);
            transmitWorker.execute();
        }
    }


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        JPanel jPanel1 = new JPanel();
        JLayeredPane jLayeredPane1 = new JLayeredPane();
        busyPanel1 = new BusyPanel();
        lb1 = new JLabel();
        JPanel jPanel2 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        tblDevices = new JTable();

        setName("Form"); // NOI18N

        jPanel1.setBorder(BorderFactory.createTitledBorder(""));
        jPanel1.setName("jPanel1"); // NOI18N

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N

        busyPanel1.setName("busyPanel1"); // NOI18N

        GroupLayout busyPanel1Layout = new GroupLayout(busyPanel1);
        busyPanel1.setLayout(busyPanel1Layout);
        busyPanel1Layout.setHorizontalGroup(
            busyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 60, Short.MAX_VALUE)
        );
        busyPanel1Layout.setVerticalGroup(
            busyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        busyPanel1.setBounds(0, 0, 60, 50);
        // The busy indicator sits on the popup layer in a fixed 60 by 50 box.
        jLayeredPane1.add(busyPanel1, JLayeredPane.POPUP_LAYER);

        lb1.setText("jLabel1");
        lb1.setName("lb1"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lb1)
                .addContainerGap(255, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(lb1)
                .addContainerGap(55, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(""));
        jPanel2.setName("jPanel2"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Placeholder model, replaced by the TransmitTableModel in the constructor.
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

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // SwingWorker delivers property changes on the event thread, so the Swing updates below
        // run there.
        if (TransmitWorker.WORKERFINISH.equals(evt.getPropertyName())) {
            // Lets the table model redraw the row with the worker's final status.
            m_ChangeSupport.fireChange();
            int value = m_ActTransCnt.decrementAndGet();
            // Only the last worker to finish sees 0, whatever the order of completion.
            if (value == 0) {
                busyPanel1.setVisible(false);
                lb1.setText(ResourceTool.getResource("InstallEggPanel.TransmissionFinished"));
            }
        }
    }

    public boolean isReady() {
        // True once every started transfer has reported completion, success and failure alike.
        return m_ActTransCnt.intValue() == 0;
    }

    /**
     * Transfers the egg to one device and reports the outcome through the holder's status and a
     * WORKERFINISH event.
     */
    private static class TransmitWorker extends SwingWorker<Void, Void> {
        public static final String WORKERFINISH = "WorkerFinished";
        private final DeviceInformationHolder m_DevInfo;
        private final File m_EggFile;
        private String m_Error = null;

        public TransmitWorker(DeviceInformationHolder devInfo, File eggFile) {
            m_DevInfo = devInfo;
            m_EggFile = eggFile;
            // Set at construction rather than in doInBackground, so the row shows the running
            // state from the moment process creates the worker.
            m_DevInfo.setTransmissionStatus(TransmissionStatus.PROCEED);
            m_Error = null;
        }

        @Override
        protected Void doInBackground() throws IOException {

            try {
                org.netbeans.api.project.Project project = m_DevInfo.getDeviceInformation().getDevice().getLookup().lookup(org.netbeans.api.project.Project.class);
                // Without update permission the transfer stops before any device service is
                // opened. The AuthorizationException is logged to the failsafe log and rethrown
                // wrapped in an IOException, so done treats it like any transfer error.
                ProjectSecurity.of(project).checkPermission(DeviceAppPermission.UPDATE);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
                throw new IOException(ex);
            }
            String pCaption = ResourceTool.getResource("InstallEggPanel.TransmitData");
            ProgressHandle pHandle = ProgressHandleFactory.createHandle(pCaption);
            // Four units, one per device call below, each advanced after that call completes.
            pHandle.start(4);
            pHandle.setDisplayName(String.format("%s [%s]", pCaption, m_DevInfo.getDeviceName()));
            DeviceInformation devInfo = m_DevInfo.getDeviceInformation();
            IEggService eggService = devInfo.getDevice().getService(IEggService.class);
            try {
                // An absent slot selection becomes an empty list, so setJasicTasks always gets a
                // list.
                final List<Integer> jasics = m_DevInfo.getJasics().orElseGet(Collections::emptyList);
                eggService.setJasicTasks(jasics);
                pHandle.progress(1);
                eggService.acceptEgg(m_EggFile);
                pHandle.progress(2);
                eggService.setJasicTasks(jasics);
                pHandle.progress(3);
                eggService.install();
                pHandle.progress(4);
            } catch (IOException ex) {
                LOG.log(Level.SEVERE, "Could not transfer egg", ex);
                // Logged here, then rethrown so that get in done raises an ExecutionException and
                // the device is marked ERROR.
                throw ex;
            } finally {
                // The progress display and the service are closed on success and failure alike.
                pHandle.finish();
                eggService.closeService();
            }
            return null;
        }

        @Override
        protected void done() {
            try {
                // get rethrows a background failure as an ExecutionException, which selects the
                // ERROR branch.
                this.get();
                m_DevInfo.setTransmissionStatus(TransmissionStatus.SUCCESS);
            } catch (InterruptedException | ExecutionException ex) {
                m_DevInfo.setTransmissionStatus(TransmissionStatus.ERROR);
                StringBuilder sbuild = new StringBuilder();
                sbuild.append(ResourceTool.getResource("InstallEggPanel.ErrorTransmit"));
                sbuild.append('\n');
                sbuild.append(ex.getLocalizedMessage());
                sbuild.append('\n');
                // Message: the error heading, the exception text, then the device name, each on
                // its own line.
                sbuild.append(m_DevInfo.getDeviceName());

                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString());
                desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            }
            // Fired in both outcomes, after the status is set, so the panel's count reaches zero
            // once every worker has ended.
            firePropertyChange(WORKERFINISH, false, true);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BusyPanel busyPanel1;
    private JLabel lb1;
    private JTable tblDevices;
    // End of variables declaration//GEN-END:variables
}
