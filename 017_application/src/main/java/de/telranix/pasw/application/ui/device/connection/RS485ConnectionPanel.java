/*
 * Swing panel for a device's Modbus RTU connection settings: serial port, baud rate, slave
 * address, timeout and retry count. The constructor fills the port and speed lists from the
 * device's ModbusRTU connection type, outlines an empty list in red and disables the test action
 * unless both lists have entries. setConnectionType loads stored values into the widgets, and
 * setupConnectionType writes them back to the device. The test action copies the widget values
 * into the connection type and queries the device's system info service on a worker thread. Errors
 * and the widget reset are posted back to the event thread.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.DeviceInfoTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.ui.connection.serialconnection.PortComboBoxModel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class RS485ConnectionPanel extends JPanel implements ITelranixPanel,
		IConnectionPanel {

	/**
	 * Static, so every instance shares one title; it stays empty until some instance runs
	 * updateLanguage, and the latest call from any instance wins.
	 */
	private static String g_ErrorTitle = "";

	private JButton btnTest;
	private JComboBox cbCommport;
	private JComboBox cbSpeed;
	private JLabel lbBaudrate;
	private JLabel lbCommport;
	private JLabel lbMaxRetry;
	private JLabel lbSlaveAdress;
	private JLabel lbTimeOut;
	private JProgressBar progress;
	private JSpinner spMaxRetry;
	private JSpinner spSlaveAddress;
	private JSpinner spTimeOut;

	private final IDevice m_Device;
	/**
	 * Fixed at construction from the port list size and never refreshed, so ports that appear
	 * later do not re-enable the test action.
	 */
	private final boolean m_CommportAvail;
	private final boolean m_SpeedAvail;

	/**
	 * One border instance shared by both combo boxes and by all panels.
	 */
	private static final Border FAILURE_BORDER = new LineBorder(Color.RED);

	public RS485ConnectionPanel(IDevice device) {
		super();
		// Built before initComponents; its constructor calls OKAction's own updateLanguage, which
		// only sets the action name and touches no component.
		m_OKAction = new OKAction();
		m_Device = device;
		IConnectionTypeModbusRTU conntype = (IConnectionTypeModbusRTU) m_Device
				.getConnectionType(ConnectionTypes.ModbusRTU);
		initComponents();
		progress.setVisible(false);
		updateLanguage();
		// Replaces the placeholder model set in initComponents with the ports from the connection
		// type.
		cbCommport.setModel(new PortComboBoxModel(conntype));
		if (cbCommport.getModel().getSize() == 0) {
			m_CommportAvail = false;
			cbCommport.setBorder(FAILURE_BORDER);
		} else {
			cbCommport.setSelectedIndex(0);
			m_CommportAvail = true;
		}
		SpeedComboboxModel spmodel = new SpeedComboboxModel(conntype);
		cbSpeed.setModel(spmodel);
		if (cbSpeed.getModel().getSize() == 0) {
			m_SpeedAvail = false;
			cbSpeed.setBorder(FAILURE_BORDER);
		} else {

			// preselect 38400 baud if the port offers it
			int index = spmodel.getIndexOf(38400);
			// A speed list without 38400 yields -1, so the first entry is selected instead.
			if (index == -1) {
				index = 0;
			}
			cbSpeed.setSelectedIndex(index);
			m_SpeedAvail = true;
		}
		// Starts at address 1 within 1..255; setConnectionType later swaps in a model bounded
		// 0..255.
		spSlaveAddress.setModel(new SpinnerNumberModel(1, 1,
				255, 1));
		// The button follows its action's enabled state, so the test stays unavailable unless both
		// lists have at least one entry.
		if ( m_CommportAvail && m_SpeedAvail) {
			btnTest.getAction().setEnabled(true);
		} else {
			btnTest.getAction().setEnabled(false);
		}
	}

	/**
	 * Creates the form components and lays them out.
	 */
	private void initComponents() {
		// The placeholder texts and list items set below never stay visible: updateLanguage sets
		// every label text and the constructor replaces both combo box models.
		lbCommport = new JLabel();
		lbBaudrate = new JLabel();
		lbSlaveAdress = new JLabel();
		cbSpeed = new JComboBox();
		cbCommport = new JComboBox();
		btnTest = new JButton();
		lbTimeOut = new JLabel();
		spTimeOut = new JSpinner();
		lbMaxRetry = new JLabel();
		spMaxRetry = new JSpinner();
		spSlaveAddress = new JSpinner();
		progress = new JProgressBar();

		//---- lbCommport ----
		lbCommport.setText("jLabel1");

		//---- lbBaudrate ----
		lbBaudrate.setText("jLabel1");

		//---- lbSlaveAdress ----
		lbSlaveAdress.setText("jLabel1");

		//---- cbSpeed ----
		cbSpeed.setModel(new DefaultComboBoxModel(new String[] {
			"Item 1",
			"Item 2",
			"Item 3",
			"Item 4"
		}));

		//---- cbCommport ----
		cbCommport.setModel(new DefaultComboBoxModel(new String[] {
			"Item 1",
			"Item 2",
			"Item 3",
			"Item 4"
		}));

		//---- btnTest ----
		btnTest.setText("Test ");
		btnTest.setHorizontalAlignment(SwingConstants.LEFT);
		btnTest.setMaximumSize(new Dimension(265, 25));

		//---- lbTimeOut ----
		lbTimeOut.setText("jLabel1");

		//---- lbMaxRetry ----
		lbMaxRetry.setText("jLabel1");

		//---- progress ----
		progress.setStringPainted(true);

		// Horizontally, the labels form one column and the fields a second column at least 250
		// wide that grows with the panel; the progress bar spans the full width and the test
		// button sits at the right with a 10 pixel gap.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(progress, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE)
							.addContainerGap())
						.addGroup(layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lbTimeOut)
								.addComponent(lbCommport)
								.addComponent(lbBaudrate)
								.addComponent(lbSlaveAdress)
								.addComponent(lbMaxRetry))
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(spMaxRetry, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
								.addComponent(spTimeOut, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
								.addComponent(cbSpeed, 0, 250, Short.MAX_VALUE)
								.addComponent(cbCommport, 0, 250, Short.MAX_VALUE)
								.addComponent(spSlaveAddress, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
							.addContainerGap())
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
							.addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(10, 10, 10))))
		);
		// Vertically, the rows run port, baud rate, slave address, timeout and retries, then the
		// button and the progress bar, with all spare height left at the bottom.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbCommport)
						.addComponent(cbCommport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbBaudrate)
						.addComponent(cbSpeed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lbSlaveAdress)
						.addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lbTimeOut)
						.addComponent(spTimeOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbMaxRetry)
						.addComponent(spMaxRetry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

	/**
	 * Dialog OK action that checks only that a port is selected, passing true to closeDialog if
	 * so; otherwise it passes false and then shows the error message.
	 */
	private class OKAction extends DialogAction {

		public OKAction() {
			super();
			updateLanguage();
		}

		public void run() {
			if (cbCommport.getSelectedItem() != null) {
				closeDialog(true);
			} else {
				closeDialog(false);
				String message = ResourceTool
						.getResource("RS485ConnectionPanel.CommportNotSelected");
				JOptionPane.showMessageDialog(RS485ConnectionPanel.this,
						message, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
			}
		}

		@Override
		public void updateLanguage() {
			putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
		}

	}

	private class TestAction extends TelranixAction {

		/**
		 * Loads the icon relative to this class's resources, sets the A mnemonic and takes its
		 * label from a resource key shared with TCPConnectionPanel.
		 */
		public TestAction() {
			super();
			URL imgURL = getClass().getResource(
					"/de/telranix/pasw/application/images/icon_ping.png");
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
			updateLanguage();
			ImageIcon icon = new ImageIcon(imgURL);
			putValue(Action.SMALL_ICON, icon);
		}

		@Override
		public void updateLanguage() {
			putValue(Action.NAME,
					ResourceTool.getResource("TCPConnectionPanel.Test"));
		}

		@Override
		public void run() {
			// With an empty port list nothing is selected, so this guard shows the error instead
			// of starting a test.
			if (cbCommport.getSelectedItem() == null) {
				String message = ResourceTool
						.getResource("RS485ConnectionPanel.CommportNotSelected");
				JOptionPane.showMessageDialog(RS485ConnectionPanel.this,
						message, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
			} else {
				runtest();
			}
		}

		/**
		 * Called from the worker thread, so the modal dialog is posted to the event thread instead
		 * of being opened directly.
		 */
		private void showTestError(final String text) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					JOptionPane.showMessageDialog(RS485ConnectionPanel.this,
							text, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
				}
			});
		}

		/**
		 * Disables the button, shows an indeterminate progress bar labelled with the port name,
		 * then runs the device query on a separate thread so the event thread is not blocked.
		 */
		private void runtest() {

			btnTest.setEnabled(false);
			progress.setString(cbCommport.getSelectedItem()
					.toString());
			progress.setVisible(true);

			progress.setIndeterminate(true);

			Runnable r = new Runnable() {
				@Override
				public void run() {
					try {
						// getConnection writes the current widget values into the device's
						// ModbusRTU connection type before it is set on the device and the service
						// is requested.
						IConnectionTypeModbusRTU conn = getConnection(m_Device);
						try {
							m_Device.setConnectionType(conn);
							ISystemInfoService service = m_Device
									.getService(ISystemInfoService.class);

							// A null service ends the test with no message; only the progress
							// reset below runs.
							if (service != null) {
								try {
									service.reset();
									DeviceInfoTool.showDeviceInfo(
											RS485ConnectionPanel.this, service);
								} finally {
									// Closes the service even if reset or showDeviceInfo throws,
									// and before the connection itself is closed in the outer
									// finally.
									service.closeService();
								}
							}
						} finally {
							conn.close();
						}
					} catch (final IOException e) {
						String message = ResourceTool
								.getResource("RS485ConnectionPanel.TestNotOK");
						StringBuilder sb = new StringBuilder(message);
						if (e.getMessage() != null && !e.getMessage().isEmpty()) {
							sb.append('\n');
							sb.append(e.getMessage());
						}
						showTestError(sb.toString());

					} catch (Exception e) {
						String message = ResourceTool
								.getResource("RS485ConnectionPanel.TestNotOK");
						StringBuilder sb = new StringBuilder(message);
						if (e.getMessage() != null && !e.getMessage().isEmpty()) {
							sb.append('\n');
							sb.append(e.getMessage());
						}
						showTestError(sb.toString());

					} finally {
						// Runs after success and after any failure, so the progress bar is hidden
						// and the button re-enabled on the event thread in every case.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								progress.setVisible(false);
								progress.setString("");
								btnTest.setEnabled(true);
							}
						});
					}

				}
			};

			// The thread name carries the port, e.g. "ConnectionTestCOM3" for port COM3.
			Thread runnable = new Thread(r,
					"ConnectionTest" + cbCommport.getSelectedItem().toString());
			runnable.start();
		}

	}

	/**
	 * Final field declared after the inner classes; it is assigned once, at the start of the
	 * constructor.
	 */
	private final DialogAction m_OKAction;

	@Override
	public void updateLanguage() {
		// The first call installs the TestAction; later calls only update its text, so the button
		// keeps its enabled state. The constructor enables it once the port and baud rate lists
		// are known.
		if (btnTest.getAction() == null) {
			btnTest.setAction(new TestAction());
		} else {
			((TestAction) btnTest.getAction()).updateLanguage();
		}
		lbCommport.setText(ResourceTool
				.getResource("RS485ConnectionPanel.Commport"));
		lbBaudrate.setText(ResourceTool
				.getResource("RS485ConnectionPanel.Baudrate"));
		lbSlaveAdress.setText(ResourceTool
				.getResource("RS485ConnectionPanel.SlaveAddress"));
		lbTimeOut.setText(ResourceTool
				.getResource("RS485ConnectionPanel.TimeOut"));
		lbMaxRetry.setText(ResourceTool
				.getResource("RS485ConnectionPanel.MaxRetryCount"));

		// Refreshes the static title used by every error dialog of every instance.
		g_ErrorTitle = ResourceTool.getResource("PASW.Error");
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public DialogAction getOKAction() {
		return m_OKAction;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	/**
	 * Writes the widget values into the device's ModbusRTU connection type and sets it on the
	 * device. A port and a speed must be selected, since getSelectedItem() is dereferenced, and
	 * the speed item's text must parse as an int or a NumberFormatException is thrown.
	 */
	@Override
	public void setupConnectionType(final IDevice device) {

		IConnectionTypeModbusRTU conn = (IConnectionTypeModbusRTU) device
				.getConnectionType(ConnectionTypes.ModbusRTU);

		conn.setCommportName(cbCommport.getSelectedItem().toString());

		conn.setBaudrate(Integer.valueOf(Integer.parseInt(cbSpeed
				.getSelectedItem().toString())));

		// Spinner values are Integers; narrowing to short keeps addresses in 0..255 unchanged.
		conn.setSlaveAddress(((Integer) spSlaveAddress.getValue())
				.shortValue());
		conn.setTimeout((Integer) spTimeOut.getValue());
		conn.setMaxRetryCount((Integer) spMaxRetry.getValue());
		device.setConnectionType(conn);

	}

	/**
	 * Loads a stored ModbusRTU configuration into the widgets, replacing the spinner models with
	 * new bounds: 0..255 for the address and 0..Integer.MAX_VALUE for timeout and retries.
	 */
	@Override
	public void setConnectionType(IConnectionType connection) {
		IConnectionTypeModbusRTU connType = (IConnectionTypeModbusRTU) connection;

		cbCommport.setSelectedItem(connType.getCommportName());

		cbSpeed.setSelectedItem(connType.getBaudrate());

		// SpinnerNumberModel throws IllegalArgumentException if the stored value lies outside its
		// bounds, e.g. a slave address of 300 or a negative timeout.
		spSlaveAddress.setModel(new SpinnerNumberModel(connType
				.getSlaveAddress(), 0, 255, 1));
		spTimeOut.setModel(new SpinnerNumberModel(connType.getTimeout(), 0,
				Integer.MAX_VALUE, 1));

		spMaxRetry.setModel(new SpinnerNumberModel(connType.getMaxRetryCount(),
				0, Integer.MAX_VALUE, 1));
	}

	/**
	 * Does the same copying as setupConnectionType but returns the connection type without setting
	 * it on the device, and prints the chosen port, speed and slave address to standard error.
	 */
	private IConnectionTypeModbusRTU getConnection(final IDevice device) {
		IConnectionTypeModbusRTU conn = null;
		conn = (IConnectionTypeModbusRTU) device
				.getConnectionType(ConnectionTypes.ModbusRTU);

		conn.setCommportName(cbCommport.getSelectedItem().toString());
		System.err.println("port="+cbCommport.getSelectedItem().toString());
		String text = cbSpeed.getSelectedItem().toString();
		System.err.println("speed="+cbSpeed.getSelectedItem().toString());
		conn.setBaudrate(Integer.valueOf(Integer.parseInt(text)));

		conn.setSlaveAddress(((Integer) spSlaveAddress.getValue())
				.shortValue());
		System.err.println("slaveaddress="+((Integer) spSlaveAddress.getValue())
				.shortValue());
		conn.setTimeout((Integer) spTimeOut.getValue());
		conn.setMaxRetryCount((Integer) spMaxRetry.getValue());
		return conn;
	}

}
