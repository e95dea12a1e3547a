/*
 * Swing form that edits a device's generic Modbus RTU connection: serial port, baud rate, slave
 * address, timeout, retry count and update interval, plus test parameters held in a nested panel.
 * The constructor fills the port and speed choices from the device's connection type.
 * setConnectionType loads stored values into the widgets, and setupConnectionType writes them back
 * through getConnection. The Test action writes the same values into the device on a background
 * thread, reads the device's system info service and reports the result on the Swing event thread.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.DeviceInfoTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusRTU;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.ui.connection.serialconnection.PortComboBoxModel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class RS485GenericModbusConnectionPanel extends javax.swing.JPanel implements ITelranixPanel, IConnectionPanel
{
    /**
     * Red outline put on a combo box whose model has no entries, marking a port or speed list that
     * could not be filled.
     */
    private final static Border FAILURE_BORDER = new LineBorder(Color.RED);
    /**
     * Title for error dialogs. It is static, so every instance shares the text last set by any
     * instance's updateLanguage.
     */
    private static String g_ErrorTitle = "";
    
    private final IDevice m_Device;
    /**
     * False when no serial port was offered. Together with m_SpeedAvail it decides whether the
     * Test action starts out enabled.
     */
    private final boolean m_CommportAvail;
    private final boolean m_SpeedAvail;
    
    public RS485GenericModbusConnectionPanel(IDevice device)
    {
        m_Device = device;
        
        // This connection type object feeds both the port and speed models. getConnection later
        // fills the same object with the form values.
        IConnectionTypeGenericModbusRTU conn = (IConnectionTypeGenericModbusRTU)m_Device.getConnectionType(ConnectionTypes.GenericModbusRTU);

        // initComponents must run first because every widget field is null until it creates them.
        // updateLanguage below needs btnTest to exist.
        initComponents();
        // The progress bar stays hidden until a test runs.
        progress.setVisible(false);

        updateLanguage();
        
        cbCommport.setModel(new PortComboBoxModel(conn));
        // An empty port list leaves the combo box with no selection, so both OK and Test then
        // report that no port is chosen.
        if (cbCommport.getModel().getSize() == 0)
        {
            m_CommportAvail = false;
            cbCommport.setBorder(FAILURE_BORDER);
        }
        else 
        {
            cbCommport.setSelectedIndex(0);
            m_CommportAvail = true;
        }
        
        SpeedComboboxModel speedModel = new SpeedComboboxModel(conn);
        cbSpeed.setModel(speedModel);
        if (cbSpeed.getModel().getSize() == 0)
        {
            m_SpeedAvail = false;
            cbSpeed.setBorder(FAILURE_BORDER);
        }
        else 
        {
            // 38400 baud is chosen when the device lists it, otherwise the first rate. For rates
            // {9600, 19200}, getIndexOf returns -1 and index 0 (9600) is selected.
            int iIndex = speedModel.getIndexOf(38400);
            if (iIndex == -1) iIndex = 0;
            cbSpeed.setSelectedIndex(iIndex);
            m_SpeedAvail = true;
        }
        
        // The slave address starts at 1 within 1..255, and the update interval starts at 1000 ms
        // within 200..10000 in steps of 50. The timeout and retry spinners keep the default
        // JSpinner model, whose Integer values getConnection casts.
        spSlaveAddress.setModel(new SpinnerNumberModel(1, 1, 255, 1));
        spUpdateInterval.setModel(new SpinnerNumberModel(1000, 200, 10000, 50));

        // The action itself is disabled, not just the button, so Test starts out off when either
        // list is empty.
        btnTest.getAction().setEnabled(m_CommportAvail && m_SpeedAvail);
    }
	
	@Override
	public void updateLanguage()
	{
        // The first call installs the TestAction; later calls only update its label, so the
        // button keeps its enabled state.
        if (btnTest.getAction() == null)
        {
            btnTest.setAction(new TestAction());
        }
        else
        {
            ((TestAction) btnTest.getAction()).updateLanguage();
        }
        lbCommport.setText(ResourceTool.getResource("RS485ConnectionPanel.Commport"));   
        lbBaudrate.setText(ResourceTool.getResource("RS485ConnectionPanel.Baudrate")); 
        lbSlaveAdress.setText(ResourceTool.getResource("RS485ConnectionPanel.SlaveAddress")); 
        lbTimeOut.setText(ResourceTool.getResource("RS485ConnectionPanel.TimeOut")); 
        lbMaxRetry.setText(ResourceTool.getResource("RS485ConnectionPanel.MaxRetryCount"));
        lbUpdateInterval.setText(ResourceTool.getResource("RS485ConnectionPanel.UpdateInterval"));
		
		// Refreshes the shared title used by the error dialogs of TestAction and OKAction.
		g_ErrorTitle = ResourceTool.getResource("PASW.Error");
		
		// The nested test-parameter panel sets its own localized texts.
		pnlConnTestParams.updateLanguage();
		
		jXHeader1.setTitle(ResourceTool.getResource("PASW.Info"));
		// The header shows the localized hint under the info title.
		StringBuilder msg = new StringBuilder();
		msg.append(ResourceTool.getResource("GenericModbusRTUConnectionPanel.Hint1"));
		
		jXHeader1.setDescription(msg.toString());
	}

    @Override
    public String getTitle()
    {
        return "";
    }

    /**
     * Created together with the instance, so getOKAction returns the same action on every call.
     */
    private final DialogAction m_OKAction = new OKAction();
    @Override
    public DialogAction getOKAction()
    {
        return m_OKAction; 
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        return null;
    }
    
	/**
	 * Copies the widget values into the device's existing generic Modbus RTU connection object and
	 * returns that object, not a new one. A port must be selected, because its toString is taken.
	 * The baud rate goes through text and is parsed back to an int (e.g. 38400), and the slave
	 * address is narrowed to a short. The nested panel then adds its own test settings.
	 */
	private IConnectionTypeGenericModbusRTU getConnection(IDevice device)
	{
        IConnectionTypeGenericModbusRTU connection = null;
		IConnectionTypeGenericModbusRTU conn = (IConnectionTypeGenericModbusRTU)device.getConnectionType(ConnectionTypes.GenericModbusRTU);
		
		connection = conn;
		
		connection.setCommportName(cbCommport.getSelectedItem().toString());
		connection.setBaudrate(Integer.valueOf(Integer.parseInt(cbSpeed.getSelectedItem().toString())));
		connection.setSlaveAddress(((Integer)spSlaveAddress.getValue()).shortValue());
		connection.setTimeout(((Integer)spTimeOut.getValue()).intValue());
		connection.setMaxRetryCount(((Integer)spMaxRetry.getValue()).intValue());
		connection.setPreferredUpdateInterval(((Integer)spUpdateInterval.getValue()).intValue());
		
		pnlConnTestParams.setupConnectionType(connection);
		
		return connection;
	}

    @Override
    public void setupConnectionType(IDevice device)
    {
        // The device gets back its own connection object, now carrying the form values.
        device.setConnectionType(getConnection(device));
    }
    
    @Override
    public void setConnectionType(IConnectionType conn)
    {
        // Loads stored settings into the widgets; the cast expects a generic Modbus RTU
        // connection. New spinner models replace the constructor's: slave address 0..255, timeout
        // and retry count 0..Integer.MAX_VALUE, update interval 200..10000 in steps of 50. A
        // stored value outside its range makes the SpinnerNumberModel constructor throw
        // IllegalArgumentException, e.g. an update interval of 100.
        IConnectionTypeGenericModbusRTU modbusRTUConn = (IConnectionTypeGenericModbusRTU)conn;          
        cbCommport.setSelectedItem(modbusRTUConn.getCommportName());
        cbSpeed.setSelectedItem(modbusRTUConn.getBaudrate());
        spSlaveAddress.setModel(new SpinnerNumberModel(modbusRTUConn.getSlaveAddress(),0,255,1));
        spTimeOut.setModel(new SpinnerNumberModel(modbusRTUConn.getTimeout(),0,Integer.MAX_VALUE,1));
        spMaxRetry.setModel(new SpinnerNumberModel(modbusRTUConn.getMaxRetryCount(),0,Integer.MAX_VALUE,1));
        spUpdateInterval.setModel(new SpinnerNumberModel(modbusRTUConn.getPreferredUpdateInterval(), 200,10000,50));
        
        // The nested panel loads its own part of the same connection.
        pnlConnTestParams.setConnectionType(conn);
    }

    /**
     * Action behind the Test button. It checks that a port is chosen, then runs a live connection
     * test off the event thread while the button is disabled and the progress bar runs.
     */
    private class TestAction extends TelranixAction
    {
        public TestAction()
        {
            // The icon and mnemonic are set once; only the name changes when the language does.
            URL imgURL = this.getClass().getResource("/de/telranix/pasw/application/images/icon_ping.png");
            
            putValue (MNEMONIC_KEY, (int)'A');
            updateLanguage();
            putValue(SMALL_ICON, new ImageIcon(imgURL));
        }
        
        @Override
        public void updateLanguage()
        {
            putValue (NAME, ResourceTool.getResource("TCPConnectionPanel.Test")); 
        }

        @Override
        public void run()
        {
            // This check runs first because runtest calls toString on the selected port and would
            // fail on a null selection.
            if (cbCommport.getSelectedItem() == null)
            {
                String sErr = ResourceTool.getResource("RS485ConnectionPanel.CommportNotSelected");
                JOptionPane.showMessageDialog(RS485GenericModbusConnectionPanel.this,
                        sErr, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
            }
            else 
            {
                runtest();
            }
        }
        
        private void runtest()
        {
            // Disabling the button before the thread starts keeps a second test from starting
            // until the finally block below enables it again.
            btnTest.setEnabled(false);
            // The progress bar shows the port under test as its text.
            progress.setString(cbCommport.getSelectedItem().toString());
            progress.setVisible(true);
            progress.setIndeterminate(true);
            // The test runs on its own thread so the dialog stays responsive while the device is
            // queried.
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        //Connect device with the configured connection
                        IConnectionTypeGenericModbusRTU connectionType = RS485GenericModbusConnectionPanel.this.getConnection(m_Device);
                        // The nested finally blocks close the service before the connection. They
                        // close the connection even when setting it on the device or using the
                        // service throws.
                        try
                        {
                            m_Device.setConnectionType(connectionType);
                            ISystemInfoService systemInfoService = (ISystemInfoService) m_Device.getService(ISystemInfoService.class);

                            // With no system info service, no dialog appears. The connection is
                            // still set on the device and closed.
                            if (systemInfoService != null)
                            {
                                try
                                {
                                    systemInfoService.reset();
                                    // Shows the device data to the user with this panel as the
                                    // parent, while the service is still open.
                                    DeviceInfoTool.showDeviceInfo(RS485GenericModbusConnectionPanel.this, systemInfoService);
                                }
                                finally
                                {
                                    systemInfoService.closeService();
                                }
                            }
                        }
                        finally
                        {
                            connectionType.close();
                        }
                    }
                    catch (IOException ioe)
                    {
                        // The message is the localized failure text, followed by a newline and the
                        // exception message when that is not empty. An IOException with message
                        // "timeout" yields the failure text, a line break, then "timeout"; with a
                        // null message only the failure text remains.
                        String sErr = ResourceTool.getResource("RS485ConnectionPanel.TestNotOK");
                        StringBuilder buf = new StringBuilder(sErr);
                        if (ioe.getMessage() != null && !ioe.getMessage().isEmpty())
                        {
                            buf.append('\n');
                            buf.append(ioe.getMessage());
                        }
                        showTestError(buf.toString());
                    }
                    catch (Exception ex)
                    {
                        // Any other exception, including runtime exceptions from the device calls,
                        // gets the same message format as an IOException.
                        String sErr = ResourceTool.getResource("RS485ConnectionPanel.TestNotOK");
                        StringBuilder buf = new StringBuilder(sErr);
                        if (ex.getMessage() != null && !ex.getMessage().isEmpty())
                        {
                            buf.append('\n');
                            buf.append(ex.getMessage());
                        }
                        showTestError(buf.toString());
                    }
                    finally
                    {
                        // Runs after success or failure. The UI reset is queued on the event
                        // thread because Swing components must be changed there.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                progress.setVisible(false);
                                progress.setString("");
                                btnTest.setEnabled(true);
                            }
                        });
                    }
                }
            };
            // The thread name carries the port, e.g. ConnectionTestCOM1 for port COM1. The thread
            // is not joined; its results come back only through invokeLater.
            Thread t = new Thread(r, "ConnectionTest" +cbCommport.getSelectedItem().toString());
            t.start();
        }

        /**
         * Called from the test thread, so the dialog is posted to the event thread. g_ErrorTitle
         * is read when the dialog actually appears.
         */
        private void showTestError(final String sMsg)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    JOptionPane.showMessageDialog(RS485GenericModbusConnectionPanel.this,
                            sMsg, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
                }
            });
        }
        
    }

    private class OKAction extends DialogAction
    {
        public OKAction()
        {
            updateLanguage();
        }

        /**
         * With a port chosen, the dialog is closed with true. Otherwise closeDialog gets false and
         * an error dialog reports that no port is selected.
         */
        public void run()
        {
            if(cbCommport.getSelectedItem() != null)
            {
                this.closeDialog(true);
            }
            else
            {
                this.closeDialog(false);
                String sErr = ResourceTool.getResource("RS485ConnectionPanel.CommportNotSelected");
                JOptionPane.showMessageDialog(RS485GenericModbusConnectionPanel.this, 
                        sErr
                        , g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
            }
        }

        @Override
        public void updateLanguage()
        {
            putValue (NAME, ResourceTool.getResource("PASW.OK")); 
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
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

        lbCommport.setText("jLabel1");

        // The constructor replaces this model with a PortComboBoxModel built from the connection
        // type.
        cbCommport.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lbBaudrate.setText("jLabel1");

        // The constructor replaces this model with a SpeedComboboxModel.
        cbSpeed.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lbSlaveAdress.setText("jLabel1");

        lbTimeOut.setText("jLabel1");

        lbMaxRetry.setText("jLabel1");

        btnTest.setText("Test ");
        btnTest.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnTest.setMaximumSize(new java.awt.Dimension(265, 25));

        progress.setStringPainted(true);

        lbUpdateInterval.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the labels form one column and the inputs a second column that stretches
        // from 337 pixels. The progress bar, parameter panel and header span the full width, and
        // the Test button is pushed to the right edge.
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
                .addComponent(progress, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addContainerGap(10, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(326, Short.MAX_VALUE)
                .addComponent(btnTest, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlConnTestParams, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jXHeader1, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Top to bottom: rows for port, baud rate, slave address, timeout, retries and update
        // interval, then the 108-pixel parameter panel, the Test button, the progress bar and the
        // header. The header is the only part given room to grow in height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbCommport)
                    .addComponent(cbCommport, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbBaudrate)
                    .addComponent(cbSpeed, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbSlaveAdress)
                    .addComponent(spSlaveAddress, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbTimeOut)
                    .addComponent(spTimeOut, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMaxRetry)
                    .addComponent(spMaxRetry, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbUpdateInterval)
                    .addComponent(spUpdateInterval, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlConnTestParams, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTest, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addComponent(progress, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jXHeader1, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnTest;
    /**
     * Raw combo box type. The constructor installs the models; cbSpeed's model holds Integer baud
     * rates.
     */
    private javax.swing.JComboBox cbCommport;
    private javax.swing.JComboBox cbSpeed;
    private org.jdesktop.swingx.JXHeader jXHeader1;
    private javax.swing.JLabel lbBaudrate;
    private javax.swing.JLabel lbCommport;
    private javax.swing.JLabel lbMaxRetry;
    private javax.swing.JLabel lbSlaveAdress;
    private javax.swing.JLabel lbTimeOut;
    private javax.swing.JLabel lbUpdateInterval;
    private de.telranix.pasw.application.ui.device.connection.ConnectionTestParamPanel pnlConnTestParams;
    private javax.swing.JProgressBar progress;
    private javax.swing.JSpinner spMaxRetry;
    private javax.swing.JSpinner spSlaveAddress;
    private javax.swing.JSpinner spTimeOut;
    private javax.swing.JSpinner spUpdateInterval;
    // End of variables declaration//GEN-END:variables
    
}
