/*
 * Binds the S0 input settings of one sub-channel of an in/out channel configuration to a set of
 * Swing editors, and refreshes the scaling unit label when the value type or user-defined unit
 * changes. setSubChannel must come before setConfiguration, because the stored sub-channel index
 * selects the settings, the connection description and the counter tariff settings.
 * setConfiguration first unbinds any earlier channel through closeIntern, then binds the editors,
 * may add a CounterTariffPanel, and runs the visibility updates on the event dispatch thread. Both
 * it and close() clear m_S0InSettings and m_InOutChannel, and the shared listener reads
 * m_S0InSettings through setScalingUnit.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Implements IInOutPanel so callers can create it through getFactory() and drive it only through
 * setSubChannel, setConfiguration, updateLanguage and close.
 */
public class InOutS0InPanel extends JPanel implements IInOutPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * A constructor reference, so each get() on the supplier builds a new, separate panel.
	 */
	private static final Supplier<IInOutPanel> FACTORY = InOutS0InPanel::new;

	/**
	 * The channel currently bound. setConfiguration compares against it by identity, so passing
	 * the same channel again rebinds nothing.
	 */
	private IInOut2ConfigChannel m_InOutChannel = null;
	/**
	 * Read on every lookup in setConfiguration. closeIntern does not reset it, so it survives a
	 * rebind.
	 */
	private IInOutChannelIndex m_SubChannel = null;
	/**
	 * Null when the channel has no S0 settings for the sub-channel. setScalingUnit reads it when
	 * its runner executes, not when it is scheduled.
	 */
	private IS0InSettings m_S0InSettings = null;

	/**
	 * One listener instance is added to both elements, so closeIntern can remove exactly the
	 * object that was registered.
	 */
	private final ValueUnitChgLstnr m_ValueUnitChgLstnr = new ValueUnitChgLstnr();

	/**
	 * Present only while the bound channel has counter tariff settings for the sub-channel.
	 */
	private CounterTariffPanel m_CtrTariffPanel = null;

	/**
	 * Remembers which elements got the listener, so it can be removed from them even after the
	 * settings field is cleared.
	 */
	private Optional<Element<InputValueType>> m_VTypeEle = Optional.empty();
	private Optional<Element<String>> m_UsrDefUnitEle = Optional.empty();

	/**
	 * Creates new form InOutS0In. Do not call this, use instead the
	 * {@link #getFactory()} method.
	 */
	public InOutS0InPanel() {
		initComponents();
		// The pulse weight editor is set to three fraction digits once, before any element is
		// bound.
		this.deeS0Scaling.setFractionDigits(3);
	}

	public static Supplier<IInOutPanel> getFactory() {
		return FACTORY;
	}

	/**
	 * The device is ignored; everything shown comes from the configuration channel.
	 */
	@Override
	public void setDevice(final IDevice device) {
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public void setSubChannel(final IInOutChannelIndex subChannel) {
		// Only stores the index. The new value takes effect on the next setConfiguration call with
		// a different channel.
		this.m_SubChannel = subChannel;
	}

	@Override
	public void setConfiguration(final IInOut2ConfigChannel configChannel) {
		// With an identical reference nothing happens, so calling setSubChannel and then passing
		// the same channel again does not reload.
		if ((configChannel != this.m_InOutChannel)) {
			// Runs even for null, so setConfiguration(null) simply unbinds the panel.
			closeIntern();
			if (null != configChannel) {
				assert SwingUtilities.isEventDispatchThread();
				this.m_InOutChannel = configChannel;
				// If this is null, the editors stay cleared by closeIntern, and hasPowerAvg below
				// becomes false.
				this.m_S0InSettings = this.m_InOutChannel.getS0InSettings(this.m_SubChannel);
				if (null != this.m_S0InSettings) {
					this.seeValueType.setElement(this.m_S0InSettings.getS0InValueType(),
							this.m_S0InSettings.getS0InValueTypes());
					this.teeUsrdefValuestring.setElement(this.m_S0InSettings.getS0InUsrDefTypeString());
					this.teeUsrdefUnitstring.setElement(this.m_S0InSettings.getS0InUsrDefUnitString());
					this.deeS0Scaling.setElement(this.m_S0InSettings.getS0InPulseWeight());
					this.ieeS0PowerAvgIntvl.setElement(this.m_S0InSettings.getS0PowerAvgInterval());
				}
				// The connection description editor is bound as a side effect inside map. The flag
				// is true only when the element exists; autoboxed true is Boolean.TRUE, so the
				// identity test holds.
				final boolean hasInputDescr =
						Boolean.TRUE == Optional //
								.ofNullable(
										this.m_InOutChannel.getConnDescrString(this.m_SubChannel)).map(ele -> {
											teeConnDescription.setElement(ele);
											return true;
										}).orElse(false);

				// The tariff panel is built here, off the GUI runner. As this class requires, it
				// gets its sub-channel before its configuration.
				if (null != configChannel.getCounterTariffSettings(this.m_SubChannel)) {
					this.m_CtrTariffPanel = new CounterTariffPanel();
					this.m_CtrTariffPanel.setSubChannel(this.m_SubChannel);
					this.m_CtrTariffPanel.setConfiguration(configChannel);
				}

				// False when either the settings or their averaging interval element is null; the
				// interval row is then hidden.
				final boolean hasPowerAvg = Optional.ofNullable(this.m_S0InSettings) //
						.map(s0 -> s0.getS0PowerAvgInterval()) //
						.isPresent();

				// Collects the Swing changes, using the flags computed above, so runInEDT can run
				// them immediately or queue them.
				final Runnable guiRunner = () -> {
					this.lbConnDescription.setVisible(hasInputDescr);
					this.teeConnDescription.setVisible(hasInputDescr);
					if (null != this.m_CtrTariffPanel) {
						// Added to the BoxLayout container; closeIntern removes it again.
						this.pnlCounterTariffs.add(this.m_CtrTariffPanel);
						this.m_CtrTariffPanel.updateLanguage();
						// update the maximum size explicitly, so it can be properly resized
						this.m_CtrTariffPanel.setMaximumSize(
								new Dimension(Integer.MAX_VALUE, this.m_CtrTariffPanel.getPreferredSize().height));
					}
					this.lbS0PowerAvgIntvl.setVisible(hasPowerAvg);
					this.ieeS0PowerAvgIntvl.setVisible(hasPowerAvg);
					if (null != this.m_S0InSettings) {
						// The interval editor's label shows the unit supplied by the settings.
						this.ieeS0PowerAvgIntvl.setLabel(this.m_S0InSettings.getS0PowerAvgIntervalUnit());
					}
					// Already on the EDT here, so the nested runInEDT inside setScalingUnit runs
					// at once.
					setScalingUnit();
				};
				runInEDT(guiRunner);

				// Listeners are attached only after binding. Each Optional keeps the element only
				// when it exists, so closeIntern removes listeners just where they were added.
				this.m_VTypeEle = Optional.ofNullable(this.m_S0InSettings)
						.map(IS0InSettings::getS0InValueType).map(ele -> {
							ele.addPropertyChangeListener(this.m_ValueUnitChgLstnr);
							return ele;
						});

				this.m_UsrDefUnitEle = Optional.ofNullable(this.m_S0InSettings)
						.map(IS0InSettings::getS0InUsrDefUnitString).map(ele -> {
							ele.addPropertyChangeListener(this.m_ValueUnitChgLstnr);
							return ele;
						});

			}
		}
	}

	@Override
	public void updateLanguage() {
		runInEDT(this::updateLanguageIntern);
	}

	/**
	 * Only the tariff panel gets a language refresh here; this panel's own label texts are set
	 * once in initComponents.
	 */
	private void updateLanguageIntern() {
		if (null != this.m_CtrTariffPanel) {
			this.m_CtrTariffPanel.updateLanguage();
		}
	}

	@Override
	public void close() {
		closeIntern();
	}

	/**
	 * Listeners are removed first, so no value change reaches setScalingUnit while the editors are
	 * being unbound.
	 */
	private void closeIntern() {
		assert SwingUtilities.isEventDispatchThread();
		this.m_VTypeEle.ifPresent(ele -> ele.removePropertyChangeListener(this.m_ValueUnitChgLstnr));
		this.m_VTypeEle = Optional.empty();

		this.m_UsrDefUnitEle.ifPresent(ele -> ele.removePropertyChangeListener(this.m_ValueUnitChgLstnr));
		this.m_UsrDefUnitEle = Optional.empty();

		// Passing null unbinds each editor from its element.
		this.seeValueType.setElement(null, null);
		this.teeUsrdefValuestring.setElement(null);
		this.teeUsrdefUnitstring.setElement(null);
		this.deeS0Scaling.setElement(null);
		this.teeConnDescription.setElement(null);
		this.ieeS0PowerAvgIntvl.setElement(null);

		// The tariff panel is closed and taken out of the container before the reference is
		// dropped, so the next bind starts with an empty pnlCounterTariffs.
		if (null != this.m_CtrTariffPanel) {
			this.m_CtrTariffPanel.close();
			this.pnlCounterTariffs.remove(this.m_CtrTariffPanel);
			this.m_CtrTariffPanel = null;
		}
		// With both fields null, a later setConfiguration with the former channel counts as a
		// change and binds again.
		this.m_S0InSettings = null;
		this.m_InOutChannel = null;
	}

	/**
	 * Sets the scaling editor's label to the scaled value unit of the current settings, and does
	 * nothing when the settings are null.
	 */
	private void setScalingUnit() {
		final Runnable runner = () -> //
		Optional.ofNullable(this.m_S0InSettings)
				.ifPresent(t -> this.deeS0Scaling
						.setLabel(t.getScaledValueUnit()));
		runInEDT(runner);
	}

	/**
	 * Runs synchronously on the EDT. Otherwise invokeLater queues the runner, and the caller
	 * returns before it has run.
	 */
	private void runInEDT(final Runnable runner) {
		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}

	}

	/**
	 * This method is called from within the constructor to initialise the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated
	// <code>initComponents()</code>">
	private void initComponents() {

		this.lbValueType = new javax.swing.JLabel();
		this.seeValueType = new SetElementEditor<InputValueType>();
		this.lbUsrdefValuestring = new javax.swing.JLabel();
		this.teeUsrdefValuestring = new TextElementEditor();
		this.lbUsrdefUnitstring = new javax.swing.JLabel();
		this.teeUsrdefUnitstring = new TextElementEditor();
		this.lbConnDescription = new javax.swing.JLabel();
		this.teeConnDescription = new TextElementEditor();
		this.lbS0Scaling = new javax.swing.JLabel();
		this.deeS0Scaling = new DoubleElementEditor();
		this.pnlCounterTariffs = new javax.swing.JPanel();
		this.lbS0PowerAvgIntvl = new javax.swing.JLabel();
		this.ieeS0PowerAvgIntvl = new IntegerElementEditor();

		// The titled border and every label text come from the NbBundle resource keys next to
		// them.
		setBorder(javax.swing.BorderFactory
				.createTitledBorder(org.openide.util.NbBundle
						.getMessage(InOutS0InPanel.class, "InOutConfig2Panel.S0In.Title"))); // NOI18N
		setName("pnlInOutS0In"); // NOI18N

		this.lbValueType
				.setText(org.openide.util.NbBundle
						.getMessage(InOutS0InPanel.class, "InOutConfig2Panel.S0In.Value")); // NOI18N
		this.lbValueType.setName("lbValueType"); // NOI18N

		this.seeValueType.setName("seeValueType"); // NOI18N

		this.lbUsrdefValuestring
				.setText(org.openide.util.NbBundle
						.getMessage(InOutS0InPanel.class, "InOutConfig2Panel.S0In.UsrdefValuename")); // NOI18N
		this.lbUsrdefValuestring.setName("lbUsrdefValuestring"); // NOI18N

		this.teeUsrdefValuestring.setName("teeUsrdefValuestring"); // NOI18N

		this.lbUsrdefUnitstring
				.setText(org.openide.util.NbBundle
						.getMessage(InOutS0InPanel.class, "InOutConfig2Panel.S0In.UsrdefValueunit")); // NOI18N
		this.lbUsrdefUnitstring.setName("lbUsrdefUnitstring"); // NOI18N

		this.teeUsrdefUnitstring.setName("teeUsrdefUnitstring"); // NOI18N

		this.lbConnDescription
				.setText(org.openide.util.NbBundle
						.getMessage(InOutS0InPanel.class, "InOutConfig2Panel.ConnDescr")); // NOI18N
		this.lbConnDescription.setName("lbConnDescription"); // NOI18N

		this.teeConnDescription.setName("teeConnDescription"); // NOI18N

		this.lbS0Scaling
				.setText(org.openide.util.NbBundle
						.getMessage(InOutS0InPanel.class, "InOutConfig2Panel.S0In.InputScaling")); // NOI18N
		this.lbS0Scaling.setName("lbS0Scaling"); // NOI18N

		this.deeS0Scaling.setName("deeS0Scaling"); // NOI18N

		this.pnlCounterTariffs.setName("pnlCounterTariffs"); // NOI18N
		// A vertical BoxLayout stacks any tariff panel added later from the top down.
		this.pnlCounterTariffs
				.setLayout(new javax.swing.BoxLayout(this.pnlCounterTariffs, javax.swing.BoxLayout.Y_AXIS));

		this.lbS0PowerAvgIntvl
				.setText(org.openide.util.NbBundle.getMessage(InOutS0InPanel.class,
						"InOutConfig2Panel.S0In.PowerAvgIntvl")); // NOI18N
		this.lbS0PowerAvgIntvl.setName("lbS0PowerAvgIntvl"); // NOI18N

		this.ieeS0PowerAvgIntvl.setName("ieeS0PowerAvgIntvl"); // NOI18N

		final javax.swing.GroupLayout layout =
				new javax.swing.GroupLayout(this);
		setLayout(layout);
		// Horizontally, labels form one leading column, and the editors form a second column that
		// can stretch to Short.MAX_VALUE. The tariff container spans the full width with a fixed
		// 10-pixel gap on each side.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING).addComponent(this.lbValueType)
										.addComponent(this.lbUsrdefValuestring)
										.addComponent(this.lbUsrdefUnitstring).addComponent(this.lbS0Scaling)
										.addComponent(this.lbConnDescription).addComponent(this.lbS0PowerAvgIntvl))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING).addComponent(this.seeValueType,
												javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(this.teeUsrdefValuestring, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(this.teeUsrdefUnitstring, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(this.deeS0Scaling, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(this.ieeS0PowerAvgIntvl, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(this.teeConnDescription, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap())
						.addGroup(layout.createSequentialGroup().addGap(10, 10, 10)
								.addComponent(this.pnlCounterTariffs, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGap(10, 10, 10)));
		// Vertically, each label and editor pair is baseline-aligned at preferred height, and the
		// tariff container at the bottom takes any extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.lbValueType).addComponent(this.seeValueType,
												javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.lbUsrdefValuestring)
										.addComponent(this.teeUsrdefValuestring,
												javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.lbUsrdefUnitstring)
										.addComponent(this.teeUsrdefUnitstring,
												javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.lbS0Scaling)
										.addComponent(this.deeS0Scaling,
												javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.lbS0PowerAvgIntvl)
										.addComponent(this.ieeS0PowerAvgIntvl,
												javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.lbConnDescription)
										.addComponent(this.teeConnDescription,
												javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.pnlCounterTariffs, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addContainerGap()));
	}// </editor-fold>
		// GEN-END:initComponents

	private class ValueUnitChgLstnr extends AbstractValueChangeListener {

		/**
		 * Called by the base class for the change events it forwards from the value type or
		 * user-defined unit element. The scaling unit label is recomputed because both can change
		 * the scaled unit.
		 */
		@Override
		protected void doValueChangeEvent(final PropertyChangeEvent evt) {
			setScalingUnit();
		}
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private DoubleElementEditor deeS0Scaling;
	private IntegerElementEditor ieeS0PowerAvgIntvl;
	private javax.swing.JLabel lbConnDescription;
	private javax.swing.JLabel lbS0PowerAvgIntvl;
	private javax.swing.JLabel lbS0Scaling;
	private javax.swing.JLabel lbUsrdefUnitstring;
	private javax.swing.JLabel lbUsrdefValuestring;
	private javax.swing.JLabel lbValueType;
	/**
	 * Holds at most one CounterTariffPanel, added in setConfiguration and removed in closeIntern.
	 */
	private javax.swing.JPanel pnlCounterTariffs;
	private SetElementEditor<InputValueType> seeValueType;
	private TextElementEditor teeConnDescription;
	private TextElementEditor teeUsrdefUnitstring;
	private TextElementEditor teeUsrdefValuestring;
	// End of variables declaration//GEN-END:variables
}
