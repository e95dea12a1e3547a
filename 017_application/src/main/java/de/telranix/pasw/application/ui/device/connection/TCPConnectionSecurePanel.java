/*
 * Lets the user enter host, timeout, username, password and an encrypted flag for a device's
 * TCPHostSecure connection type, and test them on a background thread. setConnectionType copies a
 * connection type's values into the fields, and setupConnectionType copies the fields back into a
 * device. The OK action closes the dialog with true only for non-blank host text; otherwise it
 * closes with false and shows an error. updateLanguage installs a fresh TestAction on the Test
 * button and renames every label and both actions. A document listener on the host field enables
 * the test only for non-blank text. A running test disables the button and shows the progress bar
 * until the worker thread's finally block restores them on the event thread.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.DeviceInfoTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * provides connection parameters for a secure TCP-Connection
 *   
 */
public class TCPConnectionSecurePanel extends JPanel implements ITelranixPanel, IConnectionPanel {
	/**
	 * Static, so all panels of this class share one title; each updateLanguage call replaces it,
	 * and it stays empty before the constructor calls updateLanguage.
	 */
	private static String g_ErrorTitle = "";
	private final DialogAction m_OKAction;
	/**
	 * The device that the Test action writes the entered values into and queries.
	 */
	private final IDevice m_Device;
	private JButton btnTest;
	private JCheckBox cbEncrypt;
	private JLabel lbHost;
	private JLabel lbPassword;
	private JLabel lbTimeout;
	private JLabel lbUserName;
	/**
	 * Shown only while a test thread is running.
	 */
	private JProgressBar progress;
	private JSpinner spTimeout;
	private JTextField tfHost;
	private JPasswordField tfPassword;
	private JTextField tfUsername;
    
	/**
	 * Creates new form TCPConnectionSecurePanel
	 * 
	 */
    public TCPConnectionSecurePanel(IDevice device) {
    	// m_OKAction must exist before the updateLanguage call below, because that method calls
    	// m_OKAction.updateLanguage.
    	m_OKAction = new OKAction();       
    	m_Device = device;
        initComponents();
        progress.setVisible(false);
        // Installs the TestAction on btnTest, disabled while the host field is still empty.
        updateLanguage();
        // Added after updateLanguage because checkValue calls btnTest.getAction(), which is null
        // until updateLanguage sets it.
        tfHost.getDocument().addDocumentListener(new TextFieldChanchedListener());
        tfHost.setText("");
    }
    
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		lbHost = new JLabel();
		tfHost = new JTextField();
		lbTimeout = new JLabel();
		spTimeout = new JSpinner();
		btnTest = new JButton();
		progress = new JProgressBar();
		lbUserName = new JLabel();
		tfUsername = new JTextField();
		lbPassword = new JLabel();
		cbEncrypt = new JCheckBox();
		tfPassword = new JPasswordField();
		lbHost.setText("jLabel1");
		lbTimeout.setText("jLabel1");
		btnTest.setText("Test ");
		btnTest.setHorizontalAlignment(SwingConstants.LEFT);
		btnTest.setMaximumSize(new java.awt.Dimension(265, 25));
		progress.setStringPainted(true);
		lbUserName.setText("jLabel1");
		// updateLanguage replaces the label and checkbox texts, and setConnectionType overwrites
		// the username and password contents.
		tfUsername.setText("jTextField1");
		lbPassword.setText("jLabel2");
		cbEncrypt.setText("jCheckBox1");
		tfPassword.setText("jPasswordField1");
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The checkbox, Test button and progress bar span the full width, preferring 376 pixels.
		// The labels form one column, and 6 pixels to the right the four inputs form another that
		// prefers 330 pixels and can grow.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addComponent(cbEncrypt, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
							.addComponent(lbHost)
							.addComponent(lbTimeout)
							.addComponent(lbUserName)
							.addComponent(lbPassword))
						.addGap(6, 6, 6)
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
							.addComponent(spTimeout, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
							.addComponent(tfHost, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
							.addComponent(tfUsername, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
							.addComponent(tfPassword, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)))
					.addComponent(btnTest, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(progress, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Rows stack as host, timeout, username, password, checkbox, Test button and progress bar,
		// and any leftover height goes to the trailing gap.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(lbHost))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbTimeout)
					.addComponent(spTimeout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbUserName)
					.addComponent(tfUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbPassword)
					.addComponent(tfPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(cbEncrypt)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}    

	public void updateLanguage() {   
		// Each call installs a new TestAction and replaces the previous one; the next line sets
		// its enabled state from the trimmed host text.
		btnTest.setAction(new TestAction());
		btnTest.getAction().setEnabled(!tfHost.getText().trim().isEmpty());
		lbHost.setText(ResourceTool.getResource("TCPConnectionPanel.Host"));
		cbEncrypt.setText(ResourceTool.getResource("TCPConnectionPanel.Encrypted"));
		lbUserName.setText(ResourceTool.getResource("TCPConnectionPanel.Username"));
		lbPassword.setText(ResourceTool.getResource("TCPConnectionPanel.Password"));
		lbTimeout.setText(ResourceTool.getResource("TCPConnectionPanel.TimeOut"));
		g_ErrorTitle = ResourceTool.getResource("PASW.Error");
		// Renames the OK action too, so both buttons follow the current language.
		m_OKAction.updateLanguage();
	}
	
    public String getTitle() {
		return "";
	}
	
    public DialogAction getOKAction() {
		return m_OKAction;
	}

	public DialogAction getCancelAction() {
		return null;
	}

    public String getHelpID() {
		return null;
	}


	private class OKAction extends DialogAction {
		
		public OKAction() {
			updateLanguage();
		}

		/**
		 * {@inheritDoc} 
		 */
		@Override
		public void run() {
			// Only the host is checked: a host of "  " closes with false and shows HostNotGiven,
			// while blank username or password fields still pass.
			if (!tfHost.getText().trim().isEmpty()) {
				closeDialog(true);
			} else {
				closeDialog(false);
				// show a message box
				String message = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
				JOptionPane.showMessageDialog(TCPConnectionSecurePanel.this, message, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
			}
		}		
			
		@Override
		public void updateLanguage() {
			putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
		}
	}
	
	/**
	 * Sets the Device with his ConnectionSettings
	 * 
	 * @param device - Device with the ConnectionType
	 */
	public void setupConnectionType(IDevice device) {
		IConnectionTypeTCPHostSecure connection = null;
		// The device must return an IConnectionTypeTCPHostSecure for
		// ConnectionTypes.TCPHostSecure, or the cast fails with ClassCastException; the timeout
		// cast needs an Integer spinner value.
		IConnectionType connectionType = device.getConnectionType(ConnectionTypes.TCPHostSecure);
		connection = (IConnectionTypeTCPHostSecure) connectionType;
		connection.setHostName(tfHost.getText());
		connection.setUsername(tfUsername.getText());
		// JPasswordField hands back a char array, which is turned into a String for the connection
		// type.
		connection.setPassword(new String(tfPassword.getPassword()));
		connection.setEncrypted(cbEncrypt.isSelected());
		connection.setTimeout((Integer) spTimeout.getValue());
		// The same object that was just updated is set back on the device.
		device.setConnectionType(connectionType);
	}
	
	/**
	 * Sets the ConnectionType with these dialog properties
	 * @param connectionType
	 */
	public void setConnectionType(IConnectionType connectionType) {
		IConnectionTypeTCPHostSecure connection = (IConnectionTypeTCPHostSecure) connectionType;
		// Loading a non-empty host fires the document listener, so the Test action becomes
		// enabled.
		tfHost.setText(connection.getHostName());
		tfUsername.setText(connection.getUserName());
		tfPassword.setText(connection.getPassword());
		cbEncrypt.setSelected(connection.isEncrypted());
		// The new model limits the timeout to 0..Integer.MAX_VALUE in steps of 1;
		// SpinnerNumberModel rejects a stored value outside that range, such as -1, with
		// IllegalArgumentException.
		spTimeout.setModel(new SpinnerNumberModel(connection.getTimeout(), 0, Integer.MAX_VALUE, 1));
	}

	/**
	 * Listener which checks if 'tfHost' is empty
	 */
	private class TextFieldChanchedListener implements DocumentListener {
	
		public void insertUpdate(DocumentEvent e) {
			checkValue();
		}

		public void removeUpdate(DocumentEvent e) {
			checkValue();
		}

		public void changedUpdate(DocumentEvent e) {
			checkValue();
		}

		private void checkValue() {
			// The button is bound to this action through Swing's action support, so this one call
			// also enables or disables the button itself.
			btnTest.getAction().setEnabled(!tfHost.getText().trim().isEmpty());
		}

	}
	
	/**
	 * TestAction which checks if the Device is accessable on a TCP-Port
	 */
	private class TestAction extends TelranixAction {
	
		public TestAction() {
			URL url = getClass().getResource("/de/telranix/pasw/application/images/icon_ping.png");
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
			updateLanguage();
			putValue(Action.SMALL_ICON, new ImageIcon(url));
		}
	
		@Override
		public void updateLanguage() {
			putValue(Action.NAME, ResourceTool.getResource("TCPConnectionPanel.Test"));
		}
	
		@Override
		public void run() {
			// All five inputs are read on the event thread and kept in finals, so the worker
			// thread touches no component.
			final String host = tfHost.getText();
			final Integer timeout = (Integer) spTimeout.getValue();
			final String username = tfUsername.getText();
			final String password = new String(tfPassword.getPassword());
			final boolean encrypted = cbEncrypt.isSelected();
			progress.setString(host);
			progress.setVisible(true);
			progress.setIndeterminate(true);
			btnTest.setEnabled(false);
			Runnable threadRunnable = new Runnable() {
	
				public void run() {
					try {
						// Resolving the name first means an unknown host is reported before any
						// value is written into the device.
						if (host != null && !host.isEmpty()) {
							// Prüfen ob Host erreichbar ist
							InetAddress.getByName(host);
							
							// All five values go into m_Device's own connection type, so they
							// remain on the device after the test.
							IConnectionTypeTCPHostSecure connection = (IConnectionTypeTCPHostSecure) m_Device.getConnectionType(ConnectionTypes.TCPHostSecure);
							connection.setHostName(host);
							connection.setTimeout(timeout);
							connection.setUsername(username);
							connection.setPassword(password);
							connection.setEncrypted(encrypted);
							m_Device.setConnectionType(connection);
	
							// Abfragen Device
							ISystemInfoService serviceCheck = m_Device.getService(ISystemInfoService.class);
							// closeService runs even if reset or showDeviceInfo throws, and
							// connection.close runs afterwards in every case, also when the device
							// offers no ISystemInfoService.
							try {
								if (serviceCheck != null) {
									try {
										serviceCheck.reset();
										DeviceInfoTool.showDeviceInfo(TCPConnectionSecurePanel.this, serviceCheck);
									} finally {
										serviceCheck.closeService();
									}
								}
							} finally {
								connection.close();
							}
						}
					} catch (UnknownHostException ex) {
						// UnknownHostException extends IOException, so this handler has to precede
						// the IOException one. The return still runs the finally block.
						String message = ResourceTool.getResource("TCPConnectionPanel.UnknownHost");
						// show a message box
						showError(message);
						return;
					} catch(IOException ex) {
						String message = ResourceTool.getResource("TCPConnectionPanel.TestNotOK");
						// For an exception message of "timeout", the dialog shows the TestNotOK
						// text, then a line break, then "timeout"; a null or empty message adds
						// nothing.
						StringBuilder errorMessage = new StringBuilder(message);
						if(ex.getMessage()!=null && !ex.getMessage().isEmpty()){
							errorMessage.append('\n');
							errorMessage.append(ex.getMessage());
						}
						// show a message box
						showError(errorMessage.toString());
					} finally {
						// This runs on every exit from the worker, including the return above and
						// unchecked exceptions. It enables the Test button and hides and clears
						// the progress bar on the event thread.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								btnTest.setEnabled(true);
								progress.setVisible(false);
								progress.setString("");
							}
						});
					}
				}
			};
			// The name joins "ConnectionTest" and the host without a separator, so host "device1"
			// gives "ConnectionTestdevice1".
			Thread testThread = new Thread(threadRunnable, "ConnectionTest" + host);
			testThread.start();
		}

		/**
		 * Called from the worker thread, so the error dialog is queued onto the event thread with
		 * invokeLater.
		 */
		private void showError(final String message) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(TCPConnectionSecurePanel.this, message, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
				}
			});
		}
	
	}
}
