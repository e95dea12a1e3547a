/*
 * Shows a Swing panel where the user picks the comm port, baudrate, slave address and retry count
 * for a device's M-Bus connection, and can test that connection. The constructor builds the
 * widgets, then loads localized texts and the test action, then fills the port and speed lists
 * from the device's M-Bus connection type. getConnection copies the current widget values into
 * that connection object; both setupConnectionType and the test thread go through it. The test
 * runs on its own thread, and every change to the widgets after the test is passed back to the
 * event thread with invokeLater.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.DeviceInfoTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.connection.mbus.MBusPortComboBoxModel;
import de.telranix.pasw.application.ui.device.connection.mbus.MBusSpeedComboBoxModel;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * M-Bus Connection <br>
 */
public class MBusConnectionPanel extends JPanel implements
        ITelranixPanel, IConnectionPanel {
    /** Border to be shown on errors. */
    private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
    /** Title of error dialogs */
    private static String g_ErrorTitle = "";
    /**Device**/
    private final IDevice m_Device;
	/** <code>true</code> if commport is available. */
	private final boolean m_CommportAvail;
	/** <code>true</code> if speed (baudrate) is available. */
	private final boolean m_SpeedAvail;

	
    /** Test connection button */
    private JButton btnTest;
    
    /**Picklist commport*/
    private JComboBox cbCommport;
    
    /**Picklist Speed (baudrate)*/
    private JComboBox cbSpeed;
    
    /**Label Commport*/
    private JLabel lbCommport;
    /**Label Baudrate*/
    private JLabel lbBaudrate;
    /**Label SlaveAddress*/
    private JLabel lbSlaveAdress;
    /**Label RetryCount*/
    private JLabel lbRetryCount;
    
    /**Spinner Slave address*/
    private JSpinner spSlaveAddress;
    /**Spinner maximum of retry count*/
    private JSpinner spMaxRetry;
    
    
    /**Progressbar */
    private JProgressBar progress;
    /**
     * Constructor
     * 
     */
    public MBusConnectionPanel (final IDevice device) {
        m_Device = device;
		// The cast expects the device to return an IConnectionTypeMBus for ConnectionTypes.MBus,
		// or a ClassCastException is thrown; this object supplies the port and speed lists below.
		final IConnectionTypeMBus connectiontype = (IConnectionTypeMBus)m_Device
			.getConnectionType(ConnectionTypes.MBus);
        // initComponents must run before updateLanguage, which installs the action on btnTest and
        // sets label texts on the widgets created there.
        initComponents();
        updateLanguage();
        
        //commport
        cbCommport.setModel(new MBusPortComboBoxModel(connectiontype));
		// An empty port list gets the red border and no selection, and the flag stays false; each
		// branch assigns the final flag exactly once.
		if (cbCommport.getModel().getSize() == 0) {
			m_CommportAvail = false;
			cbCommport.setBorder(FAILURE_BORDER);
		} else {
			// Selecting the first entry makes sure getSelectedItem is not null when getConnection
			// or the test reads the port.
			cbCommport.setSelectedIndex(0);
			m_CommportAvail = true;
		}
        //Speed (baudrate)
        cbSpeed.setModel(new MBusSpeedComboBoxModel(connectiontype));
		if (cbSpeed.getModel().getSize() == 0) {
			m_SpeedAvail = false;
			cbSpeed.setBorder(FAILURE_BORDER);
		} else {
			cbSpeed.setSelectedIndex(0);
			m_SpeedAvail = true;
		}
		//slave address
		spSlaveAddress.setModel(new SpinnerNumberModel(1, 1, 255, 1));
		//count of retries
		spMaxRetry.setModel(new SpinnerNumberModel(3, 1, Integer.MAX_VALUE, 1));
		
        //Test button, nur freigeben wenn commport UND speed (baudrate) vorhanden
		if (m_CommportAvail && m_SpeedAvail) {
            // getAction returns the TestAction set in updateLanguage; the test stays disabled
            // unless both the port list and the speed list have entries.
            btnTest.getAction().setEnabled(true);
        } else {
            btnTest.getAction().setEnabled(false);
        }
    }//MBusConnectionPanel
    
    /**
     * Initialize the components
     */
    private void initComponents () {
    	lbCommport = new JLabel();
    	cbCommport = new JComboBox();
    	lbBaudrate = new JLabel();
    	cbSpeed = new JComboBox();
    	lbSlaveAdress = new JLabel();
        btnTest = new JButton();
        lbRetryCount = new JLabel();
        spSlaveAddress = new JSpinner();
        spMaxRetry = new JSpinner();
        progress = new JProgressBar();

        lbCommport.setText("aaaaaaaaa");

        // These models and the label texts in this method are placeholders; the constructor and
        // updateLanguage replace them.
        cbCommport.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lbBaudrate.setText("jLabel1");

        cbSpeed.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lbSlaveAdress.setText("jLabel1");

        btnTest.setText("Test ");
        btnTest.setHorizontalAlignment(SwingConstants.LEFT);
        btnTest.setMaximumSize(new Dimension(265, 25));

        lbRetryCount.setText("jLabel1");

        // With string painting on, the bar shows the text set by TestAction.run, which is the port
        // name during a test.
        progress.setStringPainted(true);

        // Horizontally, a column of labels sits beside a column of controls, with the progress bar
        // and the test button right-aligned below them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(progress, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lbCommport)
                            .addComponent(lbBaudrate)
                            .addComponent(lbSlaveAdress)
                            .addComponent(lbRetryCount))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cbSpeed, 0, 147, Short.MAX_VALUE)
                            .addComponent(cbCommport, 0, 147, Short.MAX_VALUE)
                            .addComponent(spSlaveAddress, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                            .addComponent(spMaxRetry, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)))
                    .addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertically, each label shares a baseline with its control in one row, followed by the
        // button and then the progress bar.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbCommport)
                    .addComponent(cbCommport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbBaudrate)
                    .addComponent(cbSpeed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbSlaveAdress)
                    .addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbRetryCount)
                    .addComponent(spMaxRetry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// initComponents

    /**
     * {@inheritDoc}
     */
    public void updateLanguage () {
        // Each call creates a new TestAction, so the button's action is replaced, and setAction
        // copies that action's name and icon onto the button.
        btnTest.setAction(new TestAction());
        
        lbCommport.setText(ResourceTool.getResource("MBusConnectionPanel.Commport"));
        lbBaudrate.setText(ResourceTool.getResource("MBusConnectionPanel.Baudrate"));
        lbSlaveAdress.setText(ResourceTool.getResource("MBusConnectionPanel.SlaveAddress"));
        lbRetryCount.setText(ResourceTool.getResource("MBusConnectionPanel.RetryCount"));
        // g_ErrorTitle is static, so every instance of this panel shares the title from the most
        // recent updateLanguage call.
        g_ErrorTitle = ResourceTool.getResource("PASW.Error");      
        
    }// updateLanguage

    /**
     * {@inheritDoc}
     */
    public String getTitle () {
        return ""; // $NON-NLS-1$
    }// getTitle

    /**
     * {@inheritDoc}
     */
    public DialogAction getOKAction () {
        // The panel supplies no OK or cancel action of its own; both getters return null.
        return null;
    }// getOKAction

    /**
     * {@inheritDoc}
     */
    public DialogAction getCancelAction () {
        return null;
    }// getCancelAction

    /**
     * {@inheritDoc}
     */
    public String getHelpID () {
        return null;
    }// getHelpID


    /**
     * {@inheritDoc}
     */
    public void setupConnectionType (IDevice device) {
        // getConnection writes the widget values into the device's existing M-Bus connection,
        // which is then set on the device again.
        device.setConnectionType(getConnection(device));
    }//setupConnectionType
    

    /**
     * {@inheritDoc}
     */
    public void setConnectionType (IConnectionType connectionType) {
        // The cast requires an M-Bus connection type; the combo boxes take whatever matching item
        // their models accept for the stored port and baudrate.
        final IConnectionTypeMBus mbus = (IConnectionTypeMBus)connectionType;
        cbCommport.setSelectedItem(mbus.getCommportName());
        cbSpeed.setSelectedItem(mbus.getBaudrate());
        // New spinner models carry the stored values over; SpinnerNumberModel throws
        // IllegalArgumentException if a value is out of range, for example a stored slave address
        // of 0.
        spSlaveAddress.setModel(new SpinnerNumberModel(mbus.getSlaveAddress(), 1, 255, 1));
        spMaxRetry.setModel(new SpinnerNumberModel(mbus.getMaxRetryCount(), 1, Integer.MAX_VALUE, 1));
    }//setConnectionType
    
    /**
     * Changes and returns the connection object the device already holds instead of creating a new
     * one; both combo boxes need a selected item.
     */
    private IConnectionTypeMBus getConnection(IDevice device){		
		final IConnectionTypeMBus connection = (IConnectionTypeMBus)device
			.getConnectionType(ConnectionTypes.MBus);
    	connection.setCommportName(cbCommport.getSelectedItem().toString());
    	// The speed item's text is parsed as an int, so "9600" becomes 9600; text that is not a
    	// number throws NumberFormatException.
    	connection.setBaudrate(Integer.parseInt(cbSpeed.getSelectedItem().toString()));
    	// The spinner holds an Integer within 1..255, so narrowing it to short keeps the value.
    	connection.setSlaveAddress(((Integer)spSlaveAddress.getValue()).shortValue());
    	connection.setMaxRetryCount((Integer)spMaxRetry.getValue());
        return connection;
    }
    /**
     * Verbindung testen
     */
    private class TestAction extends TelranixAction {

        /**
         * Constructor
         */
        public TestAction () {
            // The leading slash makes the icon path absolute, resolved from the classpath root
            // instead of this class's package.
            final URL imageUrl = getClass().getResource(
                            "/de/telranix/pasw/application/images/icon_ping.png"); // $NON-NLS-1$
            // "MnemonicKey", "SmallIcon" and "Name" are the string values of Action.MNEMONIC_KEY,
            // Action.SMALL_ICON and Action.NAME.
            putValue("MnemonicKey", KeyEvent.VK_A);
            updateLanguage();
            putValue("SmallIcon", new ImageIcon(imageUrl)); // $NON-NLS-1$
        }

        /**
         * {@inheritDoc}
         */
        public void updateLanguage () {
            // The button label uses the test text stored under the TCPConnectionPanel resource
            // key.
            putValue("Name", ResourceTool.getResource("TCPConnectionPanel.Test")); // $NON-NLS-1$ // $NON-NLS-2$
        }

        /**
         * {@inheritDoc}
         */
        public void run () {
            // The work runs off the event thread so that opening the connection and reading the
            // device does not block the UI.
            final Runnable test = new Runnable() {

                public void run () {
                    try {
                        // The widget values are read here, on the test thread, once the thread has
                        // started.
                        final IConnectionTypeMBus connection = getConnection(m_Device);
                        m_Device.setConnectionType(connection);
                        // If the device offers no system info service, nothing is shown and no
                        // error is reported; the connection is still closed.
                        ISystemInfoService sysInfo = m_Device.getService(ISystemInfoService.class);
                        try {
                            if (sysInfo != null) {
                                try {
                                    // The service is reset before its info is shown, and
                                    // closeService runs even when showing the info fails.
                                    sysInfo.reset();
                                    DeviceInfoTool.showDeviceInfo(MBusConnectionPanel.this, sysInfo);
                                } finally {
                                    sysInfo.closeService();
                                }
                            }
                        } finally {
                            // The outer finally closes the connection whether the service step
                            // succeeded or threw.
                            connection.close();
                        }
                    } catch (IOException ex) {
                        // The message is the localized failure text, plus a new line and the
                        // exception message when that message is neither null nor empty.
                        final StringBuilder text = new StringBuilder();
						text
							.append(ResourceTool
								.getResource("MBusConnectionPanel.TestNotOK")); // $NON-NLS-1$
                        if ((ex.getMessage() != null) && !ex.getMessage().equals("")) { //$NON-NLS-1$
                            text.append('\n');
                            text.append(ex.getMessage());
                        }
                        showTestError(text.toString());
                        // The finally block below still runs after this return, so the progress
                        // bar and button are reset on I/O failures as well.
                        return;
                    }catch(Exception ex){
                        final StringBuilder text = new StringBuilder();
                        System.err.println("TestNotOK");
                        text.append(ResourceTool.getResource("MBusConnectionPanel.TestNotOK")); //$NON-NLS-1$
                        if ((ex.getMessage() != null) && !ex.getMessage().equals("")) { //$NON-NLS-1$
                            text.append('\n');
                            text.append(ex.getMessage());
                        }
                        showTestError(text.toString());
                        
                    } finally {
                        // Posted to the event thread in every outcome, this hides the progress
                        // bar, clears its text and enables the button again.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run () {
                                progress.setVisible(false);
                                progress.setString("");
                                btnTest.setEnabled(true);
                            }
                        });
                    }
                }

            };
			// The thread name joins "ConnectionTest" with the selected port's text.
			final Thread thread = new Thread(
				test,
				"ConnectionTest" + cbCommport.getSelectedItem().toString()); // $NON-NLS-1$
            // The button is disabled to stop a second test from starting. It is
            // re-enabled from the test thread's finally block in every outcome.
            btnTest.setEnabled(false);
            // The bar shows the port name and runs indeterminate, because the test reports no
            // progress steps.
            progress.setString(cbCommport.getSelectedItem().toString());//( comm port)
            progress.setVisible(true);
            progress.setIndeterminate(true);
            thread.start();
        }

        /**
         * showTestError is called from the test thread, so the dialog is posted to the event
         * thread, and g_ErrorTitle is read when the dialog appears.
         */
        private void showTestError (final String text) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run () {
                    JOptionPane.showMessageDialog(MBusConnectionPanel.this,
                        text, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
                }
            });
        }
    }// TestAction
}// MBusConnectionPanel
