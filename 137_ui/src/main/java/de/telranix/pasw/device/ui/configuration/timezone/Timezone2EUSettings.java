/*
 * A Swing sub-panel that shows two caption and value label pairs for a daylight saving start and
 * end. All four texts are looked up from resource keys, so the panel only displays fixed localized
 * text. The constructor builds the labels and layout first and then calls updateLanguage, which
 * needs the labels to exist. It keeps no configuration state: setConfiguration ignores its
 * argument, the reload, commit and close hooks do nothing, willCreatePanel answers false, and
 * createNewPanel returns null.
 */
package de.telranix.pasw.device.ui.configuration.timezone;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.JPanel;

public class Timezone2EUSettings extends JPanel implements IConfigurationSubPanel {
	/**
	 * Creates new form Timezone2EUSettings
	 */
	public Timezone2EUSettings() {
		// initComponents must run first because it creates the four labels that updateLanguage
		// writes to; before it runs those fields are still null.
		initComponents();
		updateLanguage();
	}

	/**
	 * Returns null, and willCreatePanel answers false, so this panel offers no further panel for
	 * any device or configuration.
	 */
	@Override
	public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
		return null;
	}

	@Override
	public void reload() {}
	@Override
	public void commit() {}
	@Override
	public void close() {}
	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		return false;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);

		lbDSStartCaption.setEnabled(enabled);
		lbDSStart.setEnabled(enabled);
		lbDSEndCaption.setEnabled(enabled);
		lbDSEnd.setEnabled(enabled);
	}

	/**
	 * Reads nothing from the configuration, so the panel's contents come only from resource texts.
	 */
	public void setConfiguration(IConfiguration config) {
	}

	@Override
	public void updateLanguage() {
		// Replaces the placeholder texts set in initComponents with the resource text for one key
		// per label; calling it again re-reads all four keys.
		String res = "TimezonePanel.StartDSEUTitle";
		String text = ResourceTool.getResource(res);
		lbDSStartCaption.setText(text);
		res = "TimezonePanel.StartDSEU";
		text = ResourceTool.getResource(res);
		lbDSStart.setText(text);
		res = "TimezonePanel.EndDSEUTitle";
		text = ResourceTool.getResource(res);
		lbDSEndCaption.setText(text);
		res = "TimezonePanel.EndDSEU";
		text = ResourceTool.getResource(res);
		lbDSEnd.setText(text);
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("TimezonePanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.Timezone";
	}

	private javax.swing.JLabel lbDSEnd;
	private javax.swing.JLabel lbDSEndCaption;
	private javax.swing.JLabel lbDSStart;
	private javax.swing.JLabel lbDSStartCaption;

	// <editor-fold
	// defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		lbDSStartCaption = new javax.swing.JLabel();
		lbDSStart = new javax.swing.JLabel();
		lbDSEndCaption = new javax.swing.JLabel();
		lbDSEnd = new javax.swing.JLabel();

		setName("Form"); 

		lbDSStartCaption.setText("jLabel1");
		lbDSStartCaption.setName("lbDSStartCaption"); 

		lbDSStart.setText("jLabel2");
		lbDSStart.setName("lbDSStart"); 

		lbDSEndCaption.setText("jLabel3");
		lbDSEndCaption.setName("lbDSEndCaption"); 

		lbDSEnd.setText("jLabel4");
		lbDSEnd.setName("lbDSEnd"); 

		// Lays out two columns, captions on the left and values on the right after a related gap.
		// Vertically, each caption shares a baseline-aligned row with its value, and trailing
		// container gaps absorb any extra space.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(lbDSStartCaption)
					.addComponent(lbDSEndCaption))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(lbDSEnd)
					.addComponent(lbDSStart))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbDSStartCaption)
					.addComponent(lbDSStart))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbDSEndCaption)
					.addComponent(lbDSEnd))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}
	// </editor-fold>
}
