/*
 * Shows a Swing panel where the user picks the serial port for a device's USB serial connection,
 * tests it, and writes the choice back into the device. The constructor takes the device's
 * USBSerial connection type, fills the combo box from a PortComboBoxModel built on it, and
 * disables testing when no port is listed. setConnectionType pushes a stored port name into the
 * combo box, while setupConnectionType and the test both go through getConnection, which writes
 * the selected name into the device's connection type object. Selection changes are passed to
 * registered ChangeListeners.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusUSB;
import de.telranix.pasw.device.ui.connection.common.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerSerialLine;
import de.telranix.pasw.device.ui.connection.serialconnection.PortComboBoxModel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class USBSerialConnectionPanel extends javax.swing.JPanel implements ITelranixPanel, IConnectionPanel {

	/**
	 * The factory ignores its connType argument and builds the panel from the device alone, which
	 * looks up its own USBSerial connection type.
	 */
	private static final IConnPanelCreator PANELFACTORY = (IDevice device, IConnectionType connType) ->
			new USBSerialConnectionPanel(device);

	private static final long serialVersionUID = 1L;

	/**
	 * Set on the combo box when the port model is empty, as a visible sign that there is nothing
	 * to choose.
	 */
	private static final Border FAILURE_BORDER = new LineBorder(Color.RED);

	private final IDevice m_Device;

	private final DialogAction m_OKAction = new OKAction();
	/**
	 * Guarded by synchronizing on the set itself, both when changing it and when fireChangeEvent
	 * copies it.
	 */
	private final Set<ChangeListener> m_Listeners = new HashSet<>(1);

	private JButton btnTest;

	private JComboBox<String> cbCommport;

	private JLabel lbCommport;

	private JProgressBar progress;

	/**
	 * Creates new form USBSerialConnectionPanel
	 */
	public USBSerialConnectionPanel(IDevice device) {

		m_Device = device;
		// The cast assumes the device returns an IConnectionTypeModbusUSB for USBSerial; any other
		// type throws ClassCastException here, before any component exists.
		IConnectionTypeModbusUSB connType = (IConnectionTypeModbusUSB) m_Device.getConnectionType(ConnectionTypes.USBSerial);
		initComponents();
		// The progress bar stays hidden until runTest shows it and the finish callback hides it
		// again.
		progress.setVisible(false);
		updateLanguageIntern();
		// setAction replaces the "Test " text and the icon from initComponents with the action's
		// own name, icon and mnemonic.
		btnTest.setAction(new TestAction());

		// Replaces the placeholder items set in initComponents with the ports known to the
		// connection type.
		cbCommport.setModel(new PortComboBoxModel(connType));
		// With no ports, the test is disabled and the red border is shown. Otherwise the first
		// port is preselected, so the OK check and getErrorList pass unless the selection is later
		// cleared.
		if(cbCommport.getModel().getSize() == 0) {
			btnTest.getAction().setEnabled(false);
			cbCommport.setBorder(FAILURE_BORDER);
		} else {
			cbCommport.setSelectedIndex(0);
			btnTest.getAction().setEnabled(true);
		}
	}

	public static IConnPanelCreator getPanelFactory() {
		return PANELFACTORY;
	}

	@Override
	public void updateLanguage() {
		updateLanguageIntern();
	}

	private void updateLanguageIntern() {
		lbCommport.setText(ResourceTool.getResource("RS485ConnectionPanel.Commport"));
	}

	@Override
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

	/**
	 * This changes the device's own connection type object as a side effect, so a test run stores
	 * the chosen port even if the dialog is later cancelled. A null selection would throw
	 * NullPointerException at toString, so callers check the selection first.
	 */
	private IConnectionTypeModbusUSB getConnection(IDevice device) {

		IConnectionTypeModbusUSB conType = (IConnectionTypeModbusUSB) device.getConnectionType(ConnectionTypes.USBSerial);
		conType.setCommportName(cbCommport.getSelectedItem().toString());
		return conType;
	}

	@Override
	public void setupConnectionType(IDevice device) {

		IConnectionTypeModbusUSB conType = getConnection(device);
		// Hands the same object, now carrying the selected port name, back to the device.
		device.setConnectionType(conType);
	}

	@Override
	public void setConnectionType(IConnectionType type) {

		IConnectionTypeModbusUSB conType = (IConnectionTypeModbusUSB)type;
		// The cast requires a USB connection type; the stored name is selected only as far as the
		// combo box model accepts it.
		cbCommport.setSelectedItem(conType.getCommportName());
	}

	@Override
	public void getErrorList(List<String> errList) {

		// Only a missing selection counts as an error; the port name itself is not checked.
		if(cbCommport.getSelectedItem() == null) {
			String txt = ResourceTool.getResource("RS485ConnectionPanel.CommportNotSelected");
			errList.add(txt);
		}
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		synchronized(m_Listeners) {
			m_Listeners.add(listener);
		}
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		synchronized(m_Listeners) {
			m_Listeners.remove(listener);
		}
	}

	private void fireChangeEvent() {

		Iterator<ChangeListener> it;
		synchronized(m_Listeners) {
			// Copying the set under the lock lets listeners be called without holding it, and lets
			// a listener add or remove listeners during delivery without breaking the iteration.
			it = new HashSet<>(m_Listeners).iterator();
		}
		ChangeEvent ev = new ChangeEvent(this);
		while(it.hasNext()) {
			it.next().stateChanged(ev);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		lbCommport = new JLabel();
		cbCommport = new JComboBox<>();
		btnTest = new JButton();
		progress = new JProgressBar();

		setName("Form"); // NOI18N

		lbCommport.setText("jLabel1"); // NOI18N
		lbCommport.setName("lbCommport"); // NOI18N

		// Design-time placeholders only; the constructor replaces this model before the panel is
		// shown.
		cbCommport.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
		cbCommport.setName("cbCommport"); // NOI18N
		cbCommport.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cbCommportActionPerformed(evt);
			}
		});

		btnTest.setText("Test "); // NOI18N
		btnTest.setHorizontalAlignment(SwingConstants.LEFT);
		btnTest.setMaximumSize(new Dimension(265, 25));
		btnTest.setName("btnTest"); // NOI18N

		progress.setName("progress"); // NOI18N
		progress.setStringPainted(true);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(progress, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbCommport)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbCommport, 0, 342, Short.MAX_VALUE))
					.addComponent(btnTest, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbCommport)
					.addComponent(cbCommport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	} // </editor-fold>//GEN-END:initComponents

	/**
	 * Every selection action on the combo box is reported as a change, whether it comes from the
	 * user or from code.
	 */
	private void cbCommportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbCommportActionPerformed
		fireChangeEvent();
	}//GEN-LAST:event_cbCommportActionPerformed

	/**
	 * Closes the dialog with true when a port is selected; otherwise it closes with false first
	 * and then shows the error message.
	 */
	private class OKAction extends DialogAction {

		private OKAction() {

			// Resolves to the action's own updateLanguageIntern, so the localized OK label is set
			// on the action, not on the panel's label.
			updateLanguageIntern();
		}

		@Override
		public void run() {

			if(cbCommport.getSelectedItem() != null) {
				closeDialog(true);
			} else {
				closeDialog(false);
				String txt = ResourceTool.getResource("RS485ConnectionPanel.CommportNotSelected");
				ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
			}
		}

		@Override
		public void updateLanguage() {

			updateLanguageIntern();
		}

		private void updateLanguageIntern() {

			this.putValue(NAME, ResourceTool.getResource("PASW.OK"));
		}
	}

	/**
	 * Tests the selected port. The button is disabled and an indeterminate progress bar labelled
	 * with the port name is shown until the worker's finish callback restores them.
	 */
	private class TestAction extends TelranixAction {

		private TestAction() {

			URL iconURL = this.getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");
			this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
			updateLanguageIntern();
			ImageIcon image = new ImageIcon(iconURL);
			this.putValue(Action.SMALL_ICON, image);
		}

		public void updateLanguage() {

			updateLanguageIntern();
		}

		private void updateLanguageIntern() {
			// Reuses the TCP panel's resource key, so both panels share the same test label.
			this.putValue(NAME, ResourceTool.getResource("TCPConnectionPanel.Test"));
		}

		public void run() {
			if(cbCommport.getSelectedItem() == null) {
				String txt = ResourceTool.getResource("RS485ConnectionPanel.CommportNotSelected");
				ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
			} else {
				runTest();
			}
		}

		private void runTest() {

			// Disabling the button stops a second test from starting while one is running; only
			// finishMethod enables it again.
			btnTest.setEnabled(false);
			progress.setString(cbCommport.getSelectedItem().toString());
			progress.setVisible(true);
			progress.setIndeterminate(true);

			// Writes the selected port into the device's connection type, so the worker tests
			// exactly the port shown in the progress bar.
			IConnectionTypeModbusUSB rtu = getConnection(m_Device);

			// Ignores its input and returns null; it only hides and clears the progress bar and
			// enables the test button again.
			final Function<Object, Void> finishMethod = new Function<Object, Void>() {

				@Override
				public Void apply(Object input) {
					progress.setVisible(false);
					progress.setString("");
					btnTest.setEnabled(true);

					return null;
				}
			};
			// The localized failure text is handed to the worker, which reports the result itself.
			final ConnTestWorkerSerialLine ctW = new ConnTestWorkerSerialLine(m_Device, rtu, finishMethod,
					ResourceTool.getResource("RS485ConnectionPanel.TestNotOK"));
			ctW.execute();
		}
	}
}
