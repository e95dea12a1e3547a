/*
 * Edits the S0 input part of a device configuration for one input type: two nested sub panels, a
 * power-calculation group with a timebase choice and a user-defined timebase in seconds, and a
 * tariff-control group. setConfiguration reads m_Type for every lookup, so the type set by setType
 * at that moment decides which elements are bound. It first unbinds everything through
 * closeIntern, then binds each editor whose element exists and shows only the groups that have
 * elements. A listener on the bound timebase element validates the configuration on changes and,
 * on the event thread, shows or hides the user-defined timebase row. willCreatePanel always
 * returns false and createNewPanel returns null, so this panel is not produced through the
 * sub-panel factory path.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.ui.configuration.s0input.InputValueMediumConfigPanel;
import de.telranix.pasw.device.ui.configuration.s0input.S0SettingsPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class S0InputPanel extends javax.swing.JPanel implements IConfigurationSubPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Null whenever no configuration is bound; closeIntern resets it.
	 */
	private IS0InputConfiguration m_S0InputConfiguration = null;
	/**
	 * Input type passed to every lookup on the configuration; null until setType is called.
	 */
	private Types m_Type = null;

	/**
	 * A single instance, so closeIntern removes the very object that setConfiguration added.
	 */
	private PropChgLstnr m_PropChgLstnr = new PropChgLstnr();
	/**
	 * Null when no timebase element is bound; set and cleared together with
	 * m_S0InputConfiguration.
	 */
	private Element<IS0InputConfiguration.FreqTimebase> m_BoundFreqTimebase = null;

	/** Creates new form S0InputPanel */
	public S0InputPanel() {
		initComponents();
	}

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

	/**
	 * The listener is removed from the element it was added to in setConfiguration, even when
	 * m_Type has changed since.
	 */
	public void closeIntern() {
		// Nested panels are closed first, then the listener is detached, then every editor is
		// given null so none keeps the old elements.
		pnlInputValueMediumConfig.close();
		pnlS0InSettings.close();
		if (m_S0InputConfiguration != null) {
			Element<IS0InputConfiguration.FreqTimebase> freqTimebaseEle = m_BoundFreqTimebase;
			if (freqTimebaseEle != null) {
				freqTimebaseEle.removePropertyChangeListener(m_PropChgLstnr);
			}
			m_BoundFreqTimebase = null;
			m_S0InputConfiguration = null;
		}
		// The two-argument form takes the element and its set of allowed values; nulls unbind
		// both.
		seeTimebase.setElement(null, null);
		deeUserdeftimebase.setElement(null);
		seeControlInput.setElement(null, null);
	}

	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		return false;
	}

	/**
	 * Only forwards the type to the nested panels; this panel's own editors are rebound to the new
	 * type at the next setConfiguration.
	 */
	public void setType(Types type) {
		m_Type = type;
		pnlInputValueMediumConfig.setType(type);
		pnlS0InSettings.setType(type);
	}

	public void setConfiguration(IConfiguration config) {
		// Clearing first lets repeated calls release the previous listener and editors; a
		// configuration without an S0 input item leaves the panel empty.
		closeIntern();
		if (config.hasConfigurationItem(IS0InputConfiguration.class)) {
			m_S0InputConfiguration = config.getConfigurationItem(IS0InputConfiguration.class);
			Runnable guiRunner = new Runnable() {

				@Override
				public void run() {
					setComponentsVisibility();
				}
			};
			// Off the event thread this is queued, and setComponentsVisibility reads the fields
			// when it runs, not when queued.
			runInEDT(guiRunner);
			pnlInputValueMediumConfig.setConfiguration(config);
			pnlS0InSettings.setConfiguration(config);
			// Each editor is bound only when its element exists for the type; otherwise it keeps
			// the null set by closeIntern.
			if (m_S0InputConfiguration.getFreqTimebase(m_Type) != null) {
				seeTimebase.setElement(m_S0InputConfiguration.getFreqTimebase(m_Type),
						m_S0InputConfiguration.getFreqTimebases(m_Type));
				m_BoundFreqTimebase = m_S0InputConfiguration.getFreqTimebase(m_Type);
				// Only the timebase element is listened to, so only timebase changes trigger
				// validation and view updates from this panel.
				m_BoundFreqTimebase.addPropertyChangeListener(m_PropChgLstnr);
			}
			if (m_S0InputConfiguration.getUserdefFreqTimebase(m_Type) != null) {
				deeUserdeftimebase.setElement(m_S0InputConfiguration.getUserdefFreqTimebase(m_Type));
			}
			if (m_S0InputConfiguration.getTariffControlInput(m_Type) != null) {
				seeControlInput.setElement(m_S0InputConfiguration.getTariffControlInput(m_Type),
						m_S0InputConfiguration.getTariffControlInputs(m_Type));
			}
		}
	}

	private void setComponentsVisibility() {
		IS0InputConfiguration s0InConfig = m_S0InputConfiguration;
		Types input = m_Type;
		pnlInputValueMediumConfig.setVisible(m_S0InputConfiguration.getInputValueMediumConfig(m_Type) != null);
		pnlS0InSettings.setVisible(m_S0InputConfiguration.getS0InSettings(m_Type) != null);
		Element<IS0InputConfiguration.FreqTimebase> freqTBEle = s0InConfig.getFreqTimebase(input);
		Element<Double> userdefFreqTBEle = s0InConfig.getUserdefFreqTimebase(input);
		// The power-calculation group appears when either timebase element exists.
		pnlPowercalc.setVisible(freqTBEle != null || userdefFreqTBEle != null);
		lbTimebase.setVisible(freqTBEle != null);
		seeTimebase.setVisible(freqTBEle != null);
		boolean visi;
		// Cases: no user-defined element gives hidden; user-defined element but no timebase choice
		// gives shown, as it is the only way to set the timebase; both present gives shown only
		// while the choice is USERDEFINED.
		if (userdefFreqTBEle == null) {
			visi = false;
		} else {
			visi = freqTBEle == null || IS0InputConfiguration.FreqTimebase.USERDEFINED.equals(freqTBEle.getValue());
		}
		lbUserdeftimebase.setVisible(visi);
		deeUserdeftimebase.setVisible(visi);
		// The tariff-control group depends only on the presence of the control-input element.
		pnlTariffControl.setVisible(s0InConfig.getTariffControlInput(input) != null);
	}

	@Override
	public void updateLanguage() {
		pnlInputValueMediumConfig.updateLanguage();
		pnlS0InSettings.updateLanguage();
		String mText = ResourceTool.getResource("InputConfigPanel.S0InputConfig.CalculRate");
		// Replaces the placeholder border title set in initComponents.
		pnlPowercalc.setBorder(BorderFactory.createTitledBorder(mText));
		mText = ResourceTool.getResource("InputConfigPanel.S0InputConfig.CalculRateTimeBase");
		lbTimebase.setText(mText);
		mText = ResourceTool.getResource("InputConfigPanel.S0InputConfig,UserdefTimebase");
		lbUserdeftimebase.setText(mText);
		mText = ResourceTool.getResource("PASW.seconds");
		deeUserdeftimebase.setLabel(mText);
		mText = ResourceTool.getResource("InputConfigPanel.S0InputConfig.TariffControl");
		pnlTariffControl.setBorder(BorderFactory.createTitledBorder(mText));
		mText = ResourceTool.getResource("InputConfigPanel.S0InputConfig.TariffControlInput");
		lbControlInput.setText(mText);
	}

	private class PropChgLstnr implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Final so the queued Runnable can capture it.
			final String propertyName = evt.getPropertyName();
			// Validation runs on the calling thread before the view update is queued; ":Failure"
			// events skip validation but still reach updateView.
			if (!propertyName.endsWith(":Failure")) {
				m_S0InputConfiguration.validate();
			}
			Runnable runUpdateModel = new Runnable() {
				@Override
				public void run() {
					updateView(propertyName);
				}
			};
			runInEDT(runUpdateModel);
		}
	}

	private void updateView(String propertyName) {
		// Only names starting with "S0IN_FREQTIMEBASE" change the view; the row is shown when the
		// new value is USERDEFINED and hidden otherwise.
		if (propertyName.startsWith("S0IN_FREQTIMEBASE")) {
			boolean visi =
					IS0InputConfiguration.FreqTimebase.USERDEFINED.equals(m_S0InputConfiguration.getFreqTimebase(
							m_Type).getValue());
			lbUserdeftimebase.setVisible(visi);
			deeUserdeftimebase.setVisible(visi);
		}
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("InputConfigPanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.InputConfig";
	}

	/**
	 * On the event thread the task runs at once, synchronously; from any other thread it runs
	 * later via invokeLater.
	 */
	private void runInEDT(Runnable guiRunner) {
		if (SwingUtilities.isEventDispatchThread()) {
			guiRunner.run();
		} else {
			SwingUtilities.invokeLater(guiRunner);
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		pnlInputValueMediumConfig = new InputValueMediumConfigPanel();
		pnlS0InSettings = new S0SettingsPanel();
		pnlPowercalc = new JPanel();
		lbTimebase = new JLabel();
		seeTimebase = new SetElementEditor();
		lbUserdeftimebase = new JLabel();
		deeUserdeftimebase = new DoubleElementEditor();
		pnlTariffControl = new JPanel();
		lbControlInput = new JLabel();
		seeControlInput = new SetElementEditor();
		// Empty filler at the bottom whose vertical weight takes the spare height, keeping the
		// other rows at the top.
		JPanel pnlFilling = new JPanel();

		setName("Form"); // NOI18N
		setLayout(new GridBagLayout());

		pnlInputValueMediumConfig.setName("pnlInputValueMediumConfig"); // NOI18N
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component spans the rest of its
		// row.
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		add(pnlInputValueMediumConfig, gridBagConstraints);

		pnlS0InSettings.setName("pnlS0InSettings"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		add(pnlS0InSettings, gridBagConstraints);

		// Placeholder title; updateLanguage replaces it with a resource text.
		pnlPowercalc.setBorder(BorderFactory.createTitledBorder("Berechnung Leistung"));
		pnlPowercalc.setName("pnlPowercalc"); // NOI18N
		pnlPowercalc.setLayout(new GridBagLayout());

		lbTimebase.setText("jLabel1");
		lbTimebase.setName("lbTimebase"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pnlPowercalc.add(lbTimebase, gridBagConstraints);

		seeTimebase.setName("seeTimebase"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pnlPowercalc.add(seeTimebase, gridBagConstraints);

		lbUserdeftimebase.setText("jLabel2");
		lbUserdeftimebase.setName("lbUserdeftimebase"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pnlPowercalc.add(lbUserdeftimebase, gridBagConstraints);

		deeUserdeftimebase.setName("deeUserdeftimebase"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pnlPowercalc.add(deeUserdeftimebase, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		this.add(pnlPowercalc, gridBagConstraints);

		pnlTariffControl.setBorder(BorderFactory.createTitledBorder("Tarifsteuerung"));
		pnlTariffControl.setName("pnlTariffControl"); // NOI18N
		pnlTariffControl.setLayout(new GridBagLayout());

		lbControlInput.setText("jLabel1");
		lbControlInput.setName("lbControlInput"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pnlTariffControl.add(lbControlInput, gridBagConstraints);

		seeControlInput.setName("seeControlInput"); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pnlTariffControl.add(seeControlInput, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		this.add(pnlTariffControl, gridBagConstraints);

		pnlFilling.setName("pnlFilling"); // NOI18N

		GroupLayout pnlFillingLayout = new GroupLayout(pnlFilling);
		pnlFilling.setLayout(pnlFillingLayout);
		pnlFillingLayout.setHorizontalGroup(
				pnlFillingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 400, Short.MAX_VALUE)
				);
		pnlFillingLayout.setVerticalGroup(
				pnlFillingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 7, Short.MAX_VALUE)
				);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		// A gridheight of 0 is REMAINDER, so the filler spans the remaining rows.
		gridBagConstraints.gridheight = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		this.add(pnlFilling, gridBagConstraints);
	}// </editor-fold>
	 // Variables declaration
	private DoubleElementEditor deeUserdeftimebase;
	private JLabel lbControlInput;
	private JLabel lbTimebase;
	private JLabel lbUserdeftimebase;
	private InputValueMediumConfigPanel pnlInputValueMediumConfig;
	private JPanel pnlPowercalc;
	private S0SettingsPanel pnlS0InSettings;
	private JPanel pnlTariffControl;
	/**
	 * The tariff control input is chosen from a set of Types values.
	 */
	private SetElementEditor<Types> seeControlInput;
	/**
	 * Bound to the timebase element together with its allowed values from getFreqTimebases.
	 */
	private SetElementEditor<IS0InputConfiguration.FreqTimebase> seeTimebase;
	// End of variables declaration
}
