/*
 * Shows a Swing form for three gateway credentials: Serenum, username and password. Values are
 * copied into an IAartesysSettings with getConnectionParameters and loaded from one with
 * setConnectionParameters, which must run on the event dispatch thread. Every edit in any field
 * fires a ChangeEvent through ChangeSupport, so a surrounding dialog can check getErrorList again.
 * getErrorList adds a localized message for each missing value.
 */
package de.telranix.pasw.device.ui.connection.aartesys;

import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysSettings;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;

public class AartesysParamPanel extends javax.swing.JPanel {

	/**
	 * ChangeSupport uses this panel as the event source and keeps the registered listeners.
	 */
	private final ChangeSupport m_Listeners = new ChangeSupport(this);

	private JLabel lbGatewayPassword;

	private JLabel lbGatewaySerenum;

	private JLabel lbGatewayUsername;

	private JPasswordField pfGatewayPassword;

	private JTextField tfGatewaySerenum;

	private JTextField tfGatewayUsername;

	/**
	 * Creates new form AartesysParamPanel
	 */
	public AartesysParamPanel() {
		// Must come first, because the listeners below are attached to the documents of the fields
		// it creates.
		initComponents();

		// Each field gets its own listener instance; all of them fire the same panel-level change
		// event.
		tfGatewaySerenum.getDocument().addDocumentListener(new TfHostChanchedListener());
		tfGatewayUsername.getDocument().addDocumentListener(new TfHostChanchedListener());
		pfGatewayPassword.getDocument().addDocumentListener(new TfHostChanchedListener());

		// Clearing the fields fires document events, but no ChangeListener can be registered yet,
		// so they reach nobody.
		tfGatewaySerenum.setText("");
		tfGatewayUsername.setText("");
		pfGatewayPassword.setText("");
	}

	public void getConnectionParameters(IAartesysSettings settings) {

		settings.setGatewaySerenum(tfGatewaySerenum.getText());
		settings.setGatewayUsername(tfGatewayUsername.getText());
		// Builds a String from the password field's char array, so the settings receive the
		// password as plain text.
		settings.setGatewayPassword(new String(pfGatewayPassword.getPassword()));
	}

	public void setConnectionParameters(IAartesysSettings settings) {

		// The assertion is only checked when assertions are enabled; otherwise a call from another
		// thread goes ahead unchecked.
		assert SwingUtilities.isEventDispatchThread() : "must be in EDT";

		tfGatewaySerenum.setText(settings.getGatewaySerenum());
		tfGatewayUsername.setText(settings.getGatewayUsername());
		pfGatewayPassword.setText(settings.getGatewayPassword());
	}

	/**
	 * Serenum and username fail when null, empty or whitespace only, while the password fails only
	 * when empty. For example, a username of "  " adds an error, but a password of "  " is
	 * accepted.
	 */
	public void getErrorList(List<String> errList) {
		checkStringEntry(tfGatewaySerenum.getText(), errList, Bundle.EasyGateway_GatewaySerenumMissing());
		checkStringEntry(tfGatewayUsername.getText(), errList, Bundle.EasyGateway_GatewayUsernameMissing());
		char[] password = pfGatewayPassword.getPassword();
		if(password == null || password.length == 0) {
			errList.add(Bundle.EasyGateway_GatewayPasswordMissing());
		}
	}

	private void checkStringEntry(String entryText, List<String> errList, String errMsg) {
		// The null check comes before trim, so a null entry adds the error instead of throwing.
		if(Strings.isNullOrEmpty(entryText) || entryText.trim().isEmpty()) {
			errList.add(errMsg);
		}
	}

	public void addChangeListener(ChangeListener listener) {

		m_Listeners.addChangeListener(listener);
	}

	public void removeChangeListener(ChangeListener listener) {

		m_Listeners.removeChangeListener(listener);
	}

	private void fireChangeEvent() {

		m_Listeners.fireChange();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		lbGatewaySerenum = new JLabel();
		lbGatewayUsername = new JLabel();
		lbGatewayPassword = new JLabel();
		tfGatewaySerenum = new JTextField();
		tfGatewayUsername = new JTextField();
		pfGatewayPassword = new JPasswordField();

		// Mnemonics reads the bundle text and sets both the label text and its keyboard mnemonic
		// from the marker in it.
		Mnemonics.setLocalizedText(lbGatewaySerenum, NbBundle.getMessage(AartesysParamPanel.class,
				"EasyGatewayConnectionPanel.GatewaySerenum"));
		Mnemonics.setLocalizedText(lbGatewayUsername, NbBundle.getMessage(AartesysParamPanel.class,
				"EasyGatewayConnectionPanel.GatewayUsername"));
		Mnemonics.setLocalizedText(lbGatewayPassword, NbBundle.getMessage(AartesysParamPanel.class,
				"EasyGatewayConnectionPanel.GatewayPassword"));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addComponent(lbGatewaySerenum)
					.addComponent(lbGatewayUsername)
					.addComponent(lbGatewayPassword))
				.addGap(10, 10, 10)
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addComponent(tfGatewayUsername, DEFAULT_SIZE, 158, Short.MAX_VALUE)
					.addComponent(pfGatewayPassword)
					.addComponent(tfGatewaySerenum, Alignment.TRAILING))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbGatewaySerenum)
					.addComponent(tfGatewaySerenum, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbGatewayUsername)
					.addComponent(tfGatewayUsername, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbGatewayPassword)
					.addComponent(pfGatewayPassword, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	} // </editor-fold>//GEN-END:initComponents

	/**
	 * Any insert, remove or attribute change in a field's document fires a panel change event, so
	 * listeners see every keystroke.
	 */
	private class TfHostChanchedListener implements DocumentListener {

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
			fireChangeEvent();
		}
	}
}
