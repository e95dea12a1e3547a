/*
 * Shows the event settings of one input as a titled block in a GridBagLayout. For each of four
 * supported event types that the configuration reports for the input, it adds a label, an
 * event-mode selector and, when the type has a limit element, a limit editor with a V or A unit.
 * Three EnumMaps keyed by event type keep these components, so that updateLanguage can retranslate
 * the labels and closeIntern can unbind the editors. setConfiguration clears earlier content and
 * then builds on the EDT.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Eine Eventlinie.
 */
public class EventLine2Panel extends JPanel implements ITelranixPanel {

	private static final long serialVersionUID = 1L;
	private static final String MSG_EDT_NEEDED = "Must be in EDT";
	/**
	 * Insertion order in this LinkedHashSet fixes the row order; event types outside these four
	 * are never shown.
	 */
	private static final Set<EventType> SUPPORTED_EVENTTYPES;

	static {
		Set<EventType> evtTypes = new LinkedHashSet<>(4);

		evtTypes.add(EventType.VoltageOver);
		evtTypes.add(EventType.VoltageUnder);
		evtTypes.add(EventType.VoltageOutage);
		evtTypes.add(EventType.CurrentOver);

		SUPPORTED_EVENTTYPES = evtTypes;
	}

	/**
	 * EnumMaps keep the components per type, and iterating one visits the types in enum
	 * declaration order.
	 */
	private final Map<EventType, JLabel> m_Labels;
	private final Map<EventType, SetElementEditor<EventMode>> m_ModeSelects;
	private final Map<EventType, DoubleElementEditor> m_LimitEdits;

	public EventLine2Panel() {
		initComponents();
		m_Labels = new EnumMap<>(EventType.class);
		m_ModeSelects = new EnumMap<>(EventType.class);
		m_LimitEdits = new EnumMap<>(EventType.class);
	}

	private void initComponents() {// GEN-BEGIN:initComponents
		setName("Form"); // NOI18N
		setLayout(new java.awt.GridBagLayout());
	}// GEN-END:initComponents

	@Override
	public void updateLanguage() {
		// Only the event-type labels are retranslated here; the border title taken from the input
		// is set once in setConfiguration.
		Runnable guiRunner = () -> {
			assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
			m_Labels.entrySet().stream().forEach(entry -> {
				JLabel label = entry.getValue();
				String modeText = entry.getKey().getTranslation();
				label.setText(modeText);
			});
		};

		runInEDT(guiRunner);
	}

	/** {@inheritDoc} */
	@Override
	public String getTitle() {
		return ""; // nicht noetig
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	public void setConfiguration(IConfiguration config, Input input) {
		closeIntern();

		if (config == null || !config.hasConfigurationItem(IEventConfiguration2.class)) {
			// Alles zu
			return;
		}

		IEventConfiguration2 evtConfig = config.getConfigurationItem(IEventConfiguration2.class);

		// The input must be non-null, since its translation becomes the border title.
		setBorder(BorderFactory.createTitledBorder(input.getTranslation()));

		runInEDT(() -> setConfigToGUI(evtConfig, input));
		// Off the EDT this is queued after the build task, so the labels already exist when it
		// runs.
		updateLanguage();
	}

	private void setConfigToGUI(IEventConfiguration2 evtConfig, Input input) {
		Set<EventType> types = evtConfig.getEventTypes(input);
		// Supported types are walked in their fixed order and kept only if the configuration
		// reports them; a report of {CurrentOver, VoltageUnder} yields the VoltageUnder row first,
		// then CurrentOver.
		SUPPORTED_EVENTTYPES.stream().filter((evtType) -> types.contains(evtType)).forEach((evtType) -> addEventType(evtConfig, input, evtType));
	}

	private void addEventType(IEventConfiguration2 evtConfig, Input input, EventType evtType) {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
		JLabel label = new JLabel();
		label.setText(evtType.getTranslation());
		label.setName("lb" + evtType.name());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 4, 2, 4);
		add(label, gbc);

		m_Labels.put(evtType, label);

		SetElementEditor<EventMode> seeMode = new SetElementEditor<>();
		// The selector is bound to the current mode element and limited to the modes allowed for
		// this input and type.
		seeMode.setElement(evtConfig.getEventMode(input, evtType), evtConfig.getEventModes(input, evtType));
		seeMode.setName("see" + evtType.name());
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Spare width is shared between the selector (weight 0.5) and the limit editor (weight 1)
		// in a 1:2 ratio.
		gbc.weightx = 0.5;
		gbc.insets = new Insets(2, 4, 2, 0);

		add(seeMode, gbc);
		m_ModeSelects.put(evtType, seeMode);

		Element<Double> limitEle = evtConfig.getEventLimit(input, evtType);
		// A null limit element means the type has only a label and a mode selector.
		if (limitEle != null) {
			// Hat einen Limit, kann man im Editer gleich eintragen

			DoubleElementEditor deeLimit = new DoubleElementEditor();
			deeLimit.setLabel(getLimitUnit(evtType));
			deeLimit.setName("dee" + evtType.name());
			gbc = new GridBagConstraints();
			// REMAINDER ends the grid row after the limit editor.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			gbc.insets = new Insets(2, 4, 2, 0);
			add(deeLimit, gbc);
			m_LimitEdits.put(evtType, deeLimit);
			deeLimit.setElement(evtConfig.getEventLimit(input, evtType));
		}
	}

	/**
	 * The three voltage types give "V", CurrentOver gives "A", and any other type gives an empty
	 * unit.
	 */
	private String getLimitUnit(EventType evtType) {
		String limitUnit;
		if (EventType.VoltageOver.equals(evtType) || EventType.VoltageUnder.equals(evtType) || EventType.VoltageOutage.equals(evtType)) {
			limitUnit = "V";
		} else if (EventType.CurrentOver.equals(evtType)) {
			limitUnit = "A";
		} else {
			limitUnit = "";
		}

		return limitUnit;
	}


	private void runInEDT(Runnable guiRunner) {
		if (SwingUtilities.isEventDispatchThread()) {
			guiRunner.run();
		} else {
			SwingUtilities.invokeLater(guiRunner);
		}
	}

	public void close() {
		closeIntern();
	}

	private void closeIntern() {
		// Editors are unbound before the maps are cleared, because afterwards they can no longer
		// be reached; removeAll is then run on the EDT.
		m_LimitEdits.values().stream().forEach(edit -> edit.setElement(null));
		m_ModeSelects.values().stream().forEach(edit -> edit.setElement(null, null));
		m_Labels.clear();
		m_LimitEdits.clear();
		m_ModeSelects.clear();

		runInEDT(this::removeAll);
	}
}
