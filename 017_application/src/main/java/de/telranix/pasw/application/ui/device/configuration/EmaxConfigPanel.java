/*
 * Edits the Emax settings of a device configuration in a Swing form. The form covers the value
 * type and its extra parameter, the numbered Sollwert values, the interval, Sperrzeit, Pausenzeit
 * and involved-consumer spinners, and a switch between the digital and analog consumer sub-panels.
 * setConfiguration takes the IEmaxConfiguration item and shows or hides each row depending on
 * whether the configuration supplies that value. It loads every shown editor with its current
 * value and min/max range, then registers the panel as a listener on that item. From then on
 * propertyChange validates the item on each non-failure event and rebuilds the parameter row when
 * the value type changes. The constructor must build the widgets before creating the consumer
 * panels and calling updateLanguage, because updateLanguage writes into the labels and forwards to
 * both consumer panels.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.configuration.IEmaxConfiguration.ConsumerType;
import de.telranix.pasw.device.configuration.IEmaxConfiguration.EmaxValueType;
import de.telranix.pasw.ui.DialogAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves both as a configuration sub-panel and as a PropertyChangeListener on the
 * IEmaxConfiguration it displays, so it is tied to exactly one configuration item at a time.
 */
public class EmaxConfigPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener{

	/**
	 * Plain range hint, e.g. min 1 and max 4 give "(1..4)"; the %d conversions accept only
	 * integral arguments, so every min/max getter passed here must yield an integer type or
	 * String.format throws.
	 */
	private static final String RESSTRING_FROMTO = "(%d..%d)"; //$NON-NLS-1$
	/**
	 * Range hint with a unit appended, e.g. min 5, max 60 and unit "s" give "(5..60 s)"; the same
	 * integral rule holds for the two bounds.
	 */
	private static final String RESSTRING_FROMTO2 = "(%d..%d %s)"; //$NON-NLS-1$
	
	/**
	 * Configuration item currently shown; null until the first setConfiguration, which is why
	 * updateLanguage checks it and setConfiguration only unregisters from a non-null one.
	 */
	private IEmaxConfiguration m_EmaxConfig = null;
	/**
	 * Created once in the constructor and reused for every configuration; only one of the two
	 * consumer panels sits in pnlConstype at a time, but both are handed each new configuration.
	 */
	private final EmaxDigitalPanel m_PnlDigitalConsumers;
	private final EmaxAnalogPanel m_PnlAnalogConsumers;
	/**
	 * Holds placeholder strings after initComponents and ConsumerType values once setConfiguration
	 * has run.
	 */
	private JComboBox cbConstype;
	private DoubleElementEditor deeSollwert;
	/**
	 * Section holding the value type row and its extra parameter row; hidden as a whole when the
	 * configuration offers neither.
	 */
	private JPanel jPanel1;
	/**
	 * Section holding the interval, Sperrzeit, Pausenzeit and involved-consumer rows; hidden when
	 * all four values are null.
	 */
	private JPanel jPanel6;
	private JLabel lbEmaxInterval;
	private JLabel lbEmaxIntervalHint;
	private JLabel lbEmaxInvolvedConsumers;
	private JLabel lbEmaxInvolvedConsumersHint;
	private JLabel lbEmaxPausenzeit;
	private JLabel lbEmaxPausenzeitHint;
	private JLabel lbEmaxSperrzeit;
	private JLabel lbEmaxSperrzeitHint;
	private JLabel lbEmaxValuetype;
	private JLabel lbSollwert;
	private JLabel lbSollwertNr;
	private JLabel lbSollwertNrHint;
	private JLabel lbValuetypeparam;
	private JLabel lbvaluetypeparamhint;
	private JPanel pnlConstype;
	private SetElementEditor<EmaxValueType> seeEmaxValuetype;
	/**
	 * Chooses which numbered Sollwert deeSollwert edits; its bounds come from the model set in
	 * setConfiguration.
	 */
	private JSpinner spSollwertNr;
	private SpinnerIntegerElementEditor speeValuetypeparam;
	private SpinnerIntegerElementEditor spieEmaxInterval;
	private SpinnerIntegerElementEditor spieEmaxInvolvedConsumers;
	private SpinnerIntegerElementEditor spieEmaxPausenzeit;
	private SpinnerIntegerElementEditor spieEmaxSperrzeit;

	/**
	 * Order matters: initComponents creates the labels that updateLanguage writes, and both
	 * consumer panels must exist before updateLanguage forwards to them. No configuration is set
	 * yet, so the parameter caption keeps its placeholder here.
	 */
	@SuppressWarnings("nls")
	public EmaxConfigPanel() {
		initComponents();
		
		m_PnlDigitalConsumers = new EmaxDigitalPanel();		
		m_PnlAnalogConsumers = new EmaxAnalogPanel();
		updateLanguage();
	}
	
	/**
	 * Binds the panel to the Emax item of the given configuration. Each optional row follows one
	 * pattern: a missing value hides the label, editor and hint, otherwise the editor gets the
	 * current value, minimum, maximum and step 1, and the hint shows the range. Detaching from the
	 * previous item first stops its events from reaching propertyChange after the switch.
	 */
	@SuppressWarnings("unchecked")
	public void setConfiguration(IConfiguration configuration) {
		
		if (m_EmaxConfig != null)
			m_EmaxConfig.removePropertyChangeListener(this);
		
		//Get configuration component
		m_EmaxConfig = (IEmaxConfiguration)configuration.getConfigurationItem(IEmaxConfiguration.class);

		//Valuetype
		//Hide whole calculating value group if no parameter is present
		boolean val = m_EmaxConfig.getEmaxValueType() != null || m_EmaxConfig.valuetypehasAdditionalParam();
		jPanel1.setEnabled(val);
		jPanel1.setVisible(val);
		
		//Hide valuetype if not present
		val = m_EmaxConfig.getEmaxValueType() != null;
		lbEmaxValuetype.setEnabled(val);
		lbEmaxValuetype.setVisible(val);
		seeEmaxValuetype.setEnabled(val);
		seeEmaxValuetype.setVisible(val);
		
		//Set valuetype
		if (val)
			seeEmaxValuetype.setElement(m_EmaxConfig.getEmaxValueType(), m_EmaxConfig.getEmaxValueTypes());

		//Valuetype parameter
		//Hide parameter if not present
		val = m_EmaxConfig.valuetypehasAdditionalParam();
		lbValuetypeparam.setVisible(val);
		speeValuetypeparam.setVisible(val);
		lbvaluetypeparamhint.setVisible(val);
		
		//Set parameter
		if (val) {
			// The caption comes from the configuration rather than from resources, so
			// updateLanguage re-reads it as well.
			String caption = m_EmaxConfig.getValuetypeAddParamCaption();
			lbValuetypeparam.setText(caption);
			speeValuetypeparam.setElement(
					m_EmaxConfig.getAddParam(),
					m_EmaxConfig.getValuetypeAddParamMinimum(),
					m_EmaxConfig.getValuetypeAddParamMaximum(),
					1);
			lbvaluetypeparamhint.setText(String.format(RESSTRING_FROMTO, m_EmaxConfig.getValuetypeAddParamMinimum(), m_EmaxConfig.getValuetypeAddParamMaximum()));
		}
		
		//Fill setvalues
		SpinnerNumberModel spmodSollwertNr = new SpinnerNumberModel(1, m_EmaxConfig.getMinSollwertNr(), m_EmaxConfig.getMaxSollwertNr(), 1);
		spSollwertNr.setModel(spmodSollwertNr);
		lbSollwertNrHint.setText(String.format(RESSTRING_FROMTO, m_EmaxConfig.getMinSollwertNr(), m_EmaxConfig.getMaxSollwertNr()));
		// Loads Sollwert number 1 into deeSollwert directly so the editor matches the spinner's
		// starting value; later changes arrive through spSollwertNrStateChanged.
		setSollwertNr(1);

		//Hide interval and consumer group if no parameter is present
		val = m_EmaxConfig.getIntervalLength() != null
				|| m_EmaxConfig.getSperrzeit() != null
				|| m_EmaxConfig.getPausenzeit() != null
				|| m_EmaxConfig.getInvolvedConsumers() != null;
		jPanel6.setEnabled(val);
		jPanel6.setVisible(val);
		
		//Length interval
		//Hide Length interval if not present
		val = m_EmaxConfig.getIntervalLength() != null;
		lbEmaxInterval.setEnabled(val);
		lbEmaxInterval.setVisible(val);
		spieEmaxInterval.setEnabled(val);
		spieEmaxInterval.setVisible(val);
		lbEmaxIntervalHint.setEnabled(val);
		lbEmaxIntervalHint.setVisible(val);
		
		//Set length interval
		if (val) {
			spieEmaxInterval.setElement(m_EmaxConfig.getIntervalLength(),
					m_EmaxConfig.getMinIntervalLength(),
					m_EmaxConfig.getMaxIntervalLength(),
					1);
			lbEmaxIntervalHint.setText(String.format(RESSTRING_FROMTO2, m_EmaxConfig.getMinIntervalLength(), m_EmaxConfig.getMaxIntervalLength(), m_EmaxConfig.getIntervalLengthUnit()));
		}
		
		//Sperrzeit
		//Hide sperrzeit if not present
		val = m_EmaxConfig.getSperrzeit() != null;
		lbEmaxSperrzeit.setEnabled(val);
		lbEmaxSperrzeit.setVisible(val);
		spieEmaxSperrzeit.setEnabled(val);
		spieEmaxSperrzeit.setVisible(val);
		lbEmaxSperrzeitHint.setEnabled(val);
		lbEmaxSperrzeitHint.setVisible(val);
		
		//Set parameter
		if (val) {
			spieEmaxSperrzeit.setElement(m_EmaxConfig.getSperrzeit(),
					m_EmaxConfig.getMinSperrzeit(),
					m_EmaxConfig.getMaxSperrzeit(),
					1);
			lbEmaxSperrzeitHint.setText(String.format(RESSTRING_FROMTO2, m_EmaxConfig.getMinSperrzeit(), m_EmaxConfig.getMaxSperrzeit(), m_EmaxConfig.getSperrzeitUnit()));
		}
		
		//Pausenzeit
		//Hide pausenzeit if not present
		val = m_EmaxConfig.getPausenzeit() != null;
		lbEmaxPausenzeit.setEnabled(val);
		lbEmaxPausenzeit.setVisible(val);
		spieEmaxPausenzeit.setEnabled(val);
		spieEmaxPausenzeit.setVisible(val);
		lbEmaxPausenzeitHint.setEnabled(val);
		lbEmaxPausenzeitHint.setVisible(val);
		
		//Set parameter
		if (val) {
			spieEmaxPausenzeit.setElement(m_EmaxConfig.getPausenzeit(),
					m_EmaxConfig.getMinPausenzeit(),
					m_EmaxConfig.getMaxPausenzeit(),
					1);
			lbEmaxPausenzeitHint.setText(String.format(RESSTRING_FROMTO2, m_EmaxConfig.getMinPausenzeit(), m_EmaxConfig.getMaxPausenzeit(), m_EmaxConfig.getPausenzeitUnit()));
		}
		
		//Involved consumers
		//Hide consumers if not present
		val = m_EmaxConfig.getInvolvedConsumers() != null;
		lbEmaxInvolvedConsumers.setEnabled(val);
		lbEmaxInvolvedConsumers.setVisible(val);
		spieEmaxInvolvedConsumers.setEnabled(val);
		spieEmaxInvolvedConsumers.setVisible(val);
		lbEmaxInvolvedConsumersHint.setEnabled(val);
		lbEmaxInvolvedConsumersHint.setVisible(val);
		
		//Set parameter
		if (val) {
			spieEmaxInvolvedConsumers.setElement(m_EmaxConfig.getInvolvedConsumers(),
					m_EmaxConfig.getMinInvolvedConsumers(),
					m_EmaxConfig.getMaxInvolvedConsumers(),
					1);
			lbEmaxInvolvedConsumersHint.setText(String.format(RESSTRING_FROMTO, m_EmaxConfig.getMinInvolvedConsumers(), m_EmaxConfig.getMaxInvolvedConsumers()));
		}
		
		//Fill consumertype combobox items
		Set<ConsumerType> set = m_EmaxConfig.getConsumerTypes();
		DefaultComboBoxModel cbmodConstypes = new DefaultComboBoxModel();
		for (ConsumerType ctype : set)
			cbmodConstypes.addElement(ctype);
		cbConstype.setModel(cbmodConstypes);
		
		//Select consumertype
		cbConstype.setSelectedIndex(0);
		pnlConstype.removeAll();
		if (ConsumerType.DIGITALCONSUMERS.equals(cbConstype.getSelectedItem()))
			pnlConstype.add(m_PnlDigitalConsumers);
		else if (ConsumerType.ANALOGCONSUMERS.equals(cbConstype.getSelectedItem()))
			pnlConstype.add(m_PnlAnalogConsumers);
		
		//Update consumerconfig panels
		m_PnlDigitalConsumers.setConfiguration(configuration);
		m_PnlAnalogConsumers.setConfiguration(configuration);
		
		//Add property change listener
		m_EmaxConfig.addPropertyChangeListener(this);
	}

	
	/**
	 * Re-reads the fixed label texts from ResourceTool and forwards to both consumer panels. Hint
	 * labels are left alone because they hold only numbers and units taken from the configuration.
	 */
	public void updateLanguage() {
		String sValueSuperTitle = ResourceTool.getResource("EmaxConfig.CalcValue"); //$NON-NLS-1$
		lbEmaxValuetype.setText(sValueSuperTitle);
		
		// The guard covers the call from the constructor, which runs before any configuration
		// exists.
		if (m_EmaxConfig != null) {
			String caption = m_EmaxConfig.getValuetypeAddParamCaption();
			lbValuetypeparam.setText(caption);
		}
		
		String sSetValueSuperTitle = ResourceTool.getResource("EmaxConfig.TargetValueNr"); //$NON-NLS-1$
		lbSollwertNr.setText(sSetValueSuperTitle);
		String sSetValueTitle = ResourceTool.getResource("EmaxConfig.TargetValue"); //$NON-NLS-1$
		lbSollwert.setText(sSetValueTitle);
		
		String sSuperintervalTitle = ResourceTool.getResource("EmaxConfig.IntervalLength"); //$NON-NLS-1$
		lbEmaxInterval.setText(sSuperintervalTitle);
		String sSickZoneTitle = ResourceTool.getResource("EmaxConfig.BlockingTime"); //$NON-NLS-1$
		lbEmaxSperrzeit.setText(sSickZoneTitle);
		String sAdditionalTitle = ResourceTool.getResource("EmaxConfig.InvolvedConsumers"); //$NON-NLS-1$
		lbEmaxInvolvedConsumers.setText(sAdditionalTitle);
		String sRestTitle = ResourceTool.getResource("EmaxConfig.OffTime"); //$NON-NLS-1$
		lbEmaxPausenzeit.setText(sRestTitle);
		
		ResourceTool.getResource("EmaxConfig.DigitalConsumers"); //$NON-NLS-1$
		m_PnlDigitalConsumers.updateLanguage();

		ResourceTool.getResource("EmaxConfig.AnalogConsumers"); //$NON-NLS-1$
		m_PnlAnalogConsumers.updateLanguage();
	}

	/**
	 * Every event whose name does not end in ":Failure" triggers validate on the configuration,
	 * e.g. "EMAXCONFIG_EMAXVALUETYPE" validates and refreshes, while a name ending in ":Failure"
	 * skips validation. Names starting with EMAXCONFIG_EMAXVALUETYPE, whatever their suffix,
	 * rebuild the parameter row, because a new value type can add or drop the extra parameter and
	 * change its caption and bounds.
	 */
	@SuppressWarnings("unchecked")
	public void propertyChange(PropertyChangeEvent evt) {
		//Use all property change events except failures to trigger a validation
		if (!evt.getPropertyName().endsWith(":Failure")) //$NON-NLS-1$
			m_EmaxConfig.validate(m_EmaxConfig);

		if (evt.getPropertyName().startsWith("EMAXCONFIG_EMAXVALUETYPE")) { //$NON-NLS-1$
			
			//Refresh interface
			boolean val = m_EmaxConfig.valuetypehasAdditionalParam();
			lbValuetypeparam.setVisible(val);
			speeValuetypeparam.setVisible(val);
			lbvaluetypeparamhint.setVisible(val);
			
			//Set parameter
			if (val) {
				String caption = m_EmaxConfig.getValuetypeAddParamCaption();
				lbValuetypeparam.setText(caption);
				speeValuetypeparam.setElement(
						m_EmaxConfig.getAddParam(),
						m_EmaxConfig.getValuetypeAddParamMinimum(),
						m_EmaxConfig.getValuetypeAddParamMaximum(),
						1);
				lbvaluetypeparamhint.setText(String.format(RESSTRING_FROMTO, m_EmaxConfig.getValuetypeAddParamMinimum(), m_EmaxConfig.getValuetypeAddParamMaximum()));
			}
		}
	}

	/**
	 * The value and the unit label both follow nr.
	 */
	private void setSollwertNr(int nr) {
		// nr comes either from the spinner's current value or from the literal 1 in
		// setConfiguration.
		deeSollwert.setElement(m_EmaxConfig.getSollwert(nr));
		deeSollwert.setLabel(m_EmaxConfig.getSollwertUnit(nr));
	}

	/**
	 * Title text is looked up under EmaxConfig.Panel.Title each time, so it follows the current
	 * language.
	 */
	public String getTitle() {
		return ResourceTool.getResource("EmaxConfig.Panel.Title"); //$NON-NLS-1$
	}

	/**
	 * This panel contributes no OK action of its own; null is returned.
	 */
	public DialogAction getOKAction() {
		return null;
	}

	/**
	 * Likewise no cancel action of its own; null is returned.
	 */
	public DialogAction getCancelAction() {
		return null;
	}
	
	/**
	 * Fixed help identifier; unlike the title it is not looked up in resources.
	 */
	public String getHelpID() {
		return "PASW.Config.EmaxConfig"; //$NON-NLS-1$
	}


	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */

	@SuppressWarnings("unchecked")
	private void initComponents() {//GEN-BEGIN:initComponents
		// Builds four sections stacked top to bottom: jPanel1 (value type), jPanel4 (Sollwert),
		// jPanel6 (interval and consumers), then cbConstype above pnlConstype. jPanel4 stays local
		// because nothing outside this method refers to it.
		jPanel1 = new JPanel();
		lbEmaxValuetype = new JLabel();
		seeEmaxValuetype = new SetElementEditor<EmaxValueType>();
		lbValuetypeparam = new JLabel();
		speeValuetypeparam = new SpinnerIntegerElementEditor();
		lbvaluetypeparamhint = new JLabel();
		JPanel jPanel4 = new JPanel();
		lbSollwert = new JLabel();
		deeSollwert = new DoubleElementEditor();
		lbSollwertNr = new JLabel();
		spSollwertNr = new JSpinner();
		lbSollwertNrHint = new JLabel();
		jPanel6 = new JPanel();
		lbEmaxInterval = new JLabel();
		spieEmaxInterval = new SpinnerIntegerElementEditor();
		lbEmaxIntervalHint = new JLabel();
		lbEmaxSperrzeit = new JLabel();
		spieEmaxSperrzeit = new SpinnerIntegerElementEditor();
		lbEmaxSperrzeitHint = new JLabel();
		lbEmaxPausenzeit = new JLabel();
		spieEmaxPausenzeit = new SpinnerIntegerElementEditor();
		lbEmaxPausenzeitHint = new JLabel();
		lbEmaxInvolvedConsumers = new JLabel();
		spieEmaxInvolvedConsumers = new SpinnerIntegerElementEditor();
		lbEmaxInvolvedConsumersHint = new JLabel();
		cbConstype = new JComboBox();
		pnlConstype = new JPanel();

		jPanel1.setBorder(BorderFactory.createEtchedBorder());

		// Placeholder texts; updateLanguage and setConfiguration overwrite those of the rows that
		// become visible.
		lbEmaxValuetype.setText("jLabel1");

		lbValuetypeparam.setText("jLabel2");

		lbvaluetypeparamhint.setText("jLabel3");

		// Two columns: labels on the left, editors on the right, with the parameter spinner
		// sharing its row with the range hint.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(lbEmaxValuetype)
						.addComponent(lbValuetypeparam))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup()
							.addComponent(speeValuetypeparam, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(lbvaluetypeparamhint))
						.addComponent(seeEmaxValuetype, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
					.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbEmaxValuetype)
						.addComponent(seeEmaxValuetype, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbValuetypeparam)
						.addComponent(speeValuetypeparam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbvaluetypeparamhint))
					.addContainerGap())
		);

		jPanel4.setBorder(BorderFactory.createEtchedBorder());

		lbSollwert.setText("jLabel3");

		lbSollwertNr.setText("jLabel3");

		// Each spinner change reloads deeSollwert and its unit label for the newly chosen number.
		spSollwertNr.addChangeListener(new ChangeListener() {
			@SuppressWarnings("unchecked")
			public void stateChanged(ChangeEvent evt) {
				spSollwertNrStateChanged(evt);
			}
		});

		lbSollwertNrHint.setText("jLabel3");

		// Same two-column arrangement as jPanel1: the number spinner with its range hint, and
		// below it the value editor.
		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel4Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(lbSollwertNr)
						.addComponent(lbSollwert))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(jPanel4Layout.createSequentialGroup()
							.addComponent(spSollwertNr, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(lbSollwertNrHint))
						.addComponent(deeSollwert, GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE))
					.addContainerGap())
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel4Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbSollwertNr)
						.addComponent(spSollwertNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbSollwertNrHint))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbSollwert)
						.addComponent(deeSollwert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		jPanel6.setBorder(BorderFactory.createEtchedBorder());

		lbEmaxInterval.setText("jLabel3");

		lbEmaxIntervalHint.setText("jLabel4");

		lbEmaxSperrzeit.setText("jLabel5");

		lbEmaxSperrzeitHint.setText("jLabel6");

		lbEmaxPausenzeit.setText("jLabel7");

		lbEmaxPausenzeitHint.setText("jLabel8");

		lbEmaxInvolvedConsumers.setText("jLabel3");

		lbEmaxInvolvedConsumersHint.setText("jLabel4");

		// Three columns: labels, spinners and range hints, each row aligned on the baseline.
		GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
		jPanel6.setLayout(jPanel6Layout);
		jPanel6Layout.setHorizontalGroup(
			jPanel6Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel6Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(lbEmaxInterval)
						.addComponent(lbEmaxSperrzeit)
						.addComponent(lbEmaxPausenzeit)
						.addComponent(lbEmaxInvolvedConsumers))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(spieEmaxInvolvedConsumers, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
						.addComponent(spieEmaxPausenzeit, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
						.addComponent(spieEmaxSperrzeit, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
						.addComponent(spieEmaxInterval, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(lbEmaxInvolvedConsumersHint)
						.addComponent(lbEmaxPausenzeitHint)
						.addComponent(lbEmaxSperrzeitHint)
						.addComponent(lbEmaxIntervalHint))
					.addContainerGap())
		);
		jPanel6Layout.setVerticalGroup(
			jPanel6Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel6Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbEmaxInterval)
						.addComponent(spieEmaxInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbEmaxIntervalHint))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbEmaxSperrzeit)
						.addComponent(spieEmaxSperrzeit, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbEmaxSperrzeitHint))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbEmaxPausenzeit, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
						.addComponent(spieEmaxPausenzeit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbEmaxPausenzeitHint))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lbEmaxInvolvedConsumers)
						.addComponent(spieEmaxInvolvedConsumers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lbEmaxInvolvedConsumersHint))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Placeholder items until setConfiguration installs a model of ConsumerType values; these
		// strings match neither type, so selecting one shows no consumer panel.
		cbConstype.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		// Selecting an item swaps the consumer panel shown in pnlConstype.
		cbConstype.addActionListener(new ActionListener() {
			@SuppressWarnings("unchecked")
			public void actionPerformed(ActionEvent evt) {
				cbConstypeActionPerformed(evt);
			}
		});

		pnlConstype.setBorder(BorderFactory.createTitledBorder(""));
		// Vertical BoxLayout so the single consumer panel added later fills the bordered area.
		pnlConstype.setLayout(new BoxLayout(pnlConstype, BoxLayout.Y_AXIS));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.TRAILING)
						.addComponent(pnlConstype, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 670, Short.MAX_VALUE)
						.addComponent(jPanel6, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jPanel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(cbConstype, Alignment.LEADING, 0, 670, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Only pnlConstype stretches vertically (preferred 278, unbounded maximum); the other
		// sections keep their preferred heights.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cbConstype, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(pnlConstype, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
					.addContainerGap())
		);
	}//GEN-END:initComponents

	@SuppressWarnings("unchecked")
	private void spSollwertNrStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spSollwertNrStateChanged
		// The cast holds because the model was built from the int 1, and SpinnerNumberModel keeps
		// Integer values when stepping.
		setSollwertNr(((Integer)spSollwertNr.getValue()).intValue());
	}//GEN-LAST:event_spSollwertNrStateChanged

	@SuppressWarnings("unchecked")
	private void cbConstypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbConstypeActionPerformed

		//Show the panel of the selected consumer type
		pnlConstype.removeAll();

		// If the selection is neither known type, e.g. a placeholder string, pnlConstype stays
		// empty.
		if (ConsumerType.DIGITALCONSUMERS.equals(cbConstype.getSelectedItem()))
			pnlConstype.add(m_PnlDigitalConsumers);
		else if (ConsumerType.ANALOGCONSUMERS.equals(cbConstype.getSelectedItem()))
			pnlConstype.add(m_PnlAnalogConsumers);
		
		// revalidate and repaint are needed because the children of a displayed container changed;
		// without them the old panel can stay drawn until the next layout pass.
		this.pnlConstype.revalidate();
		this.pnlConstype.repaint();
	}//GEN-LAST:event_cbConstypeActionPerformed
}
