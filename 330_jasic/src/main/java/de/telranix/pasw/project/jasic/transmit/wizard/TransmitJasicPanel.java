/*
 * Shows and runs the transfer of one Jasic source to several devices, with one row and one
 * SwingWorker per device. Each worker validates the source text against a resolver and lays the
 * program out in an off-screen ProgramPanel on the event thread. It then encodes the resulting
 * text in the resolver's charset and writes it to the device's basic service under the holder's
 * program number. A shared counter starts at the device count and drops by one as each worker
 * reports WORKERFINISH; at zero the busy indicator is hidden and isReady turns true. The counter
 * is set only in the constructor, one per device, matching a single call of process.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.BasicProgram;
import de.telranix.pasw.programming.ui.ProgramPanel;
import de.telranix.pasw.project.jasic.DefaultInformationResolver;
import de.telranix.pasw.project.jasic.DeviceInformationResolver;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Declares the text shown while transfers run; the constructor reads it back through ResourceTool
 * under the same key.
 */
@NbBundle.Messages("TransmitJasicPanel.TransmissionInProgress=Uebertragung wir gestartet...\n")
public class TransmitJasicPanel extends javax.swing.JPanel implements PropertyChangeListener {

    /**
     * Receives a SEVERE entry when a worker fails with an IOException, which includes failed
     * validation.
     */
    private static final Logger LOG = Logger.getLogger(TransmitJasicPanel.class.getName());

    /**
     * Its only listener is the table model, added in the constructor; it fires once per finished
     * worker so the table redraws the rows' statuses.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    private final JasicDataObject m_JDObject;

    /**
     * Private copy of the caller's list, so later changes to that list alter neither the rows nor
     * the worker count; the holders themselves are shared.
     */
    private final List<TransmitInfoHolder> m_DeviceList;

    /**
     * Created by setupTable, so it stays null until the constructor has called that method.
     */
    private TransmitTableModel m_TableModel = null;

    /**
     * Workers not yet finished; with an empty device list it starts at 0, so isReady is true at
     * once.
     */
    private final AtomicInteger m_ActiveTransmissionCount = new AtomicInteger(0);

    /**
     * Creates new form TransmitJasicPanel
     *
     * @param jdo {@link JasicDataObject} das die Jasic-Datei representiert
     * @param devInfos Liste mit Geraeteinformationen
     */
    public TransmitJasicPanel(JasicDataObject jdo, List<TransmitInfoHolder> devInfos) {
        // Must run first, because it creates busyPanel1, jLabel1 and tblDevices, which the
        // following lines use.
        initComponents();
        busyPanel1.setVisible(false);
        m_JDObject = jdo;
        m_DeviceList = new ArrayList<>(devInfos.size());
        m_DeviceList.addAll(devInfos);
        // Needs m_DeviceList already filled, since the model rows and the column width come from
        // it.
        setupTable();

        // Set before process can start any worker, so no finish event can decrement a counter that
        // has not been initialised.
        m_ActiveTransmissionCount.set(m_DeviceList.size());
        // With no devices no worker will ever finish, so the busy indicator is hidden here instead
        // of in propertyChange.
        if (m_DeviceList.isEmpty()) {
            jLabel1.setText("");
            busyPanel1.setVisible(false);
            busyPanel1.revalidate();
        } else {
            jLabel1.setText(ResourceTool.getResource("TransmitJasicPanel.TransmissionInProgress"));
            busyPanel1.setVisible(true);
            busyPanel1.revalidate();
        }
        // Registered only after setupTable, because m_TableModel is null before that call.
        m_ChangeSupport.addChangeListener(m_TableModel);
    }

    private void setupTable() {
        // The model wraps the same list instance as the panel, so both see the same holders.
        m_TableModel = new TransmitTableModel(m_DeviceList);
        tblDevices.setModel(m_TableModel);
        TableColumnModel columnmodel = tblDevices.getColumnModel();
        // Column 0 shows the status through its own renderer; equal minimum, maximum and preferred
        // widths pin it at 30 pixels.
        TableColumn column = columnmodel.getColumn(0);
        column.setCellRenderer(new TransmitStatusCellRenderer());
        column.setMinWidth(30);
        column.setMaxWidth(30);
        column.setPreferredWidth(30);

        //optimale breite fuer Spalte berechnen
        Font font = tblDevices.getFont();
        FontMetrics fontmetrics = tblDevices.getFontMetrics(font);
        // Width is the widest of the header and every row's column-1 text in the table font, plus
        // 10 pixels; for example, a 40-pixel header and an 85-pixel longest name give a fixed
        // 95-pixel column.
        int strgwidth = fontmetrics.stringWidth(m_TableModel.getColumnName(1));
        for (int row = 0; row < m_TableModel.getRowCount(); row++) {
            String text = m_TableModel.getValueAt(row, 1).toString();
            strgwidth = Math.max(strgwidth, fontmetrics.stringWidth(text));
        }
        column = columnmodel.getColumn(1);
        column.setMaxWidth(strgwidth + 10);
        column.setMinWidth(strgwidth + 10);
        column.setPreferredWidth(strgwidth + 10);

        //registrieren der Änderung um eventuel zu synchronisieren
        for (TransmitInfoHolder devInfo : m_DeviceList) {
            // Each holder notifies the model when its status changes, for example the PROCEED set
            // when its worker is created.
            devInfo.addChangeListener(m_TableModel);
        }
    }

    /**
     * Worker starten um die Jasic-Datei zu prozessieren
     */
    public void process() {
        // Starts one worker per holder; the workers run in parallel on SwingWorker's thread pool
        // and report back to this panel.
        for (int i = 0; i < m_DeviceList.size(); i++) {
            TransmitInfoHolder devInfo = m_DeviceList.get(i);
            // Creating the worker already marks the holder PROCEED, on the calling thread and
            // before the background work starts.
            TransmitWorker transmitWorker = new TransmitWorker(devInfo);
            // The listener is attached before execute, so the WORKERFINISH event cannot be missed.
            transmitWorker.addPropertyChangeListener(this);
            transmitWorker.execute();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        busyPanel1 = new de.telranix.pasw.ui.BusyPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblDevices = new javax.swing.JTable();

        setName("Form"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel1.setName("jPanel1"); // NOI18N

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N

        busyPanel1.setName("busyPanel1"); // NOI18N

        javax.swing.GroupLayout busyPanel1Layout = new javax.swing.GroupLayout(busyPanel1);
        busyPanel1.setLayout(busyPanel1Layout);
        busyPanel1Layout.setHorizontalGroup(
            busyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 60, Short.MAX_VALUE)
        );
        busyPanel1Layout.setVerticalGroup(
            busyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        busyPanel1.setBounds(0, 0, 60, 50);
        // The popup layer draws the busy indicator above other content in the layered pane.
        jLayeredPane1.add(busyPanel1, javax.swing.JLayeredPane.POPUP_LAYER);

        jLabel1.setText("jLabel1"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(327, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addContainerGap(55, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel2.setName("jPanel2"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Placeholder model; setupTable replaces it with the device model.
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
        jScrollPane1.setViewportView(tblDevices);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
        // SwingWorker also sends its own state and progress events to this listener, so only the
        // worker's finish event is handled here.
        if (TransmitWorker.WORKERFINISH.equals(evt.getPropertyName())) {
            m_ChangeSupport.fireChange(); //um die Anzeige des Tables zu aktualisieren
            // The decrement is atomic and runs once per worker; with three devices the count goes
            // 3, 2, 1, 0, and only the third finish swaps the label text.
            int value = m_ActiveTransmissionCount.decrementAndGet();
            if (value == 0) {
                busyPanel1.setVisible(false);
                jLabel1.setText(ResourceTool.getResource("TransmitJasicPanel.TransmissionFinished"));
            }
        }
    }

    /**
     * Ermittelt ob alle Uebertragungen abgeschlossen sind.
     *
     * @return <code>true</code> wenn keine Uebertragung mehr laeuft, <code>false</code> sonst
     */
    public boolean isReady() {
        return m_ActiveTransmissionCount.intValue() == 0;
    }

    /**
     * Carries out the transfer for one holder: doInBackground does the work, and done sets the
     * holder's status and reports any failure.
     */
    private class TransmitWorker extends SwingWorker<Void, Void> {

        /**
         * Property fired from done and matched by the panel's propertyChange.
         */
        public final static String WORKERFINISH = "WorkerFinished";

        private final TransmitInfoHolder m_DevInfo;

        public TransmitWorker(TransmitInfoHolder devInfo) {
            m_DevInfo = devInfo;
            m_DevInfo.setTransmissionStatus(TransmissionStatus.PROCEED);
        }

        @Override
        protected Void doInBackground() throws Exception {
            String pCaption = ResourceTool.getResource("TransmitJasicPanel.TransmitData");
            ProgressHandle pHandle = ProgressHandleFactory.createHandle(pCaption);
            // The handle has one work unit, which is completed only after the write succeeds; the
            // outer finally closes the handle on every outcome.
            pHandle.start(1);
            try {
                if (m_DevInfo != null) {
                    pHandle.setDisplayName(String.format("%s [%s]", pCaption, m_DevInfo.getDeviceName()));
                    DeviceInformation devInfo = m_DevInfo.getDeviceInformation();
                    // The service is closed in the inner finally, whether validation, layout or
                    // the write succeeds or throws.
                    IBasicService bservice = (IBasicService)devInfo.getDevice().getService(IBasicService.class);
                    try {
                        String origbasic = m_JDObject.getSourceText();
                        IInformationResolver resolver;

                        // A holder with device information gets a resolver built from it,
                        // otherwise the default one; the same resolver also supplies the charset
                        // used for encoding.
                        if (m_DevInfo != null && m_DevInfo.getDeviceInformation() != null) {
                            resolver = new DeviceInformationResolver(m_DevInfo.getDeviceInformation());
                        } else {
                            resolver = new DefaultInformationResolver();
                        }
                        final BasicProgram program = new BasicProgram(resolver);
                        program.setBasic(origbasic);
                        // A null or empty list means the source is valid; otherwise all messages
                        // are joined by newlines, so the errors "A" and "B" become "A\nB" in the
                        // IOException that done logs and shows.
                        List<ProgramValidationError> errList = program.validate();
                        if (errList != null && !errList.isEmpty()) {
                            StringBuilder errString = new StringBuilder();
                            errString.append(errList.get(0).getMessage());
                            for (int i = 1;  i < errList.size(); i++) {
                                errString.append('\n');
                                errString.append(errList.get(i).getMessage());
                            }
                            throw new IOException(errString.toString());
                        }
                        // Carries the program text out of the event-thread runnable back to this
                        // background thread.
                        final AtomicReference<String> codeRef = new AtomicReference<>();
                        // Blocks this worker until the runnable has run on the event thread, where
                        // Swing components must be created; an exception thrown inside it arrives
                        // wrapped and is reported in done as a non-IO failure.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                ProgramPanel panel = new ProgramPanel();
                                panel.setProgramm(program);
                                panel.getGraphScene().revalidate();
                                // The panel is not shown, so the scene is laid out on an image's
                                // graphics; without them validate() lays out nothing.
                                final Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
                                panel.getGraphScene().validate(graphics);
                                graphics.dispose();
                                // The text written to the device is read back from the program
                                // after layout, not taken from the original source text.
                                codeRef.set(program.getBasic());
                            }
                        });

                        // Encoded with the charset of the resolver that validated the program.
                        ByteBuffer basicBytes = resolver.getProgrammCharset().encode(codeRef.get());
                        // Written to the device slot given by the holder's program number.
                        bservice.setProgramm(m_DevInfo.getProgramNumber(), basicBytes);
                        pHandle.progress(1);
                    } finally {
                        bservice.closeService();
                    }
                }
            } finally {
                pHandle.finish();
            }
            return null;
        }

        @Override
        protected void done() {
            // Runs on the event thread after doInBackground has ended.
            super.done();
            String error = null;
            // get does not block here; it rethrows a background failure wrapped in
            // ExecutionException.
            try {
                get();
            } catch (InterruptedException ex) {
                // An interruption is only printed; error stays null, so the status below becomes
                // SUCCESS.
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                final Throwable cause = ex.getCause();
                // IOExceptions, validation errors included, are logged at SEVERE; any other cause
                // goes to Exceptions.printStackTrace.
                if (cause instanceof IOException) {
                    LOG.log(Level.SEVERE, "Schreiben der Programmdatei fehlgeschlagen", cause);
                } else {
                    Exceptions.printStackTrace(cause);
                }
                // Falls back to toString when the cause has no localized message, so the dialog
                // never shows a null message.
                error = cause.getLocalizedMessage() != null ? cause.getLocalizedMessage() : cause.toString();
            }
            if (error == null) {
                m_DevInfo.setTransmissionStatus(TransmissionStatus.SUCCESS);
            } else {
                // The dialog text holds the ErrorTransmit message, the error and the device name,
                // each on its own line.
                m_DevInfo.setTransmissionStatus(TransmissionStatus.ERROR);
                String msg = ResourceTool.getResource("TransmitJasicPanel.ErrorTransmit");
                final StringBuilder sb = new StringBuilder(msg);
                sb.append("\n");
                sb.append(error);
                sb.append("\n");
                sb.append(m_DevInfo.getDeviceName());
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sb.toString());
                desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            }
            // Fired on every path and only after the status is set, so the table refresh triggered
            // in propertyChange shows the final status.
            firePropertyChange(WORKERFINISH, false, true);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.ui.BusyPanel busyPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblDevices;
    // End of variables declaration//GEN-END:variables

}
