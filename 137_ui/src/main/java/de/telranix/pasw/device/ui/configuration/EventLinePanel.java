package de.telranix.pasw.device.ui.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.FuzzyDoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A panel containing the GUI components to display parameters of specific events.
 */
public class EventLinePanel extends JPanel implements ITelranixPanel {

	/** Generated serial version UID */
	private static final long serialVersionUID = 1L;

	/** Percentage format for Voltage UI */
	private static final String VOLT_FORMAT = "(%11.2fV)";

	/** Percentage format for Current UI */
	private static final String CURR_FORMAT = "(%11.2fA)";

	/** Percentage format for Frequency UI */
	private static final String FREQ_FORMAT = "(%10.2fHz)";
	/**
	 * Format for the rate of frequency change (FrequencyDT), shown in Hz per second.
	 */
	private static final String FREQ_PER_SEC_FORMAT = "(%8.2fHz/s)";

	/** Message used if method must be called in EDT. */
	private static final String MSG_EDT_NEEDED = "Must be in EDT";

	/** The full list of event types in the right sequence. */
	private static final List<EventType> EVENTTYPES;

	/** Set of {@link EventType}s that correspond to voltage events. */
	private static final Set<EventType> VOLTAGE_EVENTS;

	/** Set of {@link EventType}s that correspond to current events. */
	private static final Set<EventType> CURRENT_EVENTS;

	/** Set of {@link EventType}s that correspond to frequency events. */
	private static final Set<EventType> FREQUENCY_EVENTS;

	// Initialize static final Sets
	static {

		// List of EventTypes
		List<EventType> evtList = new ArrayList<EventType>(8);
		// The insertion order here is the row order on screen. Each event adds two grid rows in
		// this sequence, because rows are placed relatively and closed with REMAINDER.
		evtList.add(EventType.VoltageOver);
		evtList.add(EventType.VoltageUnder);
		evtList.add(EventType.VoltageOutage);
		evtList.add(EventType.RapidVoltageChange);
		evtList.add(EventType.CurrentOver);
		evtList.add(EventType.FrequencyOver);
		evtList.add(EventType.FrequencyUnder);
		evtList.add(EventType.FrequencyDT);
		EVENTTYPES = evtList;

		// These EnumSets iterate in enum declaration order, not in EVENTTYPES order. They only
		// group the types by the unit and format used in updateInformation.
		VOLTAGE_EVENTS = EnumSet.of(EventType.VoltageOver, EventType.VoltageUnder, EventType.VoltageOutage, EventType.RapidVoltageChange);
		CURRENT_EVENTS = EnumSet.of(EventType.CurrentOver);
		FREQUENCY_EVENTS = EnumSet.of(EventType.FrequencyOver, EventType.FrequencyUnder, EventType.FrequencyDT);
	}

	// event line's GUI components ordered in maps for each event type
	private final Map<EventType, JLabel> m_LbCaptions;
	/**
	 * Each map holds exactly one entry per type in EVENTTYPES once the constructor has run.
	 */
	private final Map<EventType, SetElementEditor<EventMode>> m_SeeModes;
	private final Map<EventType, FuzzyDoubleElementEditor> m_DeeValues;
	private final Map<EventType, JLabel> m_LblValues;
	private final Map<EventType, JLabel> m_LblHystCaptions;
	private final Map<EventType, FuzzyDoubleElementEditor> m_DeeHystValues;
	private final Map<EventType, JLabel> m_LblHystValues;

	/** The current event-configuration. */
	private IEventConfiguration m_EventConfig = null;

	/** The current nominal voltage values. */
	private INominalVoltage m_NominalVoltage = null;

	/** The current nominal current values. */
	private INominalCurrent m_NominalCurrent = null;

	/** The current nominal frequency values. */
	private INominalFrequency m_NominalFrequency = null;

	/** The current relevant voltage values. */
	private IRelevantVoltage m_RelevantVoltage = null;

	/** The current {@link Input}. */
	private Input m_Input = null;

	/** The property-change-listener for all observed elements. */
	private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

	/** Set of all Mode elements for the current input. */
	private final Set<Element<EventMode>> m_EventModes = new HashSet<Element<EventMode>>();

	/** Set of all limit and hysteresis elements for the current input. */
	private final Set<DoubleElement> m_LimitElements = new HashSet<DoubleElement>();

	/**
	 * Creates new event panel. Initialized the GUI components.
	 */
	public EventLinePanel() {
		// The layout manager must be set before any component is added. The maps below must exist
		// before addEventsToGUI runs, because addEventComponents stores each new component in
		// them.
		initComponents();

		m_LbCaptions = new EnumMap<EventType, JLabel>(EventType.class);
		m_SeeModes = new EnumMap<EventType, SetElementEditor<EventMode>>(EventType.class);
		m_DeeValues = new EnumMap<EventType, FuzzyDoubleElementEditor>(EventType.class);
		m_LblValues = new EnumMap<EventType, JLabel>(EventType.class);
		m_LblHystCaptions = new EnumMap<EventType, JLabel>(EventType.class);
		m_DeeHystValues = new EnumMap<EventType, FuzzyDoubleElementEditor>(EventType.class);
		m_LblHystValues = new EnumMap<EventType, JLabel>(EventType.class);

		addEventsToGUI();
		// updateLanguageIntern asserts it is on the EDT, so with assertions enabled this
		// constructor has to be called on the EDT.
		updateLanguageIntern();
	}

	/**
	 * Creates and adds Components to Swing UI.
	 */
	private void addEventsToGUI() {

		// Create all components for each event-type and add them to UI
		EVENTTYPES.forEach(this::addEventComponents);

		// add fill panel to the end of the panel
		JPanel pnlFill = new JPanel();
		pnlFill.setName("jPanel1");
		GroupLayout jPanel1Layout = new GroupLayout(pnlFill);
		pnlFill.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE)
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE)
		);

		// The empty filler takes all spare vertical space (weighty 1.0), so the event rows stay
		// packed at the top instead of spreading out.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weighty = 1.0;
		add(pnlFill, gridBagConstraints);
	}

	/**
	 * Creates and adds Components of one event-type to Swing UI.
	 * 
	 * @param evtType
	 *            The event-type for which the Components have to be created and added.
	 */
	private void addEventComponents(EventType evtType) {

		JLabel lbCaption = new JLabel();
		SetElementEditor<EventMode> seeMode = new SetElementEditor<EventMode>();
		FuzzyDoubleElementEditor deeValue = new FuzzyDoubleElementEditor();
		JLabel lbValue = new JLabel();
		JLabel lbHystCaption = new JLabel();
		FuzzyDoubleElementEditor deeHystValue = new FuzzyDoubleElementEditor();
		JLabel lbHystValue = new JLabel();

		// caption, gridY+0
		lbCaption.setText("jLabel4");
		// Names are built from the enum name, e.g. VoltageOver gives "lbVoltageOver", so every
		// component name is unique per event type.
		lbCaption.setName(String.format("lb%s", evtType.name()));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		add(lbCaption, gridBagConstraints);

		// Mode, gridY+0
		seeMode.setName(String.format("see%s", evtType.name()));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// The value column gets weight 1.0, so extra width is shared 1:2 between the mode column
		// and the value column.
		gridBagConstraints.weightx = 0.5;
		add(seeMode, gridBagConstraints);

		// value, gridY+0, gridX+0
		deeValue.setLabel("%");
		deeValue.setName(String.format("iee%s", evtType.name()));
		gridBagConstraints = new GridBagConstraints();
		// -1 is GridBagConstraints.RELATIVE: this cell is second to last in the row, and the next
		// add with REMAINDER closes the row.
		gridBagConstraints.gridwidth = -1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 0);
		add(deeValue, gridBagConstraints);

		// value, gridY+0, gridX+1
		lbValue.setFont(new Font("DialogInput", 0, 12));
		lbValue.setHorizontalAlignment(SwingConstants.RIGHT);
		lbValue.setText("jLabel4");
		lbValue.setName(String.format("lb%sValue", evtType.name()));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 0, 4);
		add(lbValue, gridBagConstraints);

		// Hyst, gridY+1, gridX+0
		lbHystCaption.setText("jLabel2");
		lbHystCaption.setName(String.format("lb%sHyst", evtType.name()));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		add(lbHystCaption, gridBagConstraints);

		// hystValue, gridY+1, gridX+1
		deeHystValue.setLabel("%");
		deeHystValue.setName(String.format("iee%sHyst", evtType.name()));
		gridBagConstraints = new GridBagConstraints();
		// gridx 2 skips the column under the mode editor, so the hysteresis editor lines up under
		// the limit editor.
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridwidth = -1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 0);
		add(deeHystValue, gridBagConstraints);

		// hystValue, gridY+1, gridX+2
		lbHystValue.setFont(new Font("DialogInput", 0, 12));
		lbHystValue.setText("jLabel1");
		lbHystValue.setName(String.format("lb%sHystValue", evtType.name()));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		add(lbHystValue, gridBagConstraints);

		m_LbCaptions.put(evtType, lbCaption);
		m_SeeModes.put(evtType, seeMode);
		m_DeeValues.put(evtType, deeValue);
		m_LblValues.put(evtType, lbValue);
		m_LblHystCaptions.put(evtType, lbHystCaption);
		m_DeeHystValues.put(evtType, deeHystValue);
		m_LblHystValues.put(evtType, lbHystValue);
	}

	/**
	 * Set layout manager.
	 */
	private void initComponents() {
		setName("Form");
		setLayout(new GridBagLayout());
	}

	@Override
	public void updateLanguage() {
		updateLanguageIntern();
	}

	/**
	 * Rebuild all components to the current language.
	 * 
	 * @see #updateLanguage()
	 * @see #initComponents()
	 */
	private void updateLanguageIntern() {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

		// set texts of all hyst-labels and caption-labels
		for (EventType evtType : EVENTTYPES) {
			Optional.ofNullable(m_LblHystCaptions.get(evtType)).ifPresent(lbHystCaption -> {
				lbHystCaption.setText(ResourceTool.getResource("EventLinePanel.Hysteresis"));
			});

			Optional.ofNullable(m_LbCaptions.get(evtType)).ifPresent(lbCaption -> {
				lbCaption.setText(evtType.getTranslation());
			});
		}
	}

	@Override
	public String getTitle() {
		return "";
	}

	public DialogAction getOKAction() {
		// not used
		return null;
	}

	public DialogAction getCancelAction() {
		// not used
		return null;
	}

	public String getHelpID() {
		// not used
		return null;
	}

	/**
	 * Configure this panel for the given configuration and input.
	 * 
	 * @param config
	 *            {@link IConfiguration}
	 * @param input
	 *            The {@link Input} for which this panel has to be configured.
	 */
	public void setConfiguration(final IConfiguration config, final Input input) {

		// throw everything away
		closeIntern();

		// get the current EventConfiguration
		m_EventConfig = config.getConfigurationItem(IEventConfiguration.class);
		// These items may be absent from the configuration; every later use of them is guarded by
		// a null check.
		m_NominalCurrent = config.getConfigurationItem(INominalCurrent.class);
		m_NominalVoltage = config.getConfigurationItem(INominalVoltage.class);
		m_NominalFrequency = config.getConfigurationItem(INominalFrequency.class);
		m_RelevantVoltage = config.getConfigurationItem(IRelevantVoltage.class);

		// for the given input ...
		for (EventType evtType : m_EventConfig.getEventTypes(input)) {

			// add limit-element ...
			Optional.ofNullable(m_EventConfig.getEventPercent(evtType, input)).ifPresent(m_LimitElements::add);

			// add hyst-element ...
			Optional.ofNullable(m_EventConfig.getEventHystPercent(evtType, input)).ifPresent(m_LimitElements::add);

			// add mode-element ...
			Optional.ofNullable(m_EventConfig.getEventMode(evtType, input)).ifPresent(m_EventModes::add);
		}

		// remember and listen to events of all mode-element(s)
		m_EventModes.forEach(modeEle -> modeEle.addPropertyChangeListener(m_PropChgLstnr));

		// remember and listen to values of all event-limit-element(s)
		m_LimitElements.forEach(ele -> ele.addPropertyChangeListener(m_PropChgLstnr));

		// remember and listen to events from nominal current
		Optional.ofNullable(m_NominalCurrent).ifPresent(nomCurr -> nomCurr.addPropertyChangeListener(m_PropChgLstnr));

		// remember and listen to events from nominal voltage
		Optional.ofNullable(m_NominalVoltage).ifPresent(nomVolt -> nomVolt.addPropertyChangeListener(m_PropChgLstnr));

		// remember and listen to events from nominal frequency
		Optional.ofNullable(m_NominalFrequency).ifPresent(nomFreq -> nomFreq.addPropertyChangeListener(m_PropChgLstnr));

		// listen to events from relevant voltage
		Optional.ofNullable(m_RelevantVoltage).ifPresent(relevantVoltage -> relevantVoltage.addPropertyChangeListener(m_PropChgLstnr));

		// remember the input for later operations
		m_Input = input;

		// MainLL gets its title from the bundle. For Main and L1 to L3, setBorderLNLL below may
		// replace this title.
		if (Input.MainLL.equals(input)) {
			setBorder(BorderFactory.createTitledBorder(Bundle.EventLinePanel_MainLL()));
		} else {
			setBorder(BorderFactory.createTitledBorder(input.getTranslation()));
		}
		setBorderLNLL(input);

		// set visibilities in EDT
		runInEDT(() -> EVENTTYPES.forEach(this::setElementsVisi));

		// and set values to their corresponding Elements
		EVENTTYPES.forEach(this::setElementsToGUI);

		// and update display
		runInEDT(this::updateInformation);
	}

	/**
	 * Set the visibility of all {@link Component}s to the current value.
	 * 
	 * @param evtType
	 *            The {@link EventType} for which all {@link Component}s have to be set.
	 */
	private void setElementsVisi(EventType evtType) {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

		// nothing to show once the configuration has been thrown away
		if (m_EventConfig == null) {
			return;
		}

		// A type not supported for the input hides its whole line. The hysteresis row also needs a
		// hysteresis element to be shown.
		final Set<EventType> types = m_EventConfig.getEventTypes(m_Input);
		boolean isTypeVisi = types.contains(evtType);

		// set visibility of caption-label
		Optional.ofNullable(m_LbCaptions.get(evtType)).ifPresent(label -> label.setVisible(isTypeVisi));

		// set visibility of mode editor
		Optional.ofNullable(m_SeeModes.get(evtType)).ifPresent(editor -> editor.setVisible(isTypeVisi));

		// set visibility of fuzzy editor
		Optional.ofNullable(m_DeeValues.get(evtType)).ifPresent(editor -> editor.setVisible(isTypeVisi));

		// set visibility of label
		Optional.ofNullable(m_LblValues.get(evtType)).ifPresent(label -> label.setVisible(isTypeVisi));

		// set visibility of hyst-label, hyst-value and hyst-caption
		boolean isHystVisi = isTypeVisi && (m_EventConfig.getEventHystPercent(evtType, m_Input) != null);

		// set visibility of hyst-caption-label
		Optional.ofNullable(m_LblHystCaptions.get(evtType)).ifPresent(label -> label.setVisible(isHystVisi));

		// set visibility of hyst-fuzzy editor
		Optional.ofNullable(m_DeeHystValues.get(evtType)).ifPresent(editor -> editor.setVisible(isHystVisi));

		// set visibility of hyst-value-label
		Optional.ofNullable(m_LblHystValues.get(evtType)).ifPresent(label -> label.setVisible(isHystVisi));
	}

	/**
	 * Display current values in the current GUI {@link Component}s. Also initially configure the current GUI {@link Component}s.
	 * 
	 * @param evtType
	 *            The {@link EventType} whose elements have to be set to the GUI components.
	 */
	private void setElementsToGUI(EventType evtType) {

		// get referenced event components; optional elements may NOT be set to null
		SetElementEditor<EventMode> seeMode = m_SeeModes.get(evtType);
		FuzzyDoubleElementEditor deeValue = m_DeeValues.get(evtType);
		FuzzyDoubleElementEditor deeHyst = m_DeeHystValues.get(evtType);

		// for event types
		final Set<EventType> types = m_EventConfig.getEventTypes(m_Input);

		// is the event type supported by this device
		if (types.contains(evtType)) {

			deeValue.setElement(m_EventConfig.getEventPercent(evtType, m_Input));

			seeMode.setElement(m_EventConfig.getEventMode(evtType, m_Input), m_EventConfig.getEventModes());

			DoubleElement hystEle = m_EventConfig.getEventHystPercent(evtType, m_Input);
			// With no hysteresis element the editor is left alone; closeIntern has already reset
			// it to null.
			if (hystEle != null) {
				deeHyst.setElement(hystEle);
			}
		}
	}

	/**
	 * Runs the given runUpdateUi in EDT.
	 * 
	 * @param runUpdateUi
	 */
	private void runInEDT(Runnable runUpdateUi) {
		// On the EDT the task runs at once; otherwise it runs later with the values captured when
		// it was created.
		if (SwingUtilities.isEventDispatchThread()) {
			runUpdateUi.run();
		} else {
			SwingUtilities.invokeLater(runUpdateUi);
		}
	}

	/**
	 * Display current values in the current GUI {@link Component}s.
	 */
	private void updateInformation() {

		// nothing to display once the configuration has been thrown away
		if (m_EventConfig == null) {
			return;
		}

		// set new border so that border always fits L-N/L-L setting
		setBorderLNLL(m_Input);

		for (EventType evtType : VOLTAGE_EVENTS) {
			// The hysteresis label is scaled with the same reference value as the limit.
			updateFields(evtType, m_EventConfig.getReferencedAbsoluteValue(evtType, m_Input), VOLT_FORMAT);
			updateHystFields(evtType, m_EventConfig.getReferencedAbsoluteValue(evtType, m_Input), VOLT_FORMAT);
		}

		for (EventType evtType : CURRENT_EVENTS) {
			updateFields(evtType, m_EventConfig.getReferencedAbsoluteValue(evtType, m_Input), CURR_FORMAT);
			updateHystFields(evtType, m_EventConfig.getReferencedAbsoluteValue(evtType, m_Input), CURR_FORMAT);
		}

		for (EventType evtType : FREQUENCY_EVENTS) {
			// With a null reference value, updateComponents clears the text and never formats it,
			// so the empty format is never passed to String.format.
			Double nominalFrequency = m_EventConfig.getReferencedAbsoluteValue(evtType, m_Input);

			final String format;
			// default value if nominal-frequency is missing
			if (nominalFrequency == null) {
				format = "";
			} else if (EventType.FrequencyDT.equals(evtType)) {
				// FrequencyDT is a rate, so its absolute value is shown in Hz/s rather than Hz.
				format = FREQ_PER_SEC_FORMAT;
			} else {
				format = FREQ_FORMAT;
			}

			updateFields(evtType, nominalFrequency, format);
			updateHystFields(evtType, nominalFrequency, format);
		}
	}

	/**
	 * Set the {@link JPanel}s border corresponding to Input
	 * 
	 * @param input
	 *            the {@link Input} on which the panel is based
	 */
	private void setBorderLNLL(Input input) {
		// Only Main and L1 to L3 are relabelled; any other input keeps the border the caller set.
		boolean relevantInput = ImmutableSet.of(Input.Main, Input.L1, Input.L2, Input.L3).contains(input);
		if (relevantInput && m_RelevantVoltage != null) {
			// Without a relevant voltage for Main, the border set before stays unchanged.
			if (m_RelevantVoltage.getRelevantVoltage(Input.Main) != null) {
				final String postFix;
				// If the device has a MainLL input, these panels show line-to-neutral values: Main
				// gets " (LN)" and phases become "<phase>-N". Otherwise Main shows the
				// relevant-voltage value in parentheses, and the phases use line-to-line names: L1
				// as L2L1, L2 as L3L2, L3 as L1L3.
				if (m_EventConfig.getInputs().contains(Input.MainLL)) {
					postFix = " (LN)";
				} else {
					postFix = " (" + m_RelevantVoltage.getRelevantVoltage(Input.Main).getValue() + ")";
				}
				String border;
				if (Input.Main.equals(input)) {
					border = input.getTranslation() + postFix;
				} else if (Input.L1.equals(input)) {
					if (" (LN)".equals(postFix)) {
						border = input.getTranslation() + "-N";
					} else {
						border = Input.L2L1.getTranslation();
					}
				} else if (Input.L2.equals(input)) {
					if (" (LN)".equals(postFix)) {
						border = input.getTranslation() + "-N";
					} else {
						border = Input.L3L2.getTranslation();
					}
				} else {
					if (" (LN)".equals(postFix)) {
						border = input.getTranslation() + "-N";
					} else {
						border = Input.L1L3.getTranslation();
					}
				}

				setBorder(BorderFactory.createTitledBorder(border));
			}
		}
	}

	/**
	 * Recalculate values and show them within the corresponding {@link Component}s of the given {@link EventType}.
	 * Event-type corresponding to the given voltage or current.
	 * 
	 * @param evtType
	 *            The event, its values have to be updated.
	 * @param nominalValue
	 *            The nominal-voltage that corresponds to the given {@link Input}. May be <code>null</code>.
	 * @param format
	 *            determines the output format
	 */
	private void updateFields(EventType evtType, final Double nominalValue, final String format) {

		// The label and the element are looked up on the calling thread; the EDT task uses these
		// captured references.
		JLabel valueLabel = m_LblValues.get(evtType);
		DoubleElement valueEle = m_EventConfig.getEventPercent(evtType, m_Input);

		runInEDT(() -> updateComponents(evtType, valueEle, nominalValue, valueLabel, format, null));
	}

	/**
	 * Recalculate values and show them within the corresponding {@link Component}s of the given {@link EventType}.
	 * Event-type corresponding to the given voltage or current.
	 * 
	 * @param evtType
	 *            The event, its values have to be updated.
	 * @param nominalValue
	 *            The nominal-voltage that corresponds to the given {@link Input}. May be <code>null</code>.
	 * @param format
	 *            determines the output format
	 */
	private void updateHystFields(EventType evtType, final Double nominalValue, final String format) {

		// Only the hysteresis row passes its caption label, so its enabled state follows the
		// hysteresis element. The limit row's caption is never toggled here.
		JLabel label = m_LblHystCaptions.get(evtType);
		JLabel valuelabel = m_LblHystValues.get(evtType);
		DoubleElement hystEle = m_EventConfig.getEventHystPercent(evtType, m_Input);

		runInEDT(() -> updateComponents(evtType, hystEle, nominalValue, valuelabel, format, label));
	}

	/**
	 * Recalculate values and show them within the corresponding {@link Component}s of the given {@link EventType}.
	 * Event-type corresponding to the given voltage or current.
	 * 
	 * @param evtType
	 *            The event, its values have to be updated.
	 * @param valueEle
	 *            the element holding the value in percent (not fraction)
	 * @param nominalValue
	 *            The nominal-voltage that corresponds to the given {@link Input}. May be <code>null</code>.
	 * @param valuelabel
	 *            the label showing the absolute value
	 * @param format
	 *            determines the output format
	 * @param label
	 *            the label that has to be enabled / disabled, may be <code>null</code>
	 */
	private void updateComponents(EventType evtType, DoubleElement valueEle, final Double nominalValue, JLabel valuelabel, final String format,
			JLabel label) {

		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

		// for event types
		final Set<EventType> types = m_EventConfig.getEventTypes(m_Input);

		// is the event type supported by this device
		if (types.contains(evtType) && (valueEle != null)) {

			// get current mode for the event type
			Element<EventMode> evtMode = m_EventConfig.getEventMode(evtType, m_Input);

			// The absolute value is only shown in Manual mode and only when a reference value
			// exists. Example: reference 230.0 and element 110 give 230.0 * 1.10 = 253.0, shown as
			// "(     253.00V)".
			if (EventMode.Manual.equals(evtMode.getValue()) && (nominalValue != null)) {
				double percent = getPercent(valueEle);
				valuelabel.setText(String.format(format, nominalValue * percent));
			} else {
				valuelabel.setText("");
			}

			// get enabled state for element
			boolean enabled = valueEle.isEnabled();
			// set state to label(Value)
			valuelabel.setEnabled(enabled);
			// set state to label
			Optional.ofNullable(label).ifPresent(lbl -> lbl.setEnabled(enabled));
		}
	}

	/**
	 * Returns the value of the given Element as fraction of 1 (the element holds percent compared to 100).
	 * 
	 * @param aElement
	 *            The element to provide the Value for.
	 * @return the value divided by 100, or 0 if the element has no value
	 */
	private double getPercent(DoubleElement aElement) {
		// Example: 110 (percent) gives 1.10. A null value counts as 0.0, so the absolute value
		// shows as zero.
		return Optional.ofNullable(aElement.getValue()).map(value -> ((value / 100))).orElse(0.0);
	}

	public void close() {
		closeIntern();
	}

	/**
	 * throw everything away.
	 */
	private void closeIntern() {
		// Listeners are removed before the sets are cleared; otherwise the old elements would keep
		// calling this panel. The sets are HashSets, so an element is registered and removed only
		// once.
		m_LimitElements.forEach(ele -> ele.removePropertyChangeListener(m_PropChgLstnr));
		m_LimitElements.clear();

		m_EventModes.forEach(ele -> ele.removePropertyChangeListener(m_PropChgLstnr));
		m_EventModes.clear();

		// forget and release nominal current
		Optional.ofNullable(m_NominalCurrent).ifPresent(nomCurr -> nomCurr.removePropertyChangeListener(m_PropChgLstnr));

		// forget and release nominal voltage
		Optional.ofNullable(m_NominalVoltage).ifPresent(nomVolt -> nomVolt.removePropertyChangeListener(m_PropChgLstnr));

		// forget and release nominal frequency
		Optional.ofNullable(m_NominalFrequency).ifPresent(nomFreq -> nomFreq.removePropertyChangeListener(m_PropChgLstnr));

		// forget and release relevant voltage
		Optional.ofNullable(m_RelevantVoltage).ifPresent(relevantVoltage -> relevantVoltage.removePropertyChangeListener(m_PropChgLstnr));

		// throw everything away
		m_EventConfig = null;
		m_NominalVoltage = null;
		m_NominalCurrent = null;
		m_NominalFrequency = null;
		m_RelevantVoltage = null;

		// reset all field-editors to null
		for (EventType evtType : EVENTTYPES) {

			// The editors drop their old elements, so a later setConfiguration starts with none
			// bound. setElementsToGUI then binds only supported types.
			Optional.ofNullable(m_DeeValues.get(evtType)).ifPresent(editor -> editor.setElement(null));
			Optional.ofNullable(m_SeeModes.get(evtType)).ifPresent(editor -> editor.setElement(null, null));
			Optional.ofNullable(m_DeeHystValues.get(evtType)).ifPresent(editor -> editor.setElement(null));
		}
	}

	/**
	 * This Listener forwards all important PropertyChange-events and updates the displayed information.
	 */
	private class PropChgLstnr extends AbstractValueChangeListener {

		/**
		 * Will be called if the value of an Element changes.
		 * 
		 * @see AbstractValueChangeListener#doValueChangeEvent(PropertyChangeEvent)
		 */
		protected void doValueChangeEvent(final PropertyChangeEvent evt) {
			// Value changes may be reported on any thread; updateInformation touches Swing
			// components, so it is moved to the EDT.
			runInEDT(EventLinePanel.this::updateInformation);
		}
	}
}
