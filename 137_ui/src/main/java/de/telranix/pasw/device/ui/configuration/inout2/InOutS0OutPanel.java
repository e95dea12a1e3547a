package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * extra Panel for s0 out channels to show S0-Out-Settings.
 */
public class InOutS0OutPanel extends JPanel implements IInOutPanel {
	/**
	 * Each get() on this method reference builds a new, independent panel; no instance is shared
	 * between callers.
	 */
	private static final Supplier<IInOutPanel> FACTORY = InOutS0OutPanel::new;
	private static final long serialVersionUID = 1L;

	/**
	 * returns a Factory to instantiate IInOutPanels on demand.
	 * @return a Supplier to create IInOutPanels.
	 */
	public static Supplier<IInOutPanel> getFactory() {
		return FACTORY;
	}

	/**
	 * Creates new form InOutS0OutPanel
	 */
	public InOutS0OutPanel() {
		initComponents();
		// Runs after initComponents because the editor only exists once the form is built.
		deeWertigkeit.setFractionDigits(6);
		// Field initializers have already run, so m_S0OutSettings is empty here and the caption
		// falls back to the resource text. When constructed off the EDT, the caption is applied
		// later.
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
		// Identity check: passing the same channel again keeps the current bindings and listeners.
		// A new sub channel therefore takes effect only with a different channel, so setSubChannel
		// must come first.
		if (configChannel != m_InOutChannel) {
			// Detaches listeners from the previous value type element and unbinds all editors
			// before anything new is bound.
			closeIntern();
			if (configChannel != null) {
				m_InOutChannel = configChannel;

				//
				//	read s0 out settings and set it to Elementeditors.
				//
				IS0OutSettings s0OutSettings = configChannel.getS0OutSettings(m_SubChannel);
				// Optional.of requires the settings to be non-null; a null here throws after
				// m_InOutChannel has already been set.
				m_S0OutSettings = Optional.of(s0OutSettings);
				updateS0OutPulseWeightUnit();
				// Each optional element binds its editor only when present. The resulting flag
				// later shows or hides the editor and its label.
				boolean hasDigOutPolar = Optional.ofNullable(m_InOutChannel.getOutputPolarity(m_SubChannel)).map(outputPolarityEle -> {
					seeDigOutPolarity.setElement(outputPolarityEle, m_InOutChannel.getTypesOutputPolarity(m_SubChannel));
					return true;}).orElse(false);

				// The listener is registered before the editor is bound, so later value type
				// changes update the pulse weight caption.
				boolean hasS0OutValueType = Optional.ofNullable(s0OutSettings.getS0OutValueType()).map(ele -> {
					registerS0ValueTypeChangeListener(ele);
					seeValueType.setElement(ele, s0OutSettings.getS0OutValueTypes());
					return true;}).orElse(false);

				boolean hasS0Equiv = Optional.ofNullable(s0OutSettings.getS0OutPulseWeight()).map(ele -> {
					deeWertigkeit.setElement(ele);
					return true;}).orElse(false);

				boolean hasS0InDescr = Optional.ofNullable(m_InOutChannel.getConnDescrString(m_SubChannel)).map(connDescrEle -> {
					teeConnDescription.setElement(connDescrEle);
					return true;}).orElse(false);

				// The flags are captured as values, so the visibility applied on the EDT matches
				// this call even if the panel is rebound before it runs.
				Runnable guiRunner = () -> {
							this.lbValueType.setVisible(hasS0OutValueType);
							this.seeValueType.setVisible(hasS0OutValueType);
							this.lbWertigkeit.setVisible(hasS0Equiv);
							this.deeWertigkeit.setVisible(hasS0Equiv);
							this.lbDigOutPolarity.setVisible(hasDigOutPolar);
							this.seeDigOutPolarity.setVisible(hasDigOutPolar);
							this.lbDescription.setVisible(hasS0InDescr);
							this.teeConnDescription.setVisible(hasS0InDescr);
						};
				runInEDT(guiRunner);
			}
		}
	}

	/**
	 * register an S0ValueType-ChangeListener to the element and add the listener
	 * to a list. 
	 * If it is necessary to remove the listener its 
	 * is possible to detach the listener via the detach method and
	 * remove it from the list.
	 * @param ele the value type element to observe
	 */
	private void registerS0ValueTypeChangeListener(Element<ValueType> ele) {
		// The listener keeps a reference to this panel, so it must be detached on close or rebind
		// to avoid updating a panel that is no longer in use.
		S0OutValueTypeLstnr s0OutValueTypeLstnr = new S0OutValueTypeLstnr(this, ele);
		ele.addPropertyChangeListener(s0OutValueTypeLstnr);
		m_DetachableLstnrs.add(s0OutValueTypeLstnr);
	}

	/**
	 * detach all registered Listeners.
	 */
	private void unregisterAllS0OutValueTypeListeners() {
		// Iterates over a copy and clears the live set first, so detaching never modifies the set
		// being iterated.
		Set<S0OutValueTypeLstnr> tempSet = new HashSet<>(m_DetachableLstnrs);
		m_DetachableLstnrs.clear();
		tempSet.stream().forEach(S0OutValueTypeLstnr::detach);
	}

	@Override
	public void updateLanguage() {
		updateLanguageIntern();
	}

	/**
	 * update all labels and other text elements.
	 * This method can be called both from EDT and from outofEDT
	 */
	private void updateLanguageIntern() {
		updateS0OutPulseWeightUnit();
	}

	/**
	 * update the caption of the s0 pulse weight edit.
	 */
	private void updateS0OutPulseWeightUnit() {
		Runnable guiRunner = () -> {
			// Settings are read when the runner executes, not when it is queued. With no settings
			// or no unit, the resource text is used.
			String text = m_S0OutSettings.flatMap(IS0OutSettings::getS0OutPulseWeightUnit).
					orElseGet(() -> ResourceTool.getResource("InOutConfig2Panel.S0Out.whPImp"));
			deeWertigkeit.setLabel(text);
		};
		runInEDT(guiRunner);
	}

	@Override
	public void close() {
		closeIntern();
	}

	/**
	 * close this panel and reset all caches.
	 * This method can be called both fromEDT and out of EDT. 
	 */
	private void closeIntern() {
		// Listeners are detached before the editors drop their elements, so no caption update
		// fires for a channel being released.
		m_InOutChannel = null;
		unregisterAllS0OutValueTypeListeners();
		m_S0OutSettings = Optional.empty();
		seeDigOutPolarity.setElement(null, null);
		deeWertigkeit.setElement(null);
		seeValueType.setElement(null, null);
		teeConnDescription.setElement(null);
	}

	/**
	 * run the guiRunner within a EDT context;
	 * @param guiRunner the runner to run.
	 */
	private void runInEDT(Runnable guiRunner) {
		// On the EDT the runner executes immediately; otherwise it is queued and runs after this
		// method returns.
		if (SwingUtilities.isEventDispatchThread()) {
			guiRunner.run();
		} else {
			SwingUtilities.invokeLater(guiRunner);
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

		lbValueType = new javax.swing.JLabel();
		lbWertigkeit = new javax.swing.JLabel();
		seeValueType = new de.telranix.pasw.configurationui.SetElementEditor<>();
		deeWertigkeit = new de.telranix.pasw.configurationui.DoubleElementEditor();
		lbDigOutPolarity = new javax.swing.JLabel();
		seeDigOutPolarity = new de.telranix.pasw.configurationui.SetElementEditor<>();
		lbDescription = new javax.swing.JLabel();
		teeConnDescription = new de.telranix.pasw.configurationui.TextElementEditor();

		setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(InOutS0OutPanel.class, "InOutConfig2Panel.S0Out.Title"))); // NOI18N
		setName("pnlInOutS0Out"); // NOI18N

		lbValueType.setText(org.openide.util.NbBundle.getMessage(InOutS0OutPanel.class, "InOutConfig2Panel.S0Out.S0ValueType")); // NOI18N
		lbValueType.setName("lbValueType"); // NOI18N

		lbWertigkeit.setText(org.openide.util.NbBundle.getMessage(InOutS0OutPanel.class, "InOutConfig2Panel.S0Out.S0Equiv")); // NOI18N
		lbWertigkeit.setName("lbWertigkeit"); // NOI18N

		seeValueType.setName("seeValueType"); // NOI18N

		deeWertigkeit.setName("deeWertigkeit"); // NOI18N

		lbDigOutPolarity.setText(org.openide.util.NbBundle.getMessage(InOutS0OutPanel.class, "InOutConfig2Panel.OutputPolarity")); // NOI18N
		lbDigOutPolarity.setName("lbDigOutPolarity"); // NOI18N

		seeDigOutPolarity.setName("seeDigOutPolarity"); // NOI18N

		lbDescription.setText(org.openide.util.NbBundle.getMessage(InOutS0OutPanel.class, "InOutConfig2Panel.ConnDescr")); // NOI18N
		lbDescription.setName("lbDescription"); // NOI18N

		teeConnDescription.setName("teeConnDescription"); // NOI18N

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(lbDigOutPolarity)
					.addComponent(lbValueType)
					.addComponent(lbWertigkeit)
					.addComponent(lbDescription))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(teeConnDescription, javax.swing.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
					.addComponent(deeWertigkeit, javax.swing.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
					.addComponent(seeValueType, javax.swing.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
					.addComponent(seeDigOutPolarity, javax.swing.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbDigOutPolarity)
					.addComponent(seeDigOutPolarity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbValueType)
					.addComponent(seeValueType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbWertigkeit)
					.addComponent(deeWertigkeit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbDescription)
					.addComponent(teeConnDescription, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * registered S0-out-value type change listener.
	 * If this element gets a property-change-event this listener will trigger the update 
	 * of the s0 pulse weight unit caption via updateS0OutPulseWeightUnit().
	 */
	private static class S0OutValueTypeLstnr extends AbstractValueChangeListener {

		/**
		 * Static nested class with an explicit panel reference, so it holds no implicit outer
		 * instance beyond this field.
		 */
		private final InOutS0OutPanel m_Panel;
		private final Element<ValueType> m_Ele;

		private S0OutValueTypeLstnr(InOutS0OutPanel panel, Element<ValueType> ele) {
			m_Panel = panel;
			m_Ele = ele;
		}

		/**
		 * Removes this listener only from the element it was registered on in the constructor.
		 */
		private void detach() {
			m_Ele.removePropertyChangeListener(this);
		}

		@Override
		protected void doValueChangeEvent(PropertyChangeEvent evt) {
			// Any value change of the observed element only refreshes the caption; the bound value
			// itself is left to the editor.
			m_Panel.updateS0OutPulseWeightUnit();
		}
	}
	private IInOut2ConfigChannel m_InOutChannel = null;
	private IInOutChannelIndex m_SubChannel = null;
	private Optional<IS0OutSettings> m_S0OutSettings = Optional.empty();
	/**
	 * Holds exactly the listeners currently attached; emptied by
	 * unregisterAllS0OutValueTypeListeners.
	 */
	private final Set<S0OutValueTypeLstnr> m_DetachableLstnrs = new HashSet<>();
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private de.telranix.pasw.configurationui.DoubleElementEditor deeWertigkeit;
	private javax.swing.JLabel lbDescription;
	private javax.swing.JLabel lbDigOutPolarity;
	private javax.swing.JLabel lbValueType;
	private javax.swing.JLabel lbWertigkeit;
	private de.telranix.pasw.configurationui.SetElementEditor<DigitalOutputPolarity> seeDigOutPolarity;
	private de.telranix.pasw.configurationui.SetElementEditor<ValueType> seeValueType;
	private de.telranix.pasw.configurationui.TextElementEditor teeConnDescription;
	// End of variables declaration//GEN-END:variables
}
