/*
 * Swing panel with two radio editors, LN and LL, that share one button group and are bound to the
 * relevant-voltage element of a single input. setInput must come before setConfiguration, because
 * the input is read when the editors are bound. setConfiguration first calls close to unbind both
 * editors and then binds them again to the new configuration. With a null configuration both
 * editors stay unbound.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configurationui.RadioElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.value.core.legacy.api.Input;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Use Line/Neutral Voltage IRelevantVoltage.RelevantVoltage#LN vs. Line/Line Voltage IRelevantVoltage.RelevantVoltage#LL
 */
public class RelevantVoltagePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private Input m_Input = null;
	private IRelevantVoltage m_RelVoltConfig = null;

	private ButtonGroup bgLNLL;
	private RadioElementEditor<IRelevantVoltage.RelevantVoltage> reeLL;
	private RadioElementEditor<IRelevantVoltage.RelevantVoltage> reeLN;

	public RelevantVoltagePanel() {
		initComponents();
		updateLanguage();
	}

	/**
	 * Unbinding both editors with a null element stops them from writing to the old configuration;
	 * setConfiguration relies on this before it rebinds.
	 */
	public void close(){
		this.m_RelVoltConfig = null;
		this.reeLN.setElement(null, IRelevantVoltage.RelevantVoltage.LN, this.bgLNLL);
		this.reeLL.setElement(null, IRelevantVoltage.RelevantVoltage.LL, this.bgLNLL);
	}

	public void setInput(Input input) {
		this.m_Input = input;
	}

	public void setConfiguration(IRelevantVoltage relVoltConfig){
		close();
		// A null configuration leaves both editors unbound after the preceding close().
		if (relVoltConfig != null){
			this.m_RelVoltConfig = relVoltConfig;
			// Both editors get the same element, each with its own value, so picking one writes LN
			// or LL into it; the shared group allows only one choice.
			this.reeLN.setElement(this.m_RelVoltConfig.getRelevantVoltage(this.m_Input), IRelevantVoltage.RelevantVoltage.LN, this.bgLNLL);
			this.reeLL.setElement(this.m_RelVoltConfig.getRelevantVoltage(this.m_Input), IRelevantVoltage.RelevantVoltage.LL, this.bgLNLL);
		}
	}

	private void updateLanguage() {
		// Labels are fixed strings and are not taken from resources.
		this.reeLN.setLabel("LN");
		this.reeLL.setLabel("LL");
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		this.bgLNLL = new ButtonGroup();
		this.reeLN = new RadioElementEditor<>();
		this.reeLL = new RadioElementEditor<>();

		this.setName("Form");

		this.reeLN.setName("reeLN");

		this.reeLL.setName("reeLL");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
					.addComponent(this.reeLL, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
					.addComponent(this.reeLN, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 89, Short.MAX_VALUE))
				.addGap(34, 34, 34))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(this.reeLN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.reeLL, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

	}// </editor-fold>

}
