/*
 * Swing panel for editing the generic Modbus RTU serial settings of a device: port, baud rate,
 * slave address, timeout, retry count and update interval, plus the settings held by an embedded
 * ConnectionTestParamPanel. The constructor fills the port and speed lists from the device's
 * GenericModbusRTU connection type and picks default selections. setConnectionType copies stored
 * settings into the widgets, and setupConnectionType writes the widgets back through
 * getConnection. Changes to the port or speed selection are passed on to the registered
 * ChangeListeners. The Test button reuses getConnection to build settings and hands them to a
 * ConnTestWorkerSerialLine, whose finish callback restores the UI.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusRTU;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerSerialLine;
import de.telranix.pasw.device.ui.connection.serialconnection.PortComboBoxModel;
import de.telranix.pasw.device.ui.connection.serialconnection.SpeedComboboxModel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

public class RS485GenericModbusConnectionPanel extends javax.swing.JPanel implements ITelranixPanel, IConnectionPanel
{

    /**
     * Device whose GenericModbusRTU connection type feeds the port and speed lists and is handed
     * to the connection test.
     */
    private final IDevice m_Device;
    /**
     * True when the port list had at least one entry at construction; with m_SpeedAvail it decides
     * whether the Test action starts enabled.
     */
    private final boolean m_CommportAvail;
    private final boolean m_SpeedAvail;
    /**
     * Red outline set on a combo box whose model came up empty, so the missing choice is visible.
     */
    private static final Border FAILURE_BORDER = new LineBorder(Color.RED);

    /** externe Listener die über Veränderungen im Panel informiert werde wollen */
    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    /**
     * OK action returned by getOKAction; created once per panel.
     */
    final private DialogAction m_OKAction = new OKAction();


    /** Creates new form RS485GenericModbusConnectionPanel */
    public RS485GenericModbusConnectionPanel(IDevice device)
    {
        // m_Device must be assigned before TestAction is created in updateLanguageInt, since that
        // action later runs tests against it.
        m_Device = device;
        // Connection type used only to build the port and speed models; getConnection looks it up
        // again on each call.
        IConnectionTypeGenericModbusRTU connType = (IConnectionTypeGenericModbusRTU)m_Device.getConnectionType(ConnectionTypes.GenericModbusRTU);

        // Components must exist before updateLanguageInt sets their texts and before the models
        // below replace the designer placeholder lists.
        initComponents();
        // Progress bar stays hidden until a test starts in runTest.
        progress.setVisible(false);
        updateLanguageInt();
        // No listeners can have registered yet, so any change event the selections below fire
        // reaches nobody.
        cbCommport.setModel(new PortComboBoxModel(connType));
        if (cbCommport.getModel().getSize() == 0)
        {
            m_CommportAvail = false;
            cbCommport.setBorder(FAILURE_BORDER);
        }
        else
        {
            // With ports available, the first one is preselected so OK and Test find a selection.
            cbCommport.setSelectedIndex(0);
            m_CommportAvail = true;
        }
        SpeedComboboxModel speedmodel = new SpeedComboboxModel(connType);
        cbSpeed.setModel(speedmodel);        
        if (cbSpeed.getModel().getSize() == 0)
        {
            m_SpeedAvail = false;
            cbSpeed.setBorder(FAILURE_BORDER);
        }
        else
        {
            // 38400 baud is preferred; for example, if the model holds 9600, 19200 and 38400,
            // index 2 is chosen, and if 38400 is missing, -1 falls back to the first entry.
            int index = speedmodel.getIndexOf(38400);
            if( index == -1 )
            {
                index = 0;
            }
            cbSpeed.setSelectedIndex(index);
            m_SpeedAvail = true;
        }
        // Slave address starts at 1 and is limited to 1..255 here; setConnectionType later
        // replaces this model with one allowing 0..255.
        spSlaveAddress.setModel(new javax.swing.SpinnerNumberModel(1, 1, 255, 1));
        // Update interval defaults to 1000 within 200..10000 in steps of 50; the timeout and retry
        // spinners keep the default JSpinner integer model until setConnectionType sets bounds.
        spUpdateInterval.setModel(new javax.swing.SpinnerNumberModel(1000, 200, 10000, 50));
        // Test is enabled only if both the port list and the speed list were non-empty.
        btnTest.getAction().setEnabled(m_CommportAvail && m_SpeedAvail);
    }

    /**
     * Sets all user-visible texts from ResourceTool; the constructor and updateLanguage both go
     * through here so a language switch refreshes the same set of labels.
     */
    private void updateLanguageInt()
    {
        // The TestAction is created on the first call, so btnTest has an action before the
        // constructor reads it. This must stay before any use of btnTest.getAction().
        if (btnTest.getAction() == null)
        {
            btnTest.setAction(new TestAction());
        }
        else
        {
            ((TestAction)btnTest.getAction()).updateLanguage();
        }

        lbCommport.setText(ResourceTool.getResource("RS485ConnectionPanel.Commport"));
        lbBaudrate.setText(ResourceTool.getResource("RS485ConnectionPanel.Baudrate"));
        lbSlaveAdress.setText(ResourceTool.getResource("RS485ConnectionPanel.SlaveAddress"));
        lbTimeOut.setText(ResourceTool.getResource("RS485ConnectionPanel.TimeOut"));
        lbMaxRetry.setText(ResourceTool.getResource("RS485ConnectionPanel.MaxRetryCount"));
        lbUpdateInterval.setText(ResourceTool.getResource("RS485ConnectionPanel.UpdateInterval"));
        // The embedded test-parameter panel keeps its own texts, so the refresh is passed on to
        // it.
        pnlConnTestParams.updateLanguage();
        jXHeader1.setTitle(ResourceTool.getResource("PASW.Info"));

        // The header description is built from a single resource entry.
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(ResourceTool.getResource("GenericModbusRTUConnectionPanel.Hint1"));
        jXHeader1.setDescription(sbuild.toString());
    }

    /**
     * Public entry for a language switch; delegates so the constructor can use the same code path.
     */
    @Override
    public void updateLanguage()
    {
        updateLanguageInt();
    }

    /**
     * Returns an empty title rather than null.
     */
    @Override
    public String getTitle()
    {
        return "";
    }

    /**
     * Hands out the single OKAction created with the panel.
     */
    public DialogAction getOKAction()
    {
        return m_OKAction;
    }

    /**
     * No cancel action is offered by this panel; null is returned.
     */
    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        return null;
    }

    /**
     * OK button behaviour: closes the surrounding dialog with true when a port is selected,
     * otherwise closes it with false and then reports the missing port.
     */
    private class OKAction extends DialogAction
    {

        private OKAction()
        {
            // Sets the button caption at creation, since run and language updates both rely on
            // NAME being present.
            updateLanguageInt();
        }

        @Override
        public void run()
        {
            // Only the port selection is checked here; getErrorList also checks the speed
            // selection.
            if (cbCommport.getSelectedItem() != null)
            {
                closeDialog(true);
            }
            else
            {
                // The dialog is closed before the error message is shown, so the message appears
                // after the dialog is gone.
                closeDialog(false);
                final String txt = ResourceTool.getResource("RS485ConnectionPanel.CommportNotSelected");
                ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
            }
        }

        private void updateLanguageInt()
        {
            putValue(NAME, ResourceTool.getResource("PASW.OK"));
        }

        @Override
        public void updateLanguage()
        {
            updateLanguageInt();
        }
    }

    /**
     * Copies the current widget values onto the GenericModbusRTU connection type object returned
     * by the device and returns that same object. Both combo boxes need a selection, because
     * toString is called on each selected item. The baud rate round-trips through text: a selected
     * Integer 38400 becomes "38400" and is parsed back to 38400. The slave address spinner value
     * is narrowed to short; its range of at most 255 fits. The embedded panel adds its own
     * settings last.
     */
    private IConnectionTypeGenericModbusRTU getConnection(IDevice device)
    {
        IConnectionTypeGenericModbusRTU conType = (IConnectionTypeGenericModbusRTU)device.getConnectionType(ConnectionTypes.GenericModbusRTU);
        conType.setCommportName(cbCommport.getSelectedItem().toString());

        String selectSpeed = cbSpeed.getSelectedItem().toString();
        Integer baudrate = Integer.parseInt(selectSpeed);
        conType.setBaudrate(baudrate);
        conType.setSlaveAddress(((Integer)spSlaveAddress.getValue()).shortValue());
        conType.setTimeout(((Integer)spTimeOut.getValue()).intValue());
        conType.setMaxRetryCount(((Integer)spMaxRetry.getValue()).intValue());
        conType.setPreferredUpdateInterval(((Integer)spUpdateInterval.getValue()).intValue());
        pnlConnTestParams.setupConnectionType(conType);
        return conType;
    }

    /**
     * Builds the settings from the widgets and stores the resulting connection type on the device.
     */
    @Override
    public void setupConnectionType(IDevice device)
    {
        IConnectionTypeGenericModbusRTU conType = getConnection(device);
        device.setConnectionType(conType);
    }

    /**
     * Loads stored settings into the widgets; the argument must be a GenericModbusRTU connection
     * type, or the cast fails with ClassCastException.
     */
    @Override
    public void setConnectionType(IConnectionType type)
    {
        IConnectionTypeGenericModbusRTU conType = (IConnectionTypeGenericModbusRTU)type;
        // On non-editable combo boxes, a stored port or baud rate not found in the list leaves the
        // current selection unchanged.
        cbCommport.setSelectedItem(conType.getCommportName());
        cbSpeed.setSelectedItem(conType.getBaudrate());
        // Each spinner gets a new model whose start value is the stored one; a stored value
        // outside the bounds, such as an update interval of 100 against the minimum of 200, makes
        // the SpinnerNumberModel constructor throw IllegalArgumentException.
        spSlaveAddress.setModel(new SpinnerNumberModel(conType.getSlaveAddress(), 0, 255, 1));
        spTimeOut.setModel(new SpinnerNumberModel(conType.getTimeout(), 0, Integer.MAX_VALUE, 1));
        spMaxRetry.setModel(new SpinnerNumberModel(conType.getMaxRetryCount(), 0, Integer.MAX_VALUE, 1));
        spUpdateInterval.setModel(new SpinnerNumberModel(conType.getPreferredUpdateInterval(), 200, 10000, 50));
        // The embedded panel reads its own part of the same connection type.
        pnlConnTestParams.setConnectionType(type);
    }

    /**
     * Appends one message for each missing selection and never clears the list; with neither port
     * nor speed chosen, two messages are added in that order.
     */
    @Override
    public void getErrorList(List<String> errList)
    {
        if (cbCommport.getSelectedItem() == null)
        {
            final String txt = ResourceTool.getResource("RS485ConnectionPanel.CommportNotSelected");
            errList.add(txt);
        }
        if (cbSpeed.getSelectedItem() == null)
        {
            final String txt = ResourceTool.getResource("RS485ConnectionPanel.SpeedNotSelected");
            errList.add(txt);
        }
    }

    /**
     * Listeners are kept in a set, so adding the same listener twice registers it once; access is
     * guarded by the set's monitor.
     */
    @Override
    public void addChangeListener(ChangeListener listener)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.add(listener);
        }
    }

    @Override
    public void removeChangeListener(ChangeListener listener)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.remove(listener);
        }
    }

    /**
     * Notifies every registered listener with one shared ChangeEvent whose source is this panel.
     */
    private void fireChangeEvent()
    {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners)
        {
            // The listeners are copied under the lock and called outside it, so a listener may add
            // or remove listeners during dispatch without a ConcurrentModificationException, and
            // no lock is held while foreign code runs.
            it = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        javax.swing.event.ChangeEvent ev = new javax.swing.event.ChangeEvent(this);
        while (it.hasNext())
        {
            it.next().stateChanged(ev);
        }
    }

    /**
     * Test button action: checks that a port is selected, then starts an asynchronous connection
     * test with the current widget values.
     */
    private class TestAction extends TelranixAction
    {

        private TestAction()
        {
            // The icon is loaded from the classpath; the mnemonic is fixed to the A key.
            URL iconURL = this.getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");
            this.putValue(MNEMONIC_KEY, KeyEvent.VK_A);
            updateLanguageInt();
            ImageIcon image = new ImageIcon(iconURL);
            this.putValue(Action.SMALL_ICON, image);
        }

        private void updateLanguageInt()
        {
            // The caption uses the TCP panel's resource key, so both panels show the same test
            // text.
            this.putValue(Action.NAME, ResourceTool.getResource("TCPConnectionPanel.Test"));
        }

        public void updateLanguage()
        {
            updateLanguageInt();
        }

        /**
         * Without a selected port the test is refused with an error message; otherwise runTest
         * starts it.
         */
        public void run()
        {
            if (cbCommport.getSelectedItem() == null)
            {
                final String txt = ResourceTool.getResource("RS485ConnectionPanel.CommportNotSelected");
                ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
            }
            else
            {
                runTest();
            }
        }

        /**
         * Disables the button and shows an indeterminate progress bar labelled with the port name,
         * then starts the worker. The finish callback is the only place that hides the bar, clears
         * its text and re-enables the button, so the worker must call it for the panel to leave
         * the testing state.
         */
        private void runTest()
        {
            btnTest.setEnabled(false);
            progress.setString(cbCommport.getSelectedItem().toString());
            progress.setVisible(true);
            progress.setIndeterminate(true);

            // Uses the same path as setupConnectionType, so the settings are written onto the
            // device's connection type object before the test runs.
            IConnectionTypeGenericModbusRTU rtu = getConnection(m_Device);
            Function<Object, Void> finishMethod = new Function<Object, Void>()
            {
                @Override
                public Void apply(Object input)
                {
                    progress.setVisible(false);
                    progress.setString("");
                    btnTest.setEnabled(true);
                    return null;
                }
            };

            // The worker gets the device, the prepared settings, the callback and the localized
            // failure text for an unsuccessful test.
            ConnTestWorkerSerialLine ctW = new ConnTestWorkerSerialLine(m_Device, rtu, finishMethod, ResourceTool.getResource("RS485ConnectionPanel.TestNotOK"));
            ctW.execute();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Designer-generated setup: creates every widget, sets placeholder texts and builds the
        // GroupLayout; the constructor and updateLanguageInt replace the placeholders afterwards.
        lbCommport = new javax.swing.JLabel();
        cbCommport = new javax.swing.JComboBox<>();
        lbBaudrate = new javax.swing.JLabel();
        cbSpeed = new javax.swing.JComboBox<>();
        lbSlaveAdress = new javax.swing.JLabel();
        spSlaveAddress = new javax.swing.JSpinner();
        lbTimeOut = new javax.swing.JLabel();
        spTimeOut = new javax.swing.JSpinner();
        lbMaxRetry = new javax.swing.JLabel();
        spMaxRetry = new javax.swing.JSpinner();
        btnTest = new javax.swing.JButton();
        progress = new javax.swing.JProgressBar();
        pnlConnTestParams = new ConnectionTestParamPanel();
        lbUpdateInterval = new javax.swing.JLabel();
        spUpdateInterval = new javax.swing.JSpinner();
        jXHeader1 = new org.jdesktop.swingx.JXHeader();

        setName("Form"); // NOI18N

        lbCommport.setText("jLabel1");
        lbCommport.setName("lbCommport"); // NOI18N

        // Placeholder items; the constructor installs a PortComboBoxModel in their place.
        cbCommport.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbCommport.setName("cbCommport"); // NOI18N
        // Each port selection change ends in fireChangeEvent, so outside listeners learn of the
        // new choice.
        cbCommport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbCommportActionPerformed(evt);
            }
        });

        lbBaudrate.setText("jLabel1");
        lbBaudrate.setName("lbBaudrate"); // NOI18N

        // Placeholder items; the constructor replaces them with a SpeedComboboxModel.
        cbSpeed.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbSpeed.setName("cbSpeed"); // NOI18N
        cbSpeed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSpeedActionPerformed(evt);
            }
        });

        lbSlaveAdress.setText("jLabel1");
        lbSlaveAdress.setName("lbSlaveAdress"); // NOI18N

        spSlaveAddress.setName("spSlaveAddress"); // NOI18N

        lbTimeOut.setText("jLabel1");
        lbTimeOut.setName("lbTimeOut"); // NOI18N

        spTimeOut.setName("spTimeOut"); // NOI18N

        lbMaxRetry.setText("jLabel1");
        lbMaxRetry.setName("lbMaxRetry"); // NOI18N

        spMaxRetry.setName("spMaxRetry"); // NOI18N

        // The caption set here is replaced by the action's NAME once updateLanguageInt sets the
        // TestAction on the button.
        btnTest.setText("Test ");
        btnTest.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnTest.setMaximumSize(new java.awt.Dimension(265, 25));
        btnTest.setName("btnTest"); // NOI18N

        progress.setName("progress"); // NOI18N
        // String painting is enabled so the port name written by runTest is drawn on the bar.
        progress.setStringPainted(true);

        pnlConnTestParams.setName("pnlConnTestParams"); // NOI18N

        lbUpdateInterval.setText("jLabel1");
        lbUpdateInterval.setName("lbUpdateInterval"); // NOI18N

        spUpdateInterval.setName("spUpdateInterval"); // NOI18N

        jXHeader1.setName("jXHeader1"); // NOI18N

        // Horizontally, labels sit in one column and inputs stretch in a second; the progress bar,
        // the right-aligned Test button, the test-parameter panel and the header each take
        // full-width rows.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbTimeOut)
                    .addComponent(lbCommport)
                    .addComponent(lbBaudrate)
                    .addComponent(lbSlaveAdress)
                    .addComponent(lbMaxRetry)
                    .addComponent(lbUpdateInterval))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(spUpdateInterval, javax.swing.GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                    .addComponent(spMaxRetry, javax.swing.GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                    .addComponent(spTimeOut, javax.swing.GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                    .addComponent(spSlaveAddress, javax.swing.GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                    .addComponent(cbSpeed, 0, 337, Short.MAX_VALUE)
                    .addComponent(cbCommport, 0, 337, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(progress, javax.swing.GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                .addContainerGap(25, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(364, Short.MAX_VALUE)
                .addComponent(btnTest, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlConnTestParams, javax.swing.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jXHeader1, javax.swing.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically, the six label and input rows come first, then the test-parameter panel at a
        // fixed 108 height, the Test button, the progress bar and the header, which takes any
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbCommport)
                    .addComponent(cbCommport, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbBaudrate)
                    .addComponent(cbSpeed, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbSlaveAdress)
                    .addComponent(spSlaveAddress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbTimeOut)
                    .addComponent(spTimeOut, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMaxRetry)
                    .addComponent(spMaxRetry, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbUpdateInterval)
                    .addComponent(spUpdateInterval, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlConnTestParams, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTest, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addComponent(progress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jXHeader1, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Forwards every port selection event to the change listeners.
     */
    private void cbCommportActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbCommportActionPerformed
    {//GEN-HEADEREND:event_cbCommportActionPerformed
        fireChangeEvent();
    }//GEN-LAST:event_cbCommportActionPerformed

    /**
     * Forwards every speed selection event to the change listeners.
     */
    private void cbSpeedActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbSpeedActionPerformed
    {//GEN-HEADEREND:event_cbSpeedActionPerformed
        fireChangeEvent();
    }//GEN-LAST:event_cbSpeedActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnTest;
    /**
     * Holds port names as strings; getConnection stores the selected item's text as the port name.
     */
    private javax.swing.JComboBox<String> cbCommport;
    /**
     * Holds baud rates as Integer items; getConnection parses the selected item's text back into
     * an Integer.
     */
    private javax.swing.JComboBox<Integer> cbSpeed;
    private org.jdesktop.swingx.JXHeader jXHeader1;
    private javax.swing.JLabel lbBaudrate;
    private javax.swing.JLabel lbCommport;
    private javax.swing.JLabel lbMaxRetry;
    private javax.swing.JLabel lbSlaveAdress;
    private javax.swing.JLabel lbTimeOut;
    private javax.swing.JLabel lbUpdateInterval;
    /**
     * Embedded panel holding the extra test parameters; it takes part in language updates and in
     * both directions of connection-type copying.
     */
    private de.telranix.pasw.device.ui.connection.ConnectionTestParamPanel pnlConnTestParams;
    /**
     * Visible only while a test runs; shows the tested port name.
     */
    private javax.swing.JProgressBar progress;
    private javax.swing.JSpinner spMaxRetry;
    private javax.swing.JSpinner spSlaveAddress;
    private javax.swing.JSpinner spTimeOut;
    private javax.swing.JSpinner spUpdateInterval;
    // End of variables declaration//GEN-END:variables
}
