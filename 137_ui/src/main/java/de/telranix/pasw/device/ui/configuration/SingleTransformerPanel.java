/*
 * Edits the primary and secondary voltage and current values of one input, plus a flag for sending
 * the transformer settings, all taken from the configuration's ITransformer item. The caller sets
 * the input with setInput and then calls setConfiguration. setConfiguration binds the editors for
 * that input and then, on the Swing event thread, shows only the rows whose input lists contain
 * it. The panel is not made through the sub-panel factory methods (createNewPanel returns null and
 * willCreatePanel false), so it has to be built with its constructor and fed directly.
 * m_Transformer and m_Input are shared by setEnabled, the language update and the visibility step.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.api.tag.IType;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Optional;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Configuration panel for the transformer settings of a single input.
 */
public class SingleTransformerPanel extends JPanel implements IConfigurationSubPanel {

	/**
	 * Not supported as a factory: the result is always null.
	 */
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
		return null;
	}

	@Override
	public void reload() {
	}

	@Override
	public void commit() {
	}

	@Override
	public void close() {
		closeIntern();
	}

	private void closeIntern() {
		// Clearing the transformer makes setEnabled and the language update skip the send flag
		// until a new configuration is set. m_Input is kept.
		this.m_Transformer = null;
		this.deeVoltagePrim.setElement(null);
		this.deeVoltageSec.setElement(null);
		this.deeCurrentPrim.setElement(null);
		this.deeCurrentSec.setElement(null);
		this.beeSendTransform.setElement(null);
	}

	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		return false;
	}

	/** The serial version uid. */
	private static final long serialVersionUID = 1L;

	/** The transformer settings */
	private ITransformer m_Transformer = null;
	/**
	 * The input whose settings are edited. It survives close, so the next setConfiguration reuses
	 * it.
	 */
	private IType m_Input = null;

	/**
	 * Creates new form SingleTransformerPanel
	 */
	public SingleTransformerPanel() {
		initComponents();
		// Replaces the placeholder label texts with resources. If the constructor runs off the
		// event thread, this is queued. m_Transformer is still null here, so the send hint is
		// skipped.
		updateLanguageIntern();
	}

	/**
	 * Nothing is re-read here; this must come before setConfiguration, which looks up every
	 * element by this input.
	 */
	public void setInput(IType input) {
		this.m_Input = input;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The send editor only follows the enabled state when the transformer has a send element
		// for the input. For example, with no transformer the Optional is empty, the test yields
		// false, and the editor keeps the state setGUIVisibility gave it.
		super.setEnabled(enabled);
		this.deeCurrentPrim.setEnabled(enabled);
		this.deeCurrentSec.setEnabled(enabled);
		this.deeVoltagePrim.setEnabled(enabled);
		this.deeVoltageSec.setEnabled(enabled);
		this.lbVoltage.setEnabled(enabled);
		this.lbCurrent.setEnabled(enabled);

		if (Optional.ofNullable(m_Transformer).map(cfg -> cfg.getTransformSendAllow(m_Input) != null).orElse(false)) {
			this.beeSendTransform.setEnabled(enabled);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {//GEN-BEGIN:initComponents
		// The height is fixed at 110, and the width may range from 650 to 1000.
		this.setMaximumSize(new java.awt.Dimension(1000, 110));
		this.setMinimumSize(new java.awt.Dimension(650, 110));
		this.setName("Form"); // NOI18N
		this.setPreferredSize(new java.awt.Dimension(650, 110));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The texts set here are placeholders; updateLanguageEDTSafe overwrites them.
		lbVoltage.setLabelFor(deeVoltagePrim);
		lbVoltage.setText("Voltage");
		lbVoltage.setName("lbVoltage");

		lbVoltageSep.setText("/");
		lbVoltageSep.setName("lbVoltageSep");

		lbCurrent.setLabelFor(deeCurrentPrim);
		lbCurrent.setText("Current");
		lbCurrent.setName("lbCurrent");

		lbCurrentSep.setText("/");
		lbCurrentSep.setName("lbCurrentSep");

		lbPrimaryCaption.setText("jLabel1");
		lbPrimaryCaption.setName("lbPrimaryCaption");

		lbSecondaryCaption.setText("jLabel2");
		lbSecondaryCaption.setName("lbSecondaryCaption");

		beeSendTransform.setName("beeSendTransform");

		// Each of the four value editors is pinned to 200 by 19 pixels.
		deeVoltagePrim.setMaximumSize(new Dimension(200, 19));
		deeVoltagePrim.setMinimumSize(new Dimension(200, 19));
		deeVoltagePrim.setName("deeVoltagePrim");
		deeVoltagePrim.setPreferredSize(new Dimension(200, 19));
		deeVoltageSec.setMaximumSize(new Dimension(200, 19));
		deeVoltageSec.setMinimumSize(new Dimension(200, 19));
		deeVoltageSec.setName("deeVoltageSec");
		deeVoltageSec.setPreferredSize(new Dimension(200, 19));
		deeCurrentPrim.setMaximumSize(new Dimension(200, 19));
		deeCurrentPrim.setMinimumSize(new Dimension(200, 19));
		deeCurrentPrim.setName("deeCurrentPrim");
		deeCurrentPrim.setPreferredSize(new Dimension(200, 19));
		deeCurrentSec.setMaximumSize(new Dimension(200, 19));
		deeCurrentSec.setMinimumSize(new Dimension(200, 19));
		deeCurrentSec.setName("deeCurrentSec");
		deeCurrentSec.setPreferredSize(new Dimension(200, 19));

		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(lbCurrent)
												.addComponent(lbVoltage))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(lbPrimaryCaption)
												.addComponent(deeVoltagePrim, GroupLayout.PREFERRED_SIZE, 184, Short.MAX_VALUE)
												.addComponent(deeCurrentPrim, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(lbCurrentSep, Alignment.TRAILING)
												.addComponent(lbVoltageSep, Alignment.TRAILING))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(lbSecondaryCaption)
												.addComponent(deeVoltageSec, GroupLayout.PREFERRED_SIZE, 190, Short.MAX_VALUE)
												.addComponent(deeCurrentSec, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
								.addComponent(beeSendTransform, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		// Linking gives all four value editors the same width, the largest among them, so the
		// primary and secondary columns line up.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {deeCurrentPrim, deeCurrentSec, deeVoltagePrim, deeVoltageSec});
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lbPrimaryCaption)
								.addComponent(lbSecondaryCaption))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lbVoltageSep)
								.addComponent(lbVoltage)
								.addComponent(deeVoltageSec, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(deeVoltagePrim, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lbCurrentSep)
								.addComponent(lbCurrent)
								.addComponent(deeCurrentPrim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(deeCurrentSec, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(beeSendTransform, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(17, Short.MAX_VALUE))
				);
		// The same linking is applied vertically, giving the four editors one shared height.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] {deeCurrentPrim, deeCurrentSec, deeVoltagePrim, deeVoltageSec});
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private final BooleanElementEditor beeSendTransform = new BooleanElementEditor();
    private final SingleValueElementEditor deeCurrentPrim = new SingleValueElementEditor();
    private final SingleValueElementEditor deeCurrentSec = new SingleValueElementEditor();
    private final SingleValueElementEditor deeVoltagePrim = new SingleValueElementEditor();
    private final SingleValueElementEditor deeVoltageSec = new SingleValueElementEditor();
    private final JLabel lbCurrent = new JLabel();
    private final JLabel lbCurrentSep = new JLabel();
    private final JLabel lbPrimaryCaption = new JLabel();
    private final JLabel lbSecondaryCaption = new JLabel();
    private final JLabel lbVoltage = new JLabel();
    private final JLabel lbVoltageSep = new JLabel();
    // End of variables declaration//GEN-END:variables

	@Override
	public void updateLanguage() {
		updateLanguageIntern();
	}

	private void updateLanguageIntern() {
		// Resource lookups and label changes go through runInEDT, so updateLanguage may be called
		// from any thread.
		runInEDT(this::updateLanguageEDTSafe);
	}

	private void updateLanguageEDTSafe() {
		lbVoltage.setText(ResourceTool.getResource("SingleTransformerPanel.Voltage"));
		lbCurrent.setText(ResourceTool.getResource("SingleTransformerPanel.Current"));
		lbPrimaryCaption.setText(ResourceTool.getResource("SingleTransformerPanel.Primary"));
		lbSecondaryCaption.setText(ResourceTool.getResource("SingleTransformerPanel.Secondary"));

		// Both values are needed, because the hint calls getTransformSendAllow and
		// getTransformSendAllowText on the transformer for this input.
		if ((m_Transformer != null) && (m_Input != null)) {
			setHintTextForSendAllow();
		}
	}

	/**
	 * Runs the guiRunner in the EDT.
	 * @param guiRunner the guiRunner.
	 */
	private void runInEDT(Runnable guiRunner) {
		// Off the event thread the runner is queued rather than waited for, so callers cannot rely
		// on the GUI having changed when this returns.
		if (SwingUtilities.isEventDispatchThread()) {
			guiRunner.run();
		} else {
			SwingUtilities.invokeLater(guiRunner);
		}
	}

	/**
	 * Set configuration
	 */
	public void setConfiguration(IConfiguration config) {
		// closeIntern resets m_Transformer to null. If the configuration lacks the item, the
		// transformer stays null and no visibility update is scheduled.
		closeIntern();

		if ((config != null) && config.hasConfigurationItem(ITransformer.class)) {
			m_Transformer = config.getConfigurationItem(ITransformer.class);

			// Only the rows that apply to the input are bound; the other editors keep the null set
			// by closeIntern.
			if (m_Transformer.getVoltageInputs().contains(m_Input)) {
				deeVoltagePrim.setElement(m_Transformer.getVoltagePrimary(m_Input));
				deeVoltageSec.setElement(m_Transformer.getVoltageSecondary(m_Input));
			}

			if (m_Transformer.getCurrentInputs().contains(m_Input)) {
				deeCurrentPrim.setElement(m_Transformer.getCurrentPrimary(m_Input));
				deeCurrentSec.setElement(m_Transformer.getCurrentSecondary(m_Input));
			}

			// The send flag is bound only when the transformer provides an element for this input.
			if (m_Transformer.getTransformSendAllow(m_Input) != null) {
				beeSendTransform.setElement(m_Transformer.getTransformSendAllow(m_Input));
			}

			// The visibility step reads m_Transformer and m_Input when it runs, which is later
			// when it had to be queued.
			runInEDT(this::setGUIVisibility);
		}
	}

	/**
	 * Sets the correct visibility for all elements in the gui.
	 */
	private void setGUIVisibility() {
		// When the input is not a voltage input, the whole voltage row (label, separator and both
		// editors) is hidden; the current row works the same way.
		final boolean voltVisi = m_Transformer.getVoltageInputs().contains(m_Input);
		deeVoltagePrim.setVisible(voltVisi);
		deeVoltageSec.setVisible(voltVisi);
		lbVoltage.setVisible(voltVisi);
		lbVoltageSep.setVisible(voltVisi);

		final boolean currVisi = m_Transformer.getCurrentInputs().contains(m_Input);
		deeCurrentPrim.setVisible(currVisi);
		deeCurrentSec.setVisible(currVisi);
		lbCurrent.setVisible(currVisi);
		lbCurrentSep.setVisible(currVisi);

		// The send editor's label is refreshed before its visibility is decided.
		setHintTextForSendAllow();

		final boolean sendTransVisi = m_Transformer.getTransformSendAllow(m_Input) != null;
		beeSendTransform.setVisible(sendTransVisi);
		// Enabled is tied to visible here, so a hidden send editor is also disabled; setEnabled
		// later only changes it while a send element exists.
		beeSendTransform.setEnabled(sendTransVisi);
	}

	/**
	 * Sets the hint text for all send settings.
	 */
	private void setHintTextForSendAllow() {
		if (m_Transformer.getTransformSendAllow(m_Input) != null) {
			// Set the hint text, but only if the send to device element is visible
			final String text = String.format("%s(%s)", ResourceTool.getResource("SingleTransformerPanel.SendTransformerSettings"), m_Transformer.getTransformSendAllowText(m_Input));
			beeSendTransform.setLabel(text);
		}
	}

	@Override
	public String getTitle() {
		// The title comes from ResourceTool, while the other panels here use generated Bundle
		// methods.
		return ResourceTool.getResource("SingleTransformerPanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.Transformer";
	}
}
