/*
 * Shows one row per device and tests each device's connection on a background thread. addDevice
 * builds a ConnectionTestLinePanel row and a TestConnectionRunner, starts the runner and stacks
 * the row in the scrolling device list. The runner queries the device's uncached system info
 * service off the event thread and keeps any failure as two message strings. Its done() then marks
 * the row connected or failed on the event thread. It also fills a map of report values
 * (deviceInfo, deviceStatus) that starts from the device's DeviceParams and is merged back into
 * them at the end.
 */
package de.telranix.pasw.project.ui.device.ui.connection.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.project.devices.DeviceParams;
import de.telranix.pasw.project.devices.ExternalReportDataFormatter;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class ConnectionTestPanel extends javax.swing.JPanel {

    /**
     * This is a UID to show that this class is intended to be serialized
     */
    private static final long serialVersionUID = 1;
    /**
     * One report map per tested device, appended by each runner when its background work starts;
     * the same map object is filled later, so entries keep changing after they are added.
     */
    private final List<Map<String, Object>> m_DeviceInfos;

    public enum Option {
        SHOW_DIALOG_SUPPRESSION_CHECKBOX;
    }

    /**
     * Creates new form ConnectionTestPanel
     */
    public ConnectionTestPanel() {
        // No options, so the suppression checkbox stays hidden.
        this(EnumSet.noneOf(Option.class));
    }

    public ConnectionTestPanel(EnumSet<Option> options) {
        this.m_DeviceInfos = new LinkedList<Map<String, Object>>();
        initComponents();
        // The report button is laid out by initComponents but hidden straight away, so it takes no
        // visible space until some code makes it visible.
        btnReport.setVisible(false);
        // The checkbox is visible only if SHOW_DIALOG_SUPPRESSION_CHECKBOX is in options; options
        // must not be null.
        cbSuppressed.setVisible(options.contains(Option.SHOW_DIALOG_SUPPRESSION_CHECKBOX));
    }

    /**
     * The test starts before the row is added; results reach the row only through done(), which
     * runs later on the event thread. Each call adds its own row, so passing the same device twice
     * gives two rows and two tests.
     */
    public void addDevice(DeviceInformation devInfo, DeviceParams devParams) {

        ConnectionTestLinePanel panel = new ConnectionTestLinePanel(devInfo);
        TestConnectionRunner runner = new TestConnectionRunner(devInfo, panel, devParams);
        runner.execute();
        pnlDevices.add(panel);
    }

    public String getTitle() {
        return ResourceTool.getResource("PASW.ConnectiontestDevice");
    }

    /**
     * When the checkbox is hidden the user cannot tick it, so this then returns false.
     */
    public boolean isSuppressed() {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
        return this.cbSuppressed.isSelected();
    }

    /**
     * Tests one device: doInBackground runs on a worker thread and only stores message strings and
     * report entries; done() runs on the event thread and turns them into the row state.
     */
    private class TestConnectionRunner extends SwingWorker<Void, Void> {

        private final ConnectionTestLinePanel m_LinePanel;
        private final DeviceInformation m_DeviceInformation;
        /**
         * Headline and detail of a failure; both stay empty on success, and an empty detail is
         * what done() reads as a pass.
         */
        private String m_TxtMsg1 = "";
        private String m_TxtMsg2 = "";
        /**
         * Report values for this device; starts as a copy of the device parameters and is copied
         * back into them in done().
         */
        private final Map<String, Object> m_DevInfoMap = new HashMap<String, Object>();
        private final DeviceParams m_DeviceParams;

        protected TestConnectionRunner(final DeviceInformation devInfo, final ConnectionTestLinePanel linePanel, final DeviceParams devParams) {
            this.m_LinePanel = linePanel;
            this.m_DeviceInformation = devInfo;
            this.m_DeviceParams = devParams;
            // reset() runs here on the calling thread, before doInBackground copies getParams() on
            // the worker thread.
            this.m_DeviceParams.reset();
        }

        @Override
        protected Void doInBackground() throws Exception {
            String txtMsg1 = "";
            String txtMsg2 = "";
            
            IDevice device = m_DeviceInformation.getDevice();

            // Registered in the panel list before it is filled, so the list holds the map even if
            // the test below throws.
            m_DeviceInfos.add(m_DevInfoMap);
            m_DevInfoMap.putAll(m_DeviceParams.getParams());

            // Without the uncached service no test is run and the row is reported as not
            // configured.
            if (device.hasService(ISystemInfoServiceUncached.class)) {
                ISystemInfoServiceUncached service = (ISystemInfoServiceUncached) device.
                                getService(ISystemInfoServiceUncached.class);

                try {
                    service.resetOnlyThisService();
                    String serialNr = service.getSerialNumber();
                    String firmware = service.getFirmwareRelease();
                    String serialNrRes = ResourceTool.getResource("Device.SerialNumber");
                    String firmwareRes = ResourceTool.getResource("Device.Firmware");
                    // On success only deviceInfo is set and both messages stay empty, which done()
                    // treats as a pass.
                    String devInfoStr = ExternalReportDataFormatter.formatDeviceInfoData(serialNrRes,
                                    serialNr,
                                    firmwareRes, firmware);
                    m_DevInfoMap.put("deviceInfo", devInfoStr);
                } catch (WrongSerialNumberException ex) {
                    // Each caught failure sets a resource headline plus the exception's detail
                    // text; a non-empty detail is what makes done() mark the row failed.
                    txtMsg1 = ResourceTool.getResource("PASW.ConnectiontestDevice.WrongDeviceType");
                    txtMsg2 = ex.getLocalizedMessage();
                } catch (WrongFirmwareException ex) {
                    txtMsg1 = ResourceTool.getResource("PASW.ConnectiontestDevice.WrongFirmware");
                    txtMsg2 = ex.getLocalizedMessage();
                } catch (UnknownHostException uex){
                    txtMsg1 = " "
                            + ResourceTool.getResource("PASW.ConnectiontestDevice.UnknownHost") ;
                    txtMsg2 = " "
                            + uex.getLocalizedMessage();

                } catch (IOException ioexc) {
                    // report the innermost cause
                    Exception ex = ioexc;
                    // Follows getCause while the cause is an Exception and stops at a null cause
                    // or an Error. Example: an IOException wrapping a ConnectException reports the
                    // ConnectException's message.
                    while (ex.getCause() instanceof Exception) {
                        ex = (Exception) ex.getCause();
                    }
                    txtMsg1 = " "
                            + ResourceTool.getResource("PASW.ConnectiontestDevice.TestNotOK") ;
                    txtMsg2 = " "
                            + ex.getLocalizedMessage();
                } finally {
                    // Runs after success and after every exception, caught here or not.
                    service.closeService();
                }
            } else {
                // The detail is a single space, not empty, so done() still marks the row failed.
                txtMsg1 = " "
                        + ResourceTool.getResource("PASW.ConnectiontestDevice.ConnectionNotConfigured");
                txtMsg2 = " ";
            }
            // Messages reach the fields only here; an uncaught exception leaves them empty and
            // done() sets them from the ExecutionException.
            this.m_TxtMsg1 = txtMsg1;
            this.m_TxtMsg2 = txtMsg2;
            return null;
        }

        @Override
        protected void done() {
            try {
                // get() rethrows anything doInBackground threw. Here it is logged and the row is
                // marked as failed through the message fields.
                super.done();
                get();
            } catch (InterruptedException | ExecutionException ex) {
                // Logged through the platform exception handler; the message fields are
                // overwritten so the row shows as failed.
                Exceptions.printStackTrace(ex);
                m_TxtMsg1 = " "
                        + ResourceTool.getResource("PASW.ConnectiontestDevice.TestNotOK");
                m_TxtMsg2 = " "
                        + ex.getLocalizedMessage();
            }
            String txt2 = m_TxtMsg2;
            String txtMsg = m_TxtMsg1;
            // Pass or fail is decided only by whether the detail text is empty.
            if (txt2.isEmpty()) {
                m_DevInfoMap.put("deviceStatus", ExternalReportDataFormatter.formatBold("pass"));
                m_LinePanel.setConnectionState(ConnectionState.Connected);
            } else {
                // On failure the detail text replaces any device info gathered earlier.
                m_DevInfoMap.put("deviceInfo", txt2);
                IDevice device = m_DeviceInformation.getDevice();
                // Devices offering ISystemInfoService get "fail", others get "-". Example: the
                // not-configured path with neither service ends here with "-".
                if (device.hasService(ISystemInfoService.class)) {
                    m_DevInfoMap.put("deviceStatus", ExternalReportDataFormatter.formatBold("fail"));
                } else {
                    m_DevInfoMap.put("deviceStatus", "-");
                }
                m_LinePanel.setConnectionState(ConnectionState.ConnectionFailed);
                
                m_LinePanel.setFailureMessage(txtMsg, txt2);
                
            }
            // Merges the results into the device parameters, overwriting keys of the same name,
            // once the test has finished.
            this.m_DeviceParams.getParams().putAll(m_DevInfoMap);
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

        JScrollPane jScrollPane1 = new JScrollPane();
        pnlDevices = new JPanel();
        cbSuppressed = new JCheckBox();
        btnReport = new JButton();

        setName("Form"); // NOI18N

        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        pnlDevices.setName("pnlDevices"); // NOI18N
        // Stacks device rows top to bottom under an always-visible vertical scroll bar.
        pnlDevices.setLayout(new BoxLayout(pnlDevices, BoxLayout.PAGE_AXIS));
        jScrollPane1.setViewportView(pnlDevices);

        cbSuppressed.setText(NbBundle.getMessage(ConnectionTestPanel.class, "cbSuppressedText")); // NOI18N
        cbSuppressed.setName("cbSuppressed"); // NOI18N

        btnReport.setText("Report"); // NOI18N
        btnReport.setName("btnReport"); // NOI18N

        // Checkbox at the left and report button at the right below the device list, with a gap
        // that absorbs extra width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbSuppressed)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnReport)
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnReport)
                    .addComponent(cbSuppressed)))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnReport;
    private JCheckBox cbSuppressed;
    private JPanel pnlDevices;
    // End of variables declaration//GEN-END:variables
}
