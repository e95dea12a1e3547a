/*
 * Builds a vertical stack of titled panels, one per device input, holding editors for the nominal
 * frequency, voltage and current values that a device configuration offers. setConfiguration
 * resets all state, then each add step asks getPanel for the input's panel, which creates it on
 * first use, and appends label-and-editor rows through addPanelEntry. The panels are finally added
 * in the declaration order of Input. This panel registers as a listener only on the nominal
 * frequency item. Its events trigger validation of the stored items and switch the extra
 * user-defined frequency editor of the changed input on or off.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.configuration.INominalCurrentRated;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class NominalPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
	// Supported configurations
	private INominalCurrent        m_NominalCurrent        = null;
	/**
	 * This is the one item this panel listens to, so setConfiguration keeps it in order to
	 * unregister before a new configuration replaces it.
	 */
	private INominalFrequency      m_NominalFrequency      = null;
	/**
	 * The voltage and current items are kept so propertyChange can validate them; each is null
	 * when the configuration lacks it.
	 */
	private INominalVoltage        m_NominalVoltage        = null;
	                                                       
	/**
	 * Holds one titled panel per input, created by getPanel and shared by every item that has
	 * editors for that input, so frequency, voltage and current rows for the same input share one
	 * box.
	 */
	private final Map<Input , JPanel>    m_PanelMap               = new HashMap<Input , JPanel>();
	
	// We handle two elements for the user defined frequency. Collect them so activate/deactivate works easier for us.
	private final Map<Input,List<JComponent>> m_UserDefFregInputMap    = new HashMap<Input,List<JComponent>>();

	public NominalPanel()
	{
		initComponents();
	}

	private void initComponents()
	{
		// Y_AXIS stacks the input panels top to bottom; the maximum sizes set in getPanel and
		// addPanelEntry keep BoxLayout from stretching them vertically.
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	}

	/**
	 * Rebuilds the whole panel from aConfiguration and may be called repeatedly. Old components,
	 * the listener and both maps are cleared first, so editors from a previous configuration are
	 * neither kept nor touched by later events. Items are added in a fixed order: frequency,
	 * voltage, current, k-factor current, then rated current. That order sets the row order inside
	 * each input panel, and the fixed grid rows of the frequency entry rely on it.
	 */
	public void setConfiguration(IConfiguration aConfiguration)
	{
		// Remove all previous panels
		removeAll();
		// Unregistering before the reference is dropped keeps the old frequency item from calling
		// propertyChange once the new configuration is in place.
		if (m_NominalFrequency != null)
			m_NominalFrequency.removePropertyChangeListener(this);
		m_NominalFrequency = null;
		m_NominalVoltage   = null;
		m_NominalCurrent   = null;
		m_UserDefFregInputMap.clear();
		m_PanelMap.clear();
		
		// Collect all compatible configurations
		if (aConfiguration.hasConfigurationItem(INominalFrequency.class))
		{
			m_NominalFrequency       = (INominalFrequency) aConfiguration.getConfigurationItem(INominalFrequency.class);
			addFrequencyConfig();
		}
		
		if (aConfiguration.hasConfigurationItem(INominalVoltage.class))
		{
			m_NominalVoltage = (INominalVoltage) aConfiguration.getConfigurationItem(INominalVoltage.class);
			addVoltageConfig();
		}
		
		if (aConfiguration.hasConfigurationItem(INominalCurrent.class))
		{
			m_NominalCurrent = (INominalCurrent) aConfiguration.getConfigurationItem(INominalCurrent.class);
			addCurrentConfig();
		}
		
		// The k-factor and rated current items are only used to build editors; they are not stored
		// in fields, so propertyChange does not validate them.
		if (aConfiguration.hasConfigurationItem(INominalCurrentKFactor.class)) {
			final INominalCurrentKFactor nominalCurrentKFactor = (INominalCurrentKFactor)aConfiguration.getConfigurationItem(INominalCurrentKFactor.class);
			for (final Input inputElement : nominalCurrentKFactor.getInputs()) {
				final JPanel panel = getPanel(inputElement);
				final DoubleElementEditor nomCurrEditor = new DoubleElementEditor();
				nomCurrEditor.setElement(nominalCurrentKFactor.getNominalCurrent(inputElement));
				nomCurrEditor.setLabel("A");
				addPanelEntry(panel, ResourceTool.getResource("NominalPanel.NominalCurrentKFactor"), nomCurrEditor);
			}
		}
		
		if (aConfiguration.hasConfigurationItem(INominalCurrentRated.class)) {
			final INominalCurrentRated nominalCurrentRated = (INominalCurrentRated)aConfiguration.getConfigurationItem(INominalCurrentRated.class);
			for (final Input inputElement : nominalCurrentRated.getInputs()) {
				final JPanel panel = getPanel(inputElement);
				final DoubleElementEditor nomCurrEditor = new DoubleElementEditor();
				nomCurrEditor.setElement(nominalCurrentRated.getNominalCurrent(inputElement));
				nomCurrEditor.setLabel("A");
				addPanelEntry(panel, ResourceTool.getResource("NominalPanel.NominalCurrentRated"), nomCurrEditor);
			}	
		}
		
		// Panels are added in Input declaration order, not map order, because HashMap iteration
		// order is unspecified; an input with no editor has no panel and is skipped.
		for (Input myInput : Input.values())
		{
			if (m_PanelMap.containsKey(myInput)) {
				add(m_PanelMap.get(myInput));
			}
		}
		// The glue takes up the leftover height so the panels stay packed at the top.
		add(Box.createVerticalGlue());
	}

	/**
	 * Requires m_NominalCurrent to be set; adds one ampere-labelled editor row for each input the
	 * item reports.
	 */
	private void addCurrentConfig() {
		for (final Input inputElement : m_NominalCurrent.getInputs()) {
			final JPanel currentPanel = getPanel(inputElement);
			final DoubleElementEditor nomCurrEditor = new DoubleElementEditor();
			nomCurrEditor.setElement(m_NominalCurrent.getNominalCurrent(inputElement));
			nomCurrEditor.setLabel("A");
			addPanelEntry(currentPanel, ResourceTool.getResource("NominalPanel.NominalCurrent"), nomCurrEditor);
		}
	}

	private void addVoltageConfig() {
		// For each input is a panel there. 
		for (final Input inputElement : m_NominalVoltage.getInputs()) {
			final JPanel voltagePanel = getPanel(inputElement);
			
			final DoubleElementEditor nomVoltEditor = new DoubleElementEditor();
			nomVoltEditor.setElement(m_NominalVoltage.getNominalVoltage(inputElement));
			nomVoltEditor.setLabel("V");
			
			addPanelEntry(voltagePanel, ResourceTool.getResource("NominalPanel.NominalVoltage"), nomVoltEditor);
		}
	}

	/**
	 * Gives each input a selector whose choices come from the item's ranges. When the item also
	 * has a user-defined frequency element for the input, a second row with a hertz editor is
	 * added and recorded in m_UserDefFregInputMap. That row is enabled only while the selector
	 * holds RANGE_USERDEFINEDFREQ. The listener is registered once, after the loop.
	 */
	private void addFrequencyConfig() {
		// Each input holds an own frequency: Only these inputs which exist on the device are displayed:
		for (final Input inputElement : m_NominalFrequency.getInputs()) {
			
			// Get the panel to add the content to:
			final JPanel freqPanel = getPanel(inputElement);
			
			// If there is something to edit add it:
			final SetElementEditor nomFreqEditor = new SetElementEditor();
			nomFreqEditor.setElement(m_NominalFrequency.getNominalFrequency(inputElement), m_NominalFrequency.getRanges());

			// Here we handle a special case. We allow a user to select a "Freq for Input" as "own frequency" and 
			// set so a own frequency...
			final String labelText = ResourceTool.getResource("NominalPanel.NominalFrequency");
			// A null element means the input has no user-definable frequency, so only the selector
			// row is shown.
			final Element userFreqInput = m_NominalFrequency.getUserDefinedFreqInput(inputElement);
			if (userFreqInput == null) {
				// Normal case
				addPanelEntry(freqPanel, labelText, nomFreqEditor);
			} else {
				// User defines the frequency by "freq by input"
				final String inputLabel = ResourceTool.getResource("NominalPanel.NominalFrequencyInput");
				final JLabel userFreqInputLabel = new JLabel(inputLabel);
				
				final DoubleElementEditor freqDoubleElement = new DoubleElementEditor();
				freqDoubleElement.setElement(userFreqInput);
				freqDoubleElement.setLabel("Hz");
				freqPanel.add(freqDoubleElement);

				// Add to panel:
				addPanelEntry(freqPanel,labelText,nomFreqEditor, userFreqInputLabel, freqDoubleElement);
				
				// As "freq. for input" is used as "user defined freq", this element must be deactivated in this case.
				// Add to deactivation list:
				final List<JComponent> compVector = new ArrayList<JComponent>(2);
				// Only inputs that have a user-defined element get an entry; propertyChange treats
				// a missing entry as nothing to toggle.
				m_UserDefFregInputMap.put(inputElement, compVector);
				compVector.add(userFreqInputLabel);
				compVector.add(freqDoubleElement);
				
				// Set ready state:
				// Enable/disable override freqency:
				final INominalFrequency.Range range = (INominalFrequency.Range) m_NominalFrequency.getNominalFrequency(inputElement).getValue();
				// The initial enabled state mirrors the stored selection: a range equal to
				// RANGE_USERDEFINEDFREQ enables both the label and the hertz editor, and any other
				// range disables them.
				final boolean enableStatus = INominalFrequency.RANGE_USERDEFINEDFREQ.equals(range);
				for (final JComponent comp : compVector) {
					comp.setEnabled(enableStatus);
				}				
			}
			
		}
		m_NominalFrequency.addPropertyChangeListener(this);
	}
	
	/**
	 * Returns the input's panel, creating and registering it on first request so later items add
	 * their rows to the same panel.
	 */
	private JPanel getPanel(final Input inputElement) {
		JPanel freqPanel = m_PanelMap.get(inputElement);
		if (freqPanel == null) {
			// Add for this configuration a panel to edit and monitor the actual frequency:
			freqPanel = new JPanel();
			// The title text is looked up from resources by the Input value itself.
			freqPanel.setBorder(new TitledBorder(ResourceTool.getResource(inputElement)));
			freqPanel.setLayout(new GridBagLayout());
			// The maximum height starts at 0 and grows by each added editor's preferred height in
			// addPanelEntry, so the vertical BoxLayout gives each panel about the height of its
			// content.
			freqPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE,0));
			m_PanelMap.put(inputElement, freqPanel);
		}
		return freqPanel;
	}
	
	// Required functions by interface:

	public String getTitle()
	{
		return ResourceTool.getResource("NominalPanel.Title");
	}

	public DialogAction getOKAction()
	{
		return null;
	}

	public DialogAction getCancelAction()
	{
		return null;
	}

	public String getHelpID()
	{
		return "PASW.Config.Nominal";
	}

	/**
	 * Labels are read from resources only when setConfiguration builds them, so a language switch
	 * shows up on the next rebuild.
	 */
	public void updateLanguage()
	{
	}
	
	/*
	 * Use this method to implement consistence beetween values. This method will be called if one value changes.
	 * Configuration items will be changed before this event is received.
	 * Use this function very carefully, because no one knows which value changes and in which order.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Kind of consistence
		if (!evt.getPropertyName().endsWith(":Failure"))
		{
			// Events whose name ends with ":Failure" skip validation. Any other event from the
			// frequency item revalidates each stored item that is not null, because a change in
			// one value may affect the others.
			if (m_NominalVoltage != null)
				m_NominalVoltage.validate(m_NominalVoltage);
			
			if (m_NominalCurrent != null)
				m_NominalCurrent.validate(m_NominalCurrent);
			
			if (m_NominalFrequency != null)
				m_NominalFrequency.validate(m_NominalFrequency);
		}
		// Enable/disable override freqency:
		// Only nominal frequency changes are of interest here
		if (evt.getPropertyName().startsWith("NOMINAL_FREQUENCY")) {
			// The affected input is found by matching the end of the property name against each
			// input's enum name; an input without a user-defined row has no list and is left
			// unchanged.
			for (final Input inputElement : m_PanelMap.keySet()) {
				if (evt.getPropertyName().endsWith(inputElement.name())) {
					final List<JComponent> compVector = m_UserDefFregInputMap.get(inputElement);
					if (compVector != null) {
						// The range is read from the item, not from the event, relying on the item
						// being updated before the event arrives, as the method comment states.
						final INominalFrequency.Range range = (INominalFrequency.Range) m_NominalFrequency.getNominalFrequency(inputElement).getValue();
						final boolean enableStatus = INominalFrequency.RANGE_USERDEFINEDFREQ.equals(range);
						for (final JComponent comp : compVector) {
							comp.setEnabled(enableStatus);
						}
					}
				}
			}
		}
	} 
	
	/**
	 * Adds one grid row made of a label, the editor and a filler panel. The filler takes the spare
	 * width (weight 1.0 against 0.15 for the others), and with REMAINDER it ends the row, so the
	 * next entry starts a new one. The 24-pixel left inset indents labels under the titled border.
	 */
	private void addPanelEntry(final JPanel panel, final String sLabel, final JComponent editorComponent)
	{
		final GridBagConstraints consLabel = new GridBagConstraints();
		consLabel.weightx = 0.15d;
		consLabel.fill = GridBagConstraints.HORIZONTAL;
		consLabel.insets = new Insets(2,24,2,4);
		panel.add(new JLabel(sLabel),consLabel);
		
		final GridBagConstraints consComponent = new GridBagConstraints();
		consComponent.weightx = 0.15d;
		consComponent.fill = GridBagConstraints.HORIZONTAL;
		consComponent.insets = new Insets(2,4,2,4);
		panel.add(editorComponent,consComponent);
		
		final GridBagConstraints consSpace = new GridBagConstraints();
		consSpace.weightx = 1.0d;
		consSpace.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(new JPanel(),consSpace);
		
		final Dimension maxSize = panel.getMaximumSize();
		// Grows the maximum height by the editor's preferred height while keeping the width
		// unbounded. For example, a new panel with maximum height 0 and an editor preferring 22
		// pixels ends at 22, and a second such entry raises it to 44.
		maxSize.setSize(Integer.MAX_VALUE,panel.getMaximumSize().getHeight()+editorComponent.getPreferredSize().getHeight());
		panel.setMaximumSize(maxSize);
	}
	
	/**
	 * A two-row variant for the frequency selector plus the user-defined label and editor. It uses
	 * fixed grid rows 0 and 1, which are the top of the panel because addFrequencyConfig runs
	 * before any other item adds rows. The editors take the rest of each row through REMAINDER and
	 * weight 1.0.
	 */
	private void addPanelEntry(final JPanel panel, final String sLabel, final JComponent editorComponent, final JLabel editorComponent2, final JComponent editorComponent3)
	{
		final GridBagConstraints consLabel = new GridBagConstraints();
		consLabel.gridx = 0;
		consLabel.gridy = 0;
		consLabel.anchor = GridBagConstraints.WEST;
		consLabel.insets = new Insets(2,24,6,4);
		panel.add(new JLabel(sLabel),consLabel);
		
		final GridBagConstraints consComponent = new GridBagConstraints();
		consComponent.gridx      = 1;
		consComponent.gridy      = 0;
		consComponent.weightx    = 1.0d;
		consComponent.anchor     = GridBagConstraints.WEST;
		consComponent.gridwidth  = GridBagConstraints.REMAINDER;
		consComponent.insets     = new Insets(2,4,6,4);
		panel.add(editorComponent,consComponent);
		
		final GridBagConstraints consLabel2 = new GridBagConstraints();
		consLabel2.gridx = 0;
		consLabel2.gridy = 1;
		consLabel2.anchor = GridBagConstraints.WEST;
		consLabel2.insets = new Insets(2,24,6,4);
		panel.add(editorComponent2,consLabel2);

		final GridBagConstraints consComponent2 = new GridBagConstraints();
		consComponent2.gridx      = 1;
		consComponent2.gridy      = 1;
		consComponent2.weightx    = 1.0d;
		consComponent2.anchor     = GridBagConstraints.WEST;
		consComponent2.gridwidth  = GridBagConstraints.REMAINDER;
		consComponent2.insets     = new Insets(2,4,6,4);
		panel.add(editorComponent3,consComponent2);
		
		final Dimension maxSize = panel.getMaximumSize();
		// Adds both editors' preferred heights; for example, editors of 22 and 20 pixels raise the
		// maximum height by 42.
		maxSize.setSize(Integer.MAX_VALUE,panel.getMaximumSize().getHeight()+editorComponent.getPreferredSize().getHeight()+editorComponent3.getPreferredSize().getHeight());
		panel.setMaximumSize(maxSize);
	}
}
