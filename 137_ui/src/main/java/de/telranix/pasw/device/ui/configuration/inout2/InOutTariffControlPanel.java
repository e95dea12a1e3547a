package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetBooleanElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * extra panel for tariff-control-input-channels.
 */
public class InOutTariffControlPanel extends JPanel implements IInOutPanel {
	/**
	 * Each get() on this method reference builds a new, independent panel.
	 */
	private static final Supplier<IInOutPanel> FACTORY = InOutTariffControlPanel::new;
	private static final long serialVersionUID = 1L;

	/**
	 * returns a Factory to instantiate IInOutPanels on demand.
	 * @return a Supplier to create IInOutPanels.
	 */
	public static Supplier<IInOutPanel> getFactory() {
		return FACTORY;
	}

	public InOutTariffControlPanel() {
		initComponents();
		// m_CheckBoxMap is still empty here, so this relabels nothing until editors exist.
		updateLanguageIntern();
	}

	/**
	 * this class doesn't need any device
	 */
	@Override
	public void setDevice(IDevice device) {
		// nothing to do here
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public void setSubChannel(IInOutChannelIndex subChannel) {
		m_SubChannel = subChannel;
	}

	@Override
	public void setConfiguration(IInOut2ConfigChannel configChannel) {
		//
		//	avoids setting the same configChannel twice.
		//
		if (configChannel != m_InOutChannel) {
			// The removal of old editors is queued on the EDT before the additions below. Because
			// invokeLater runs in order, old editors leave the panel before new ones are added.
			closeIntern();
			final boolean hasConnDescr;
			// Final so the GUI runner can capture both results.
			final List<SetBooleanElementEditor<Values>> tariffEdits;
			if (configChannel != null) {
				m_InOutChannel = configChannel;
				hasConnDescr = Optional.ofNullable(configChannel.getConnDescrString(m_SubChannel)).map(connDescrEle -> {
					teeConnDescription.setElement(connDescrEle);
					return true;
				}).orElse(false);
				// Without tariff control settings no checkboxes are created.
				tariffEdits = Optional.ofNullable(m_InOutChannel.getTariffControlSettings(m_SubChannel)).
						map(t -> initActionMap(t)).orElse(Collections.emptyList());
			} else {
				hasConnDescr = false;
				tariffEdits = Collections.emptyList();
			}
			// 
			//	update the GUI within the EDT
			//
			Runnable guiRunner = () -> {
				// The whole panel is hidden when it has neither a description nor any tariff value
				// to show.
				this.setVisible(hasConnDescr || !tariffEdits.isEmpty());
				this.lbConnDescription.setVisible(hasConnDescr);
				this.teeConnDescription.setVisible(hasConnDescr);

				//
				//	add the EditBoxen to the value panel.
				//
				pnlTariffValues.removeAll();
				tariffEdits.stream().forEach(editor -> pnlTariffValues.add(editor));
				//
				//	add an empty panel to make empty stretchable space.
				//
				pnlTariffValues.add(new JPanel());
			};
			runInEDT(guiRunner);
		}
	}

	/**
	 * generate a list of SetBooeanElementEditors to handle the configured values.
	 * @param tariffControlSettings tariff control settings
	 * @return a list of editors
	 */
	private List<SetBooleanElementEditor<Values>> initActionMap(ITariffControlInput tariffControlSettings) {
		// One editor per selectable energy type. All editors share the same selected-types set
		// element and differ only in the value they stand for.
		Set<Values> energyvalues = tariffControlSettings.getSelectableTariffEnergyTypes();
		Element<Set<Values>> selvalues = tariffControlSettings.getTariffEnergyTypes();
		List<SetBooleanElementEditor<Values>> result = new ArrayList<>(energyvalues.size());
		for (Values value : energyvalues) {
			SetBooleanElementEditor<Values> editor = new SetBooleanElementEditor<>();
			editor.setElement(selvalues, value);
			// The set guarantees one editor per value, so these component names are unique within
			// the panel.
			editor.setName(String.format("sbeeEnergyValues_%s", value.name()));
			editor.setLabel(value.getTranslation());
			// Keyed by enum value, so a repeated value would replace its editor. Entries iterate
			// in declaration order of Values.
			m_CheckBoxMap.put(value, editor);
			result.add(editor);
		}

		return result;
	}

	@Override
	public void updateLanguage() {
		updateLanguageIntern();
	}

	/**
	 * update the caption of the checkboxes.
	 * this method can be called from inside and outside of EDT.
	 */
	private void updateLanguageIntern() {
		// Captions are set on the EDT whichever thread calls this.
		runInEDT(this::updateEditCaptionEDTSafe);
	}

	/**
	 * this method must be called within the EDT
	 */
	private void updateEditCaptionEDTSafe() {
		// Reads the current translation on every call, so a language switch relabels every
		// existing checkbox.
		m_CheckBoxMap.entrySet().stream().forEach(entry -> entry.getValue().setLabel(entry.getKey().getTranslation()));
	}

	@Override
	public void close() {
		closeIntern();
	}

	/**
	 * close this panel and unregister listeners. Clean up the gui.
	 * this method can be called from inside and outside of EDT.
	 */
	private void closeIntern() {
		// A copy is taken because the map is cleared below, possibly before the queued removal
		// runs.
		final Collection<SetBooleanElementEditor<Values>> oldEdits = new ArrayList<>(m_CheckBoxMap.values());
		//
		//	remove all elements from the panel within the EDT.
		//	a copy of the editors is used because the map is cleared below.
		//
		runInEDT(() -> oldEdits.stream().forEach(oldEdit -> pnlTariffValues.remove(oldEdit)));

		// Unbinding happens at once on the calling thread, while the removal from the panel may
		// still be pending on the EDT.
		m_CheckBoxMap.values().stream().forEach(checkbox -> checkbox.setElement(null, null));
		m_CheckBoxMap.clear();
		teeConnDescription.setElement(null);
		m_InOutChannel = null;
	}

	/**
	 * run the runner within the EDT context.
	 * @param runner the runner to run.
	 */
	private void runInEDT(Runnable runner) {
		// On the EDT the runner executes immediately; otherwise it is queued.
		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlTariffValues = new javax.swing.JPanel();
		pnlConnDescription = new javax.swing.JPanel();
		lbConnDescription = new javax.swing.JLabel();
		teeConnDescription = new de.telranix.pasw.configurationui.TextElementEditor();

		setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(InOutTariffControlPanel.class, "InOutConfig2Panel.TariffControl.Title"))); // NOI18N
		setName("pnlInOutTariffControl"); // NOI18N
		setLayout(new java.awt.GridBagLayout());

		pnlTariffValues.setName("pnlTariffValues"); // NOI18N
		// Zero rows with one column lets the grid grow one row per added editor.
		pnlTariffValues.setLayout(new java.awt.GridLayout(0, 1, 25, 5));
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		add(pnlTariffValues, gridBagConstraints);

		pnlConnDescription.setName("pnlConnDescription"); // NOI18N

		lbConnDescription.setText(org.openide.util.NbBundle.getMessage(InOutTariffControlPanel.class, "InOutConfig2Panel.ConnDescr")); // NOI18N
		lbConnDescription.setName("lbConnDescription"); // NOI18N

		teeConnDescription.setName("teeConnDescription"); // NOI18N

		javax.swing.GroupLayout pnlConnDescriptionLayout = new javax.swing.GroupLayout(pnlConnDescription);
		pnlConnDescription.setLayout(pnlConnDescriptionLayout);
		pnlConnDescriptionLayout.setHorizontalGroup(
			pnlConnDescriptionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlConnDescriptionLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbConnDescription)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(teeConnDescription, javax.swing.GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
				.addContainerGap())
		);
		pnlConnDescriptionLayout.setVerticalGroup(
			pnlConnDescriptionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlConnDescriptionLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pnlConnDescriptionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbConnDescription)
					.addComponent(teeConnDescription, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		add(pnlConnDescription, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents

	private IInOut2ConfigChannel m_InOutChannel = null;
	private IInOutChannelIndex m_SubChannel = null;
	/**
	 * Holds the editors currently bound to a channel; empty while no tariff settings are shown.
	 */
	private final Map<Values, SetBooleanElementEditor<Values>> m_CheckBoxMap = new EnumMap<>(Values.class);
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel lbConnDescription;
	private javax.swing.JPanel pnlConnDescription;
	private javax.swing.JPanel pnlTariffValues;
	private de.telranix.pasw.configurationui.TextElementEditor teeConnDescription;
	// End of variables declaration//GEN-END:variables
}
