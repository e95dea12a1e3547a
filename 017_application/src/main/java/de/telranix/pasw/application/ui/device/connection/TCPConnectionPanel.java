/*
 * Lets the user enter a host name and a timeout for a device's TCPHost connection type, and test
 * them on a background thread. setConnectionType fills the fields from a connection type, and
 * setupConnectionType writes them back to a device. The OK action closes the dialog with true only
 * when the host field holds non-blank text. The Test button's action and a document listener on
 * the host field keep the button disabled while the field is blank or a test is running. The test
 * thread hands its error dialogs and the final reset of the button and progress bar back to the
 * Swing event thread.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.DeviceInfoTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * proovides connection paratemters for TCP-Connection
 *
 */
public class TCPConnectionPanel extends JPanel implements ITelranixPanel, IConnectionPanel {

	/**
	 * Static, so every panel of this class shares one error title, and each updateLanguage call
	 * overwrites it; it stays empty until the first updateLanguage, which the constructor makes.
	 */
	private static String g_ErrorTitle = "";

	private final DialogAction m_OKAction;
	/**
	 * The Test action reconfigures and queries this device, while setupConnectionType works on
	 * whatever device it is given.
	 */
	private final IDevice m_Device;

	private JButton btnTest;

	private JLabel lbHost;

	private JLabel lbTimeout;

	/**
	 * Visible only while a test runs; checkValue uses its visibility to tell that a test is in
	 * progress.
	 */
	private JProgressBar progress;
	private JSpinner spTimeout;
	private JTextField tfHost;
	
	/**
	 * Creates new form TCPConnectionPanel
	 *
	 */
	public TCPConnectionPanel(IDevice device) {
		// OKAction's constructor only sets its name from the resources and touches no component,
		// so it can be built before initComponents.
		m_OKAction = new OKAction();
		m_Device = device;
		initComponents();
		progress.setVisible(false);
		// This installs the TestAction on btnTest, disabled while the host field is still empty.
		updateLanguage();
		// The listener is added only after updateLanguage, because checkValue calls
		// btnTest.getAction(), which is null until a TestAction is installed.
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

		// Placeholder text; updateLanguage replaces both labels with resource strings.
		lbHost.setText("jLabel1");

		lbTimeout.setText("jLabel1");

		btnTest.setText("Test ");
		btnTest.setHorizontalAlignment(SwingConstants.LEFT);
		btnTest.setMaximumSize(new java.awt.Dimension(265, 25));

		progress.setStringPainted(true);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Labels share one column and the host and timeout fields share another, 6 pixels to the
		// right. -1 is GroupLayout.DEFAULT_SIZE, so the fields prefer 160 pixels and can grow
		// without bound, and the progress bar prefers 206.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
				.addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(progress, -1, 206, Short.MAX_VALUE)
				.addComponent(btnTest, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbHost).addComponent(lbTimeout)).addGap(6, 6, 6)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(spTimeout, -1, 160, Short.MAX_VALUE)
								.addComponent(tfHost, -1, 160, Short.MAX_VALUE))))
				.addContainerGap()));
		// Rows stack top to bottom as host, timeout, Test button and progress bar, and any
		// leftover height goes to the trailing gap.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tfHost, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(lbHost))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbTimeout).addComponent(spTimeout, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnTest, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(progress, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(-1, Short.MAX_VALUE)));
	}

	/**
	 * The first call gives the Test button its TestAction; later calls only update its text, so
	 * the button keeps its enabled state.
	 */
	public void updateLanguage() {
		if (btnTest.getAction() == null) {
			btnTest.setAction(new TestAction());
		} else {
			((TestAction) btnTest.getAction()).updateLanguage();
		}
		// Enabled only for non-blank host text; for example "  " trims to empty and disables the
		// action.
		btnTest.getAction().setEnabled(!tfHost.getText().trim().isEmpty());
		lbHost.setText(ResourceTool.getResource("TCPConnectionPanel.Host"));
		lbTimeout.setText(ResourceTool.getResource("TCPConnectionPanel.TimeOut"));
		g_ErrorTitle = ResourceTool.getResource("PASW.Error");
	}

	public String getTitle() {
		return "";
	}

	public DialogAction getOKAction() {
		return m_OKAction; }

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
			// Whitespace counts as empty: a host of "  " closes the dialog with false and then
			// shows the HostNotGiven error.
			if (!tfHost.getText().trim().isEmpty()) {
				closeDialog(true);
			} else {
				closeDialog(false);
				// show a message box
				String message = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
				JOptionPane.showMessageDialog(TCPConnectionPanel.this , message, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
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
		IConnectionTypeTCPHost connection = null;
		// The device must return an IConnectionTypeTCPHost for ConnectionTypes.TCPHost, or the
		// cast throws ClassCastException; the timeout cast likewise needs the spinner to hold an
		// Integer.
		IConnectionType connectionType = device.getConnectionType(ConnectionTypes.TCPHost);
		connection = (IConnectionTypeTCPHost) connectionType;
		connection.setHostName(tfHost.getText());
		connection.setTimeout((Integer) spTimeout.getValue());
		device.setConnectionType(connectionType);
	}

	/**
	 * Sets the ConnectionType with these dialog properties
	 * @param connectionType
	 */
	public void setConnectionType(IConnectionType connectionType) {
		IConnectionTypeTCPHost connection = (IConnectionTypeTCPHost) connectionType;
		// Setting the text fires the host-field listener, so the Test button's state follows the
		// loaded host name.
		tfHost.setText(connection.getHostName());
		// The new model limits the timeout to 0..Integer.MAX_VALUE in steps of 1;
		// SpinnerNumberModel throws IllegalArgumentException for a loaded timeout outside that
		// range, such as -1.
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
			// All three document events end here. Because the button is bound to its action, this
			// call also changes the button, which the next line then corrects.
			btnTest.getAction().setEnabled(!tfHost.getText().trim().isEmpty());
			// While a test runs (progress bar shown) the button stays disabled.
			btnTest.setEnabled(btnTest.getAction().isEnabled() && !progress.isVisible());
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
			// The inputs are read on the event thread and captured as finals, so the worker thread
			// never reads the Swing components.
			final String host = tfHost.getText();
			final Integer timeout = (Integer) spTimeout.getValue();
			progress.setString(host);
			progress.setVisible(true);
			progress.setIndeterminate(true);
			btnTest.setEnabled(false);
			Runnable threadRunnable = new Runnable() {

				public void run() {
					try {
						// The name is resolved first, so an unknown host fails with
						// UnknownHostException before the device's connection type is changed.
						if (host != null && !host.isEmpty()) {
							// Prüfen ob Host erreichbar ist
							InetAddress.getByName(host);
							
							// The values go straight into m_Device's connection type, so a test
							// leaves them set on the device.
							IConnectionTypeTCPHost connection = (IConnectionTypeTCPHost) m_Device.getConnectionType(ConnectionTypes.TCPHost);
							connection.setHostName(host);
						connection.setTimeout(timeout);
							m_Device.setConnectionType(connection);

							// Abfragen Device
							ISystemInfoService serviceCheck = m_Device.getService(ISystemInfoService.class);
							// The nested finally blocks run closeService even if reset or
							// showDeviceInfo throws, and then close the connection, also when no
							// service was found.
							try {
								if (serviceCheck != null) {
									try {
										serviceCheck.reset();
										DeviceInfoTool.showDeviceInfo(TCPConnectionPanel.this, serviceCheck);
									} finally {
										serviceCheck.closeService();
									}
								}
							} finally {
								connection.close();
							}
						}
					} catch (UnknownHostException ex) {
						// UnknownHostException is an IOException, so this handler must come before
						// the IOException one. The return still runs the finally block.
						String message = ResourceTool.getResource("TCPConnectionPanel.UnknownHost");
						// show a message box
						showError(message);
						return;
					} catch(IOException ex) {
						String message = ResourceTool.getResource("TCPConnectionPanel.TestNotOK");
						// If the exception carries the message "refused", the dialog shows the
						// TestNotOK text, a line break, then "refused"; a null or empty message
						// leaves only the resource text.
						StringBuilder errorMessage = new StringBuilder(message);
						if(ex.getMessage()!=null && !ex.getMessage().isEmpty()){
							errorMessage.append('\n');
							errorMessage.append(ex.getMessage());
						}
						// show a message box
						showError(errorMessage.toString());
					} finally {
						// This runs on every exit, including the return above and unchecked
						// exceptions. The button gets back its action's state, so a host field
						// that was blanked during the test keeps it disabled.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								btnTest.setEnabled(btnTest.getAction().isEnabled());
								progress.setVisible(false);
								progress.setString("");
							}
						});
					}
				}
			};
			// The thread name is "ConnectionTest" followed directly by the host, so host "device1"
			// gives "ConnectionTestdevice1".
			Thread testThread = new Thread(threadRunnable, "ConnectionTest" + host);
			testThread.start();
		}

		/**
		 * Called from the test thread, so the modal dialog is posted to the event thread instead
		 * of being shown directly.
		 */
		private void showError(final String message) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(TCPConnectionPanel.this, message, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
				}
			});
		}
	}

}
