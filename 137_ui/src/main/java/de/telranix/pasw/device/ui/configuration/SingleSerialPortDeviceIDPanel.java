/*
 * Edits one serial-port device ID, chosen through setDeviceID, taken from the
 * ISerialPortDeviceIDConfiguration of a configuration. setConfiguration clears the previous
 * binding, gives the integer editor the ID element and puts the configuration's comment beside it.
 * It then registers an inner listener that validates the configuration on every property change
 * not named as a failure. setDeviceID has to come before setConfiguration, because both lookups
 * use m_DeviceID at that point.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class SingleSerialPortDeviceIDPanel extends javax.swing.JPanel implements IConfigurationSubPanel {

	private static final long serialVersionUID = 1L;

	private IntegerElementEditor ieeDeviceID;
	private javax.swing.JLabel lbDeviceID;
	private javax.swing.JLabel lbDeviceIDComment;
	/**
	 * Configuration currently bound, or null when none is; the inner listener is registered on it
	 * only while it is set.
	 */
	private ISerialPortDeviceIDConfiguration m_DeviceIDConfig;

	private ISerialPortDeviceIDConfiguration.DeviceID m_DeviceID = null;
	/**
	 * A separate, final listener object, so the very instance that was added is the one removed in
	 * closeIntern.
	 */
	private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

	public SingleSerialPortDeviceIDPanel() {
		initComponents();
		updateLanguage();
	}

	public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration newConfig) {
		return null;
	}

	public void reload() {
	}

	public void commit() {
	}

	public void close() {
		// Removes all child components from the panel, then unbinds; the fields still reference
		// the components, so closeIntern can clear them.
		this.removeAll();
		closeIntern();
	}

	/**
	 * Clears the editor first, removes the listener only if a configuration is bound, and drops
	 * the reference in every case.
	 */
	private void closeIntern() {
		this.ieeDeviceID.setElement(null);
		if (null != m_DeviceIDConfig) {
			m_DeviceIDConfig.removePropertyChangeListener(m_PropChgLstnr);
		}
		m_DeviceIDConfig = null;
	}

	public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
		return false;
	}

	public void setDeviceID(final ISerialPortDeviceIDConfiguration.DeviceID deviceID) {
		m_DeviceID = deviceID;
	}

	/**
	 * JPanel.setEnabled does not reach the children, so the label, editor and comment are switched
	 * explicitly.
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		this.ieeDeviceID.setEnabled(enabled);
		this.lbDeviceID.setEnabled(enabled);
		this.lbDeviceIDComment.setEnabled(enabled);
	}

	/**
	 * One horizontal row, aligned on the baseline: the label, the editor at 128 by 20, then the
	 * comment taking the remaining width.
	 */
	private void initComponents() {
		// GEN-BEGIN:initComponents
		this.lbDeviceID = new javax.swing.JLabel();
		this.ieeDeviceID = new IntegerElementEditor();
		this.lbDeviceIDComment = new javax.swing.JLabel();

		this.setName("Form");

		this.lbDeviceID.setText("jLabel1");
		this.lbDeviceID.setName("lbDeviceID");

		this.ieeDeviceID.setName("ieeDeviceID");

		this.lbDeviceIDComment.setText("jLabel1");
		this.lbDeviceIDComment.setName("lbDeviceIDComment");

		final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
					layout.createSequentialGroup()
						.addComponent(this.lbDeviceID)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.ieeDeviceID, javax.swing.GroupLayout.PREFERRED_SIZE, 128,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.lbDeviceIDComment, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		layout.setVerticalGroup(layout
				.createParallelGroup(
					javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
					layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(this.lbDeviceID)
						.addComponent(this.ieeDeviceID, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(this.lbDeviceIDComment)));
		// GEN-END:initComponents

	}

	public void setConfiguration(final IConfiguration config) {
		closeIntern();
		// With a null config or one lacking the item, the editor stays cleared but the comment
		// label keeps its previous text.
		if ((null != config) && config.hasConfigurationItem(ISerialPortDeviceIDConfiguration.class)) {
			m_DeviceIDConfig = config.getConfigurationItem(ISerialPortDeviceIDConfiguration.class);
			this.ieeDeviceID.setElement(m_DeviceIDConfig.getDeviceID(m_DeviceID));
			this.lbDeviceIDComment.setText(m_DeviceIDConfig.getComment(m_DeviceID));
			m_DeviceIDConfig.addPropertyChangeListener(m_PropChgLstnr);
		}
	}

	public void updateLanguage() {
		final String mText = ResourceTool.getResource("SingleDeviceIDPanel.DeviceID");
		this.lbDeviceID.setText(mText);
		// The comment is refreshed only when both a configuration and a device ID are set;
		// otherwise the label keeps its current text.
		if ((null != m_DeviceIDConfig) && (null != m_DeviceID)) {
			this.lbDeviceIDComment.setText(m_DeviceIDConfig.getComment(m_DeviceID));
		}
	}

	public String getTitle() {
		return ResourceTool.getResource("SingleDeviceIDPanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.SerialPort";
	}

	/**
	 * Validates the bound configuration on every event except names ending with ":Failure";
	 * m_DeviceIDConfig is non-null here because the listener is only registered while it is bound.
	 */
	private class PropChgLstnr implements PropertyChangeListener {

		public void propertyChange(final PropertyChangeEvent evt) {
			if (!evt.getPropertyName().endsWith(":Failure")) {
				m_DeviceIDConfig.validate();
			}
		}
	}
}
