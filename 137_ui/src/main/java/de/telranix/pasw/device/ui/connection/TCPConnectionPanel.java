/*
 * Swing panel for editing a device's TCP host connection, with a host text field, a timeout
 * spinner, and a test button above a progress bar. setConnectionType fills the spinner from a
 * connection type and starts a preference worker for the host field. setupConnectionType writes
 * the fields back into the device's TCPHost connection type and stores the host text as a
 * preference. Host edits pass through the document listener to settingsChanged, which toggles the
 * test action and notifies change listeners. The m_TestRunning flag is shared between that path
 * and the test action, so typing during a test keeps the test disabled.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.ui.connection.common.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Dimension;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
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
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class TCPConnectionPanel extends JPanel implements ITelranixPanel, IConnectionPanel, IPrefLoadStore {

	/**
	 * One shared creator for all callers; each createPanel call builds a fresh panel for the given
	 * device and ignores the connection type descriptor.
	 */
	private static final IConnPanelCreator PANELFACTORY = new PanelCreator();
	private static final String MSG_EDT_NEEDED = "Must be in EDT";

	private static final long serialVersionUID = 1L;

	private final DialogAction m_OKAction = new OKAction();
	private final IDevice m_Device;
	/**
	 * Guarded by synchronizing on the set itself; being a set, a listener added twice is notified
	 * once per event.
	 */
	private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
	private final de.telranix.pasw.device.ui.connection.ILoadStoreIP m_LoadStoreIpProvider;
	private final TestAction m_TestAction = new TestAction();
	/**
	 * True from the start of a test until the worker's finish callback runs; settingsChanged reads
	 * it so edits cannot re-enable Test mid-run.
	 */
	private boolean m_TestRunning = false;

	private javax.swing.JButton btnTest;
	private javax.swing.JLabel lbHost;
	private javax.swing.JLabel lbTimeout;
	private javax.swing.JProgressBar pbProgress;
	private javax.swing.JSpinner spTimeout;
	private javax.swing.JTextField tfHost;

	/** Creates new form TCPConnectionPanel */
	public TCPConnectionPanel(final IDevice device) {
		// Looked up once here and handed to every preference worker that loadPref and storePref
		// create later.
		m_LoadStoreIpProvider = Lookup.getDefault().lookup(ILoadStoreIP.class);

		m_Device = device;
		initComponents();

		// Hidden until a test starts; the finish callback hides it again.
		this.pbProgress.setVisible(false);
		updateLanguageIntern();

		this.tfHost.getDocument().addDocumentListener(new TextFieldChanchedListener());
		this.tfHost.setText("");

		// setAction takes the button's name and icon from the action. The action then starts
		// disabled because the host is empty, and settingsChanged enables it once text is typed.
		this.btnTest.setAction(m_TestAction);
		m_TestAction.setEnabled(false);
	}

	public static IConnPanelCreator getPanelFactory() {return PANELFACTORY;}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
		// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		this.lbHost = new javax.swing.JLabel();
		this.tfHost = new javax.swing.JTextField();
		this.lbTimeout = new javax.swing.JLabel();
		this.spTimeout = new javax.swing.JSpinner();
		this.btnTest = new javax.swing.JButton();
		this.pbProgress = new javax.swing.JProgressBar();

		this.setName("Form"); // NOI18N

		this.lbHost.setText(org.openide.util.NbBundle.getMessage(TCPConnectionPanel.class, "IPConnectionPanel.HostName")); // NOI18N
		this.lbHost.setName("lbHost"); // NOI18N

		this.tfHost.setName("tfHost"); // NOI18N

		this.lbTimeout.setText(org.openide.util.NbBundle.getMessage(TCPConnectionPanel.class, "IPConnectionPanel.TimeOut")); // NOI18N
		this.lbTimeout.setName("lbTimeout"); // NOI18N

		this.spTimeout.setName("spTimeout"); // NOI18N

		this.btnTest.setText(org.openide.util.NbBundle.getMessage(TCPConnectionPanel.class, "IPConnectionPanel.Test")); // NOI18N
		this.btnTest.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		this.btnTest.setMaximumSize(new java.awt.Dimension(265, 25));
		this.btnTest.setName("btnTest"); // NOI18N

		this.pbProgress.setName("pbProgress"); // NOI18N
		this.pbProgress.setStringPainted(true);
		// Labels sit in one column and the host and timeout fields in a second column that grows
		// horizontally, with the test button and progress bar stacked beneath.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(pbProgress, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
														.addComponent(btnTest, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																layout.createSequentialGroup()
																		.addGroup(
																				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbHost)
																						.addComponent(lbTimeout))
																		.addGap(6, 6, 6)
																		.addGroup(
																				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																						.addComponent(spTimeout, GroupLayout.DEFAULT_SIZE, 127,
																								Short.MAX_VALUE).addComponent(tfHost, GroupLayout.DEFAULT_SIZE,
																								127, Short.MAX_VALUE)))).addContainerGap()));
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE).addComponent(lbHost)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbTimeout)
														.addComponent(spTimeout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pbProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}// </editor-fold>

	@Override
	public void updateLanguage() {updateLanguageIntern();}

	private void updateLanguageIntern() {
		// Refreshes both action names from the resource bundle; the assert only checks the thread
		// when assertions are enabled.
		Runnable guiRunner = () -> {
			assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
			m_TestAction.updateLanguage();
			m_OKAction.updateLanguage();
		};
		// Runs at once on the event thread, otherwise queues the update, so a panel built off the
		// event thread gets its names later.
		if (SwingUtilities.isEventDispatchThread()) {
			guiRunner.run();
		} else {
			SwingUtilities.invokeLater(guiRunner);
		}
	}

	@Override
	public String getTitle() {return "";}

	public DialogAction getOKAction() {return m_OKAction;}

	/**
	 * This panel offers no cancel action.
	 */
	public DialogAction getCancelAction() {return null;}

	public String getHelpID() {return null;}

	// <editor-fold defaultstate="collapsed" desc="IConnectionPanel">
	@Override
	public void setupConnectionType(final IDevice device) {
		// getConnection fills the device's existing TCPHost object. It is then set back as the
		// device's connection type, and afterwards the host text is saved as a preference.
		final IConnectionTypeTCPHost conType = getConnection(device);
		device.setConnectionType(conType);
		storePref();
	}

	private IConnectionTypeTCPHost getConnection(final IDevice device) {
		// The cast requires the device to return an IConnectionTypeTCPHost for
		// ConnectionTypes.TCPHost, or a ClassCastException follows. The spinner value is cast to
		// Integer, which holds for the Integer-based models set in setConnectionType.
		final IConnectionTypeTCPHost contype = (IConnectionTypeTCPHost) device.getConnectionType(ConnectionTypes.TCPHost);
		contype.setHostName(this.tfHost.getText());
		contype.setTimeout(((Integer) this.spTimeout.getValue()).intValue());
		return contype;
	}

	@Override
	public void setConnectionType(final IConnectionType type) {
		final IConnectionTypeTCPHost conType = (IConnectionTypeTCPHost) type;
		// A new model replaces the old one on each call: range 0 to Integer.MAX_VALUE, step 1.
		// SpinnerNumberModel throws IllegalArgumentException if the stored timeout is negative.
		this.spTimeout.setModel(new SpinnerNumberModel(conType.getTimeout(), 0, Integer.MAX_VALUE, 1));
		final String ip = conType.getHostName();
		// An empty host name calls loadPref(), which passes null to the worker; any other name is
		// passed through as the value for the field.
		if (ip.isEmpty()) {
			this.loadPref();
		} else {
			this.loadPref(ip);
		}
	}

	// </editor-fold>

	@Override
	public void getErrorList(final List<String> errList) {
		// Whitespace-only text counts as missing, so "  " adds the localized HostNotGiven message
		// to the caller's list.
		if (this.tfHost.getText().trim().isEmpty()) {
			final String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
			errList.add(txt);
		}
	}

	// <editor-fold defaultstate="collapsed" desc="innerClass TextFieldChanchedListener">
	private void settingsChanged() {
		// check host

		final boolean hostOK = !this.tfHost.getText().trim().isEmpty();
		// Test is enabled only while the host field holds non-whitespace text and no test is
		// running. Every document change also notifies the change listeners.
		m_TestAction.setEnabled(hostOK && !m_TestRunning);

		fireChangeEvent();
	}

	/**
	 * Insert, remove and attribute changes all take the same path, so every edit re-evaluates the
	 * test action and fires a change event.
	 */
	private class TextFieldChanchedListener implements DocumentListener {
		@Override
		public void insertUpdate(DocumentEvent event) {
			checkValue();
		}

		@Override
		public void removeUpdate(DocumentEvent event) {
			checkValue();
		}

		@Override
		public void changedUpdate(DocumentEvent event) {
			checkValue();
		}

		private void checkValue() {
			settingsChanged();
		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="innerClass TestAction">
	private class TestAction extends TelranixAction {
		private TestAction() {
			// Absolute classpath path, so it resolves from the root regardless of this inner
			// class's package.
			final URL iconURL = getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");
			// Stores the mnemonic as the int code of 'A' (65) under the MnemonicKey property.
			putValue("MnemonicKey", (int) 'A');
			updateLanguageIntern();
			final ImageIcon image = new ImageIcon(iconURL);
			putValue("SmallIcon", image);
		}

		public void updateLanguage() {updateLanguageIntern();}

		private void updateLanguageIntern() {
			putValue(Action.NAME, ResourceTool.getResource("TCPConnectionPanel.Test"));
		}

		public void run() {
			// The flag is set before the action is disabled, so a document event during the test
			// still sees a running test and leaves Test off.
			m_TestRunning = true;
			m_TestAction.setEnabled(false);

			pbProgress.setString(tfHost.getText());
			pbProgress.setVisible(true);
			pbProgress.setIndeterminate(true);

			// Writes the current host and timeout into the device's own TCPHost object before
			// testing, not into a copy built here.
			final IConnectionTypeTCPHost connType = getConnection(m_Device);

			// Ignores its argument and returns null. It restores the progress bar, clears the
			// flag, and re-enables Test only if the host text is still non-blank at that moment.
			Function<Object, Void> finishMethod = (Object t) -> {
				pbProgress.setVisible(false);
				pbProgress.setString("");
				m_TestRunning = false;
				m_TestAction.setEnabled(!tfHost.getText().trim().isEmpty());
				return null;
			};

			final ConnTestWorkerIP ctW = new ConnTestWorkerIP(m_Device, connType, finishMethod);
			// run returns right after starting the worker; the controls stay locked until
			// finishMethod runs.
			ctW.execute();
		}
	}
	// </editor-fold>

	private static class PanelCreator implements IConnPanelCreator {
		@Override
		public JPanel createPanel(IDevice device, IConnectionTypeDescr connType) {return new TCPConnectionPanel(device);}
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		synchronized (m_Listeners) {
			m_Listeners.add(listener);
		}
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		synchronized (m_Listeners) {
			m_Listeners.remove(listener);
		}
	}

	// <editor-fold defaultstate="collapsed" desc="private void fireChangeEvent()">
	private void fireChangeEvent() {
		// Copies the listeners under the lock, then notifies outside it. A listener can then add
		// or remove listeners during stateChanged without a ConcurrentModificationException, and
		// without holding the lock.
		final Iterator<ChangeListener> it;
		synchronized (m_Listeners) {
			it = new HashSet<ChangeListener>(m_Listeners).iterator();
		}
		// One event with this panel as source is shared by all listeners, called in the copied
		// HashSet's unspecified order.
		final ChangeEvent ev = new ChangeEvent(this);
		while (it.hasNext()) {
			it.next().stateChanged(ev);
		}
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="IPrefLoadStore">
	@Override
	public void loadPref() {loadPref(null);}

	private void loadPref(final String value) {
		// The worker gets the text field itself and the value to place in it; a null value comes
		// from loadPref().
		final PrefLoadTextFieldWorker worker = new PrefLoadTextFieldWorker(m_LoadStoreIpProvider, this.tfHost, value);
		worker.execute();
	}

	@Override
	public void storePref() {
		// The host text is read here on the calling thread, so later edits do not change what this
		// worker stores.
		final PrefStoreWorker worker = new PrefStoreWorker(m_LoadStoreIpProvider, tfHost.getText());
		worker.execute();
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="private class OKAction extends DialogAction">
	private class OKAction extends DialogAction {
		private OKAction() {
			updateLanguageIntern();
		}

		@Override
		public void run() {
			// Blank or whitespace-only host text closes the dialog with false and then shows the
			// error message. Any other text closes with true.
			if (!TCPConnectionPanel.this.tfHost.getText().trim().isEmpty()) {
				closeDialog(true);
			} else {
				closeDialog(false);
				final String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
				ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
			}
		}

		@Override
		public void updateLanguage() {updateLanguageIntern();}

		private void updateLanguageIntern() {
			// The OK button name comes from the shared PASW.OK resource key, not from this panel's
			// own keys.
			putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
		}
	}
	// </editor-fold>
}
