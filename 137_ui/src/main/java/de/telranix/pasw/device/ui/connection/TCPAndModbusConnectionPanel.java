/*
 * Swing panel for editing one device connection: a host name, a Telnet port and timeout, and a
 * Modbus TCP port, slave address, retry count and timeout. setConnectionType fills the spinners
 * from an existing connection object and loads the host through a preference worker. getConnection
 * copies the widget values back onto the device's TCPAndModbus connection object, which
 * setupConnectionType then installs on the device before storing the host preference. Every edit
 * of the host field enables or disables the test action and notifies registered change listeners.
 * The test action writes the current values into the device's connection object, runs a background
 * Ethernet test worker, and restores the progress bar and button through a callback.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPAndModbus;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerEthernet;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.Lookup;

public class TCPAndModbusConnectionPanel extends javax.swing.JPanel implements ITelranixPanel, IConnectionPanel, IPrefLoadStore
{
	private static final long serialVersionUID = 1L;
	/**
	 * Created during field initialisation, before the constructor body runs. Its own constructor
	 * sets only its localized name, so it does not depend on any widget existing yet.
	 */
	private final DialogAction m_OKAction = new OKAction();
	private final IDevice m_Device;
	/**
	 * Assigned in the constructor only after initComponents, because TestAction is bound to
	 * btnTest straight after it is built.
	 */
	private final TestAction m_TestAction;
	/**
	 * Every access is synchronized on the set itself. Being a HashSet, registering the same
	 * listener twice still yields one notification per event.
	 */
	private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
	/**
	 * Resolved once per panel and handed to both the load and the store preference workers.
	 */
	private final ILoadStoreIP m_LoadStoreIpProvider = Lookup.getDefault().lookup(ILoadStoreIP.class);
	private JButton btnTest;
	private JLabel lbHost;
	private JLabel lbMaxRetry;
	private JLabel lbModbusTCPPort;
	private JLabel lbModbusTimeOut;
	private JLabel lbSlaveAddress;
	private JLabel lbTelnetPort;
	private JLabel lbTelnetTimeOut;
	private JPanel pnlModbus;
	private JPanel pnlTelnet;
	private JProgressBar progress;
	private JSpinner spMaxRetry;
	private JSpinner spModbusTCPPort;
	private JSpinner spModbusTimeOut;
	private JSpinner spSlaveAddress;
	private JSpinner spTelnetPort;
	private JSpinner spTelnetTimeOut;
	private JTextField tfHost;

	public TCPAndModbusConnectionPanel(IDevice device)
	{
		// Order matters here: initComponents must create the widgets before progress, btnTest and
		// tfHost are touched, and the action must be installed before updateLanguageInt can rename
		// it.
		m_Device = device;
		initComponents();

		progress.setVisible(false);
		m_TestAction = new TestAction();
		btnTest.setAction(m_TestAction);

		updateLanguageInt();

		// The listener is attached before the placeholder text is cleared. Clearing it fires
		// removeUpdate, which already disables the test action because the host is empty.
		tfHost.getDocument().addDocumentListener(new tfHostChanchedListener());
		tfHost.setText("");

		// Default Modbus TCP port 502, allowed range 1 to 65535. setConnectionType later replaces
		// this model with one seeded from the stored value.
		SpinnerNumberModel model = new SpinnerNumberModel(502, 1, 65535, 1);
		spModbusTCPPort.setModel(model);
		spSlaveAddress.setModel(new SpinnerNumberModel(1, 1, 255, 1));
		// Disables the action, not only the button, so the button stays disabled while the host is
		// blank. TestAction.run later toggles the button directly.
		btnTest.getAction().setEnabled(false);
	}

	/**
	 * Builds the widget tree with GroupLayout. Texts set here are placeholders: updateLanguageInt
	 * overwrites the labels and borders, and setAction overwrites the button text.
	 */
	private void initComponents()
	{

		btnTest = new JButton();
		pnlModbus = new JPanel();
		lbModbusTCPPort = new JLabel();
		spModbusTCPPort = new JSpinner();
		lbSlaveAddress = new JLabel();
		spSlaveAddress = new JSpinner();
		lbMaxRetry = new JLabel();
		spMaxRetry = new JSpinner();
		lbModbusTimeOut = new JLabel();
		spModbusTimeOut = new JSpinner();
		final JPanel pnlHost = new JPanel();
		lbHost = new JLabel();
		tfHost = new JTextField();
		pnlTelnet = new JPanel();
		lbTelnetPort = new JLabel();
		spTelnetPort = new JSpinner();
		lbTelnetTimeOut = new JLabel();
		spTelnetTimeOut = new JSpinner();
		progress = new JProgressBar();

		setName("Form");

		btnTest.setText("fadsfsdf");
		btnTest.setName("btnTest");

		pnlModbus.setBorder(BorderFactory.createTitledBorder(""));
		pnlModbus.setName("pnlModbus");

		lbModbusTCPPort.setText("dfgdfgdfgd");
		lbModbusTCPPort.setName("lbModbusTCPPort");

		spModbusTCPPort.setName("spModbusTCPPort");

		lbSlaveAddress.setText("jLabel2");
		lbSlaveAddress.setName("lbSlaveAddress");

		spSlaveAddress.setName("spSlaveAddress");

		lbMaxRetry.setText("aaaa");
		lbMaxRetry.setName("lbMaxRetry");

		spMaxRetry.setName("spMaxRetry");

		lbModbusTimeOut.setText("jLabel1");
		lbModbusTimeOut.setName("lbModbusTimeOut");

		spModbusTimeOut.setName("spModbusTimeOut");

		// Two columns: labels on the left, and spinners on the right that stretch to any width
		// beyond their preferred size. Each label shares a baseline row with its spinner.
		final GroupLayout pnlModbusLayout = new GroupLayout(pnlModbus);
		pnlModbus.setLayout(pnlModbusLayout);
		pnlModbusLayout.setHorizontalGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlModbusLayout.createSequentialGroup()
						.addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lbModbusTCPPort)
								.addComponent(lbMaxRetry)
								.addComponent(lbSlaveAddress)
								.addComponent(lbModbusTimeOut))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(spModbusTCPPort, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
								.addComponent(spSlaveAddress, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
								.addComponent(spMaxRetry, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
								.addComponent(spModbusTimeOut, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE))
						.addContainerGap()
				));
		pnlModbusLayout.setVerticalGroup(
				pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlModbusLayout.createSequentialGroup()
								.addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbModbusTCPPort)
										.addComponent(spModbusTCPPort, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbSlaveAddress)
										.addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbMaxRetry)
										.addComponent(spMaxRetry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbModbusTimeOut)
										.addComponent(spModbusTimeOut, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));

		pnlHost.setName("pnlHost");

		lbHost.setText("dfh");
		lbHost.setName("lbHost");

		tfHost.setText("jTextField1");
		tfHost.setName("tfHost");

		final GroupLayout pnlHostLayout = new GroupLayout(pnlHost);
		pnlHost.setLayout(pnlHostLayout);
		pnlHostLayout.setHorizontalGroup(pnlHostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlHostLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(lbHost)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tfHost, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
						.addContainerGap()
				));
		pnlHostLayout.setVerticalGroup(pnlHostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlHostLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlHostLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbHost)
								.addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		pnlTelnet.setBorder(BorderFactory.createTitledBorder(""));
		pnlTelnet.setName("pnlTelnet");

		lbTelnetPort.setText("jLabel1");
		lbTelnetPort.setName("lbTelnetPort");

		spTelnetPort.setName("spTelnetPort");

		lbTelnetTimeOut.setText("jLabel1");
		lbTelnetTimeOut.setName("lbTelnetTimeOut");

		spTelnetTimeOut.setName("spTelnetTimeOut");

		final GroupLayout pnlTelnetLayout = new GroupLayout(pnlTelnet);
		pnlTelnet.setLayout(pnlTelnetLayout);
		pnlTelnetLayout.setHorizontalGroup(pnlTelnetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlTelnetLayout.createSequentialGroup()
						.addGroup(pnlTelnetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lbTelnetPort)
								.addComponent(lbTelnetTimeOut))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlTelnetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(spTelnetTimeOut, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
								.addComponent(spTelnetPort, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE))
						.addContainerGap()
				));
		pnlTelnetLayout.setVerticalGroup(
				pnlTelnetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlTelnetLayout.createSequentialGroup()
								.addGroup(pnlTelnetLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbTelnetPort)
										.addComponent(spTelnetPort, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(pnlTelnetLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbTelnetTimeOut)
										.addComponent(spTelnetTimeOut, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));

		progress.setName("progress");
		progress.setStringPainted(true);

		// The outer layout stacks, top to bottom, the host row, the Telnet box, the Modbus box,
		// the test button and the progress bar. The button and the progress bar are
		// trailing-aligned.
		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(pnlHost, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(pnlTelnet, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(pnlModbus, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(btnTest, GroupLayout.Alignment.TRAILING)
								.addComponent(progress, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 445,
										Short.MAX_VALUE))
						.addContainerGap()
				));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(4, 4, 4)
						.addComponent(pnlHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(pnlTelnet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(pnlModbus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnTest)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	/**
	 * Pulls every visible text from ResourceTool by key. The titled borders are recreated rather
	 * than edited, so a language switch replaces them entirely.
	 */
	private void updateLanguageInt()
	{
		// Guards calls made before the test action exists. Inside the constructor it is already
		// assigned at this point.
		if (m_TestAction != null)
		{
			m_TestAction.updateLanguage();
		}

		lbHost.setText(ResourceTool.getResource("TCPTelnetModbusConnectionPanel.Host"));
		String mText = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.TelnetPanel");
		pnlTelnet.setBorder(BorderFactory.createTitledBorder(mText));
		mText = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.TelnetIPPort");
		lbTelnetPort.setText(mText);
		mText = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.TelnetTimeOut");
		lbTelnetTimeOut.setText(mText);
		mText = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.ModbusPanel");
		pnlModbus.setBorder(BorderFactory.createTitledBorder(mText));
		mText = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.SlaveAddress");
		lbSlaveAddress.setText(mText);
		mText = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.MaxRetryCount");
		lbMaxRetry.setText(mText);
		mText = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.ModbusTCPPort");
		lbModbusTCPPort.setText(mText);
		mText = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.ModbusTimeOut");
		lbModbusTimeOut.setText(mText);
	}

	/**
	 * Public entry for a language switch. It relabels the panel and the test action, but not
	 * m_OKAction.
	 */
	public void updateLanguage()
	{
		updateLanguageInt();

	}

	// ITelranixPanel
	public String getTitle()
	{
		return "";
	}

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
	 * Initialisieren der IConnectionType
	 *
	 * @param device
	 */
	public void setupConnectionType(IDevice device)
	{
		// Writes the widget values into the device's connection object, installs it, then saves
		// the entered host through a background store worker.
		IConnectionTypeTCPAndModbus conType = getConnection(device);
		device.setConnectionType(conType);
		storePref();
	}

	private IConnectionTypeTCPAndModbus getConnection(IDevice device)
	{
		// The device must return a TCPAndModbus connection type for this key, otherwise the cast
		// throws ClassCastException. The returned object is mutated in place, so the test action
		// and the device share the same instance.
		IConnectionTypeTCPAndModbus conType = (IConnectionTypeTCPAndModbus) device.getConnectionType(ConnectionTypes.TCPAndModbus);
		conType.setHostName(tfHost.getText());
		conType.setTelnetIpPort((Integer) spTelnetPort.getValue());
		conType.setTelnetTimeout((Integer) spTelnetTimeOut.getValue());
		// Narrowed to short. The spinner range 1 to 255 fits, for example 247 stays 247.
		conType.setSlaveAddress(((Integer) spSlaveAddress.getValue()).shortValue());
		conType.setPortNumber((Integer) spModbusTCPPort.getValue());
		conType.setTimeout((Integer) spModbusTimeOut.getValue());
		conType.setMaxRetryCount((Integer) spMaxRetry.getValue());
		return conType;
	}

	public void setConnectionType(IConnectionType type)
	{
		IConnectionTypeTCPAndModbus conType = (IConnectionTypeTCPAndModbus) type;

		// Each model is rebuilt with fixed bounds. The SpinnerNumberModel constructor throws
		// IllegalArgumentException when the stored value lies outside them, for example a stored
		// retry count of 0 against the minimum of 1.
		spTelnetPort.setModel(new SpinnerNumberModel(conType.getTelnetIpPort(), 1, 65535, 1));
		spTelnetTimeOut.setModel(new SpinnerNumberModel(conType.getTelnetTimeout(), 0, Integer.MAX_VALUE, 1));
		spModbusTimeOut.setModel(new SpinnerNumberModel(conType.getTimeout(), 0, Integer.MAX_VALUE, 1));
		spSlaveAddress.setModel(new SpinnerNumberModel(conType.getSlaveAddress(), 1, 255, 1));
		spModbusTCPPort.setModel(new SpinnerNumberModel(conType.getPortNumber(), 1, 65535, 1));
		spMaxRetry.setModel(new SpinnerNumberModel(conType.getMaxRetryCount(), 1, Integer.MAX_VALUE, 1));

		// An empty stored host loads the preference with a null key; otherwise the stored host is
		// passed to the load worker along with the text field.
		String ip = conType.getHostName();
		if (ip.isEmpty())
		{
			loadPref();
		}
		else
		{
			loadPref(ip);
		}
	}

	/**
	 * Checks only the host. Blank or whitespace-only text adds exactly one message; the spinner
	 * ranges already keep the numeric values inside their bounds.
	 */
	public void getErrorList(List<String> errList)
	{
		if (tfHost.getText().trim().isEmpty() == true)
		{
			String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
			errList.add(txt);
		}
	}

	public void addChangeListener(ChangeListener listener)
	{
		synchronized (m_Listeners)
		{
			m_Listeners.add(listener);
		}
	}

	public void removeChangeListener(ChangeListener listener)
	{
		synchronized (m_Listeners)
		{
			m_Listeners.remove(listener);
		}
	}

	/**
	 * Iterates over a copy taken under the lock, so listeners may add or remove listeners during
	 * notification without a ConcurrentModificationException. The callbacks run outside the lock.
	 * All listeners share one event whose source is this panel.
	 */
	private void fireChangeEvent()
	{
		Iterator<ChangeListener> it;
		synchronized (m_Listeners)
		{
			it = new HashSet<>(m_Listeners).iterator();
		}

		ChangeEvent ev = new ChangeEvent(this);
		while (it.hasNext())
		{
			it.next().stateChanged(ev);
		}
	}

	@Override
	public void loadPref()
	{
		// Delegates with a null value, the same path setConnectionType takes for an empty stored
		// host.
		loadPref(null);
	}

	public void loadPref(String value)
	{
		// A new worker is created for each call and started with execute. It receives the text
		// field itself, so it writes the host into tfHost.
		new PrefLoadTextFieldWorker(m_LoadStoreIpProvider, tfHost, value).execute();
	}

	@Override
	public void storePref()
	{
		// The host text is read on the calling thread before the worker starts, so later edits do
		// not change what is stored.
		new PrefStoreWorker(m_LoadStoreIpProvider, tfHost.getText()).execute();
	}

	private class OKAction extends DialogAction
	{

		private OKAction()
		{
			updateLanguageInt();
		}

		/**
		 * A host that is non-blank after trimming closes the dialog with true. Otherwise the
		 * dialog closes with false first and the error message is shown afterwards, using the same
		 * resource key as getErrorList.
		 */
		public void run()
		{
			if (tfHost.getText().trim().isEmpty() == false)
			{
				closeDialog(true);
			}
			else
			{
				closeDialog(false);
				String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
				ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
			}
		}

		public void updateLanguage()
		{
			updateLanguageInt();
		}

		private void updateLanguageInt()
		{
			putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
		}
	}

	private class TestAction extends TelranixAction
	{
		/**
		 * The icon is loaded from an absolute classpath resource. The mnemonic is the A key and
		 * stays the same across language changes.
		 */
		private TestAction()
		{
			URL iconURL = getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");

			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);

			updateLanguageInt();
			ImageIcon image = new ImageIcon(iconURL);
			putValue(Action.SMALL_ICON, image);
		}

		public void updateLanguage()
		{
			updateLanguageInt();
		}

		private void updateLanguageInt()
		{
			putValue(Action.NAME, ResourceTool.getResource("TCPTelnetModbusConnectionPanel.Test"));
		}

		public void run()
		{
			// Disables the button itself, not the action. While the test runs, host edits still
			// toggle the action, and the finish callback sets the final button state.
			btnTest.setEnabled(false);
			progress.setString(tfHost.getText());
			progress.setVisible(true);
			progress.setIndeterminate(true);
			// Copies the current widget values into the device's connection object before the
			// worker starts, so the test reads exactly what is on screen at that moment.
			IConnectionTypeTCPAndModbus connType = getConnection(m_Device);

			// Completion callback handed to the worker. It hides and clears the progress bar and
			// re-enables the button only when the host is non-blank at that time.
			Function<Object, Void> finishMethod = new Function<Object, Void>()
			{
				public Void apply(Object input)
				{
					progress.setVisible(false);
					progress.setString("");
					btnTest.setEnabled(!tfHost.getText().trim().isEmpty());
					return null;
				}
			};

			TestActionWorker taw = new TestActionWorker(m_Device, connType, finishMethod);
			taw.execute();

		}
	}

	/**
	 * Static, so it holds no reference to the panel. It supplies the base Ethernet test with a
	 * host, a timeout and a port list read from the connection object.
	 */
	private static class TestActionWorker extends ConnTestWorkerEthernet
	{
		private final IConnectionTypeTCPAndModbus m_ConnType;

		private TestActionWorker(IDevice device, IConnectionTypeTCPAndModbus connType, Function<Object, Void> finishMethod)
		{
			super(device, connType, finishMethod);
			m_ConnType = connType;
		}

		@Override
		protected String getHostName()
		{
			return m_ConnType.getHostName();
		}

		@Override
		protected int getTimeOut()
		{
			// Uses the smaller of the two timeouts, for example Telnet 3000 and Modbus 1000 give
			// 1000.
			return Math.min(m_ConnType.getTelnetTimeout(), m_ConnType.getTimeout());
		}

		@Override
		protected List<Integer> getPortList()
		{
			return m_ConnType.getNeededPorts();
		}
	}

	/**
	 * All three document events go to checkValue. The test action is enabled only when the trimmed
	 * host is non-empty, so "  " disables it and " plc " enables it. Listeners are notified on
	 * every edit, even when the enabled state does not change.
	 */
	private class tfHostChanchedListener implements DocumentListener
	{

		public void insertUpdate(DocumentEvent event)
		{
			checkValue();
		}

		public void removeUpdate(DocumentEvent event)
		{
			checkValue();
		}

		public void changedUpdate(DocumentEvent event)
		{
			checkValue();
		}

		private void checkValue()
		{
			boolean hostOK = !tfHost.getText().trim().isEmpty();
			btnTest.getAction().setEnabled(hostOK);
			fireChangeEvent();
		}
	}
}
