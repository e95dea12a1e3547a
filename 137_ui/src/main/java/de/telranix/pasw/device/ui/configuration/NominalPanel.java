/*
 * Builds a Swing panel that groups editors for nominal settings (relevant voltage, frequency,
 * voltage, current, K-factor current and rated current) into one titled sub-panel per Input and
 * stacks these vertically in Input enum order. The service-registered instance acts as a factory:
 * createNewPanel makes a new panel and calls setConfiguration, which reads each item the
 * configuration offers, adds its editor rows through the shared getPanel and addPanelEntry
 * helpers, and registers listeners. The inner listener reacts to relevant-voltage changes by
 * relabelling the main voltage row and the L1..L3 borders as line-to-line or line-to-neutral. The
 * panel itself listens to the nominal frequency, validating the stored items and enabling or
 * disabling the user-defined frequency fields. UI updates are routed onto the event dispatch
 * thread, and close undoes the listener registrations.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Panel for the configuration of the following attributes:
 * <ul>
 * <li>Nominal voltage
 * <li>Nominal current
 * <li>Nominal frequency
 * </ul>
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 600)
public class NominalPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /** Instance to report the nominal current. */
    private INominalCurrent m_NominalCurrent = null;

    /** Instance to report the Nominal frequency. */
    private INominalFrequency m_NominalFrequency = null;

    /** Instance to report the nominal voltage. */
    private INominalVoltage m_NominalVoltage = null;

    /** Instance to report relevant voltage. */
    private IRelevantVoltage m_RelevantVoltage = null;

    /** UI display to show Nominal Voltage.Main in dependence of RelevantVoltage.Main */
    private JLabel m_VoltageNominalLabel = null;

    /** Manages listening to all relevant value changes. */
    private final NominalVoltagePropertyChange m_NominalVoltagePropertyChange = new NominalVoltagePropertyChange();

    /** Map for panels with {@link Input} as key. */
    private final Map<Input, JPanel> m_PanelMap = new EnumMap<>(Input.class);

    /** Map collecting all JComponents related to {@link Input}. */
    private final Map<Input, List<JComponent>> m_UserDefFregInputMap = new EnumMap<>(Input.class);

    /**
     * Creates new form NominalPanel
     */
    public NominalPanel() {
        // Sets the vertical BoxLayout that setConfiguration relies on to stack the per-input
        // panels.
        initComponents();
    }

    /**
     * Each call returns a new panel bound to the given configuration, so one service instance can
     * serve many devices.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
        // ignore the device parameter since we don't need it here
        final NominalPanel panel = new NominalPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * Both reload and commit do nothing here; these methods neither read values back from the
     * configuration nor write any to it.
     */
    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    /**
     * Removes the two listeners registered by addRelevantVoltage and addFrequencyConfig, so the
     * configuration items stop calling into this panel after it is discarded.
     */
    @Override
    public void close() {
        if (m_RelevantVoltage != null) {
            m_RelevantVoltage.removePropertyChangeListener(m_NominalVoltagePropertyChange);
        }
        if (m_NominalFrequency != null) {
            m_NominalFrequency.removePropertyChangeListener(this);
        }
        // Each nested relevant-voltage panel is closed before the map is cleared, so a second
        // close call finds nothing left to close.
        for (final RelevantVoltagePanel relVoltPanel : m_RelVoltPanelMap.values()) {
            relVoltPanel.close();
        }
        m_RelVoltPanelMap.clear();
        // Removing the components and clearing m_PanelMap together keeps the map matching what is
        // shown, and getPanel builds fresh panels if the panel is filled again.
        removeAll();
        m_PanelMap.clear();

    }

    /**
     * True if any one of the six item types exists. These are the same six types setConfiguration
     * checks, so if one list changes the other must change too, or the panel is created empty or
     * items are left out.
     */
    @Override
    public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
        return config.hasConfigurationItem(INominalCurrent.class) || config.hasConfigurationItem(INominalFrequency.class)
                || config.hasConfigurationItem(INominalVoltage.class) || config.hasConfigurationItem(INominalCurrentKFactor.class)
                || config.hasConfigurationItem(IRelevantVoltage.class) || config.hasConfigurationItem(INominalCurrentRated.class);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        setName("Form"); // NOI18N
        // Y_AXIS stacks the per-input panels top to bottom; each panel's maximum size, grown in
        // addPanelEntry, stops BoxLayout from stretching it vertically.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }// </editor-fold>

    private void setConfiguration(final IConfiguration config) {

        // Dropping the earlier frequency registration first keeps this panel from being registered
        // twice when addFrequencyConfig adds it again.
        if (m_NominalFrequency != null) {
            m_NominalFrequency.removePropertyChangeListener(this);
        }

        // Clears earlier components and per-input panels so getPanel starts from empty maps.
        removeAll();
        m_PanelMap.clear();

        // First: determine if relevant voltage is configured
        //        If so, then it is necessary to modify the labels based
        //        on relevant voltage using LL or LN
        if (config.hasConfigurationItem(IRelevantVoltage.class)) {
            // This must be set before any getPanel call: getPanel titles each new panel through
            // mapToLLInputIfNecessary, and addVoltageConfig reads it to pick the LL or LN suffix.
            m_RelevantVoltage = config.getConfigurationItem(IRelevantVoltage.class);
            addRelevantVoltage();
        }

        // Within each input panel, rows appear in call order: relevant voltage, frequency,
        // voltage, current, K-factor current, rated current.
        if (config.hasConfigurationItem(INominalFrequency.class)) {
            m_NominalFrequency = config.getConfigurationItem(INominalFrequency.class);
            addFrequencyConfig();
        }

        if (config.hasConfigurationItem(INominalVoltage.class)) {
            m_NominalVoltage = config.getConfigurationItem(INominalVoltage.class);
            addVoltageConfig();
        }

        if (config.hasConfigurationItem(INominalCurrent.class)) {
            m_NominalCurrent = config.getConfigurationItem(INominalCurrent.class);
            addCurrentConfig();
        }

        if (config.hasConfigurationItem(INominalCurrentKFactor.class)) {
            // Kept only as a local, so propertyChange does not validate this item.
            final INominalCurrentKFactor m_NominalCurrentKFactor = config
                    .getConfigurationItem(INominalCurrentKFactor.class);
            final Set<Input> inputs = m_NominalCurrentKFactor.getInputs();
            for (final Input input : inputs) {

                final JPanel panel = getPanel(input);

                // One editor per input, bound to that input's element and labelled with the
                // K-factor resource text.
                final SingleValueElementEditor currEdit = new SingleValueElementEditor(m_NominalCurrentKFactor.getNominalCurrent(input));

                final String text = ResourceTool.getResource("NominalPanel.NominalCurrentKFactor");
                addPanelEntry(panel, text, currEdit);
            }
        }

        if (config.hasConfigurationItem(INominalCurrentRated.class)) {
            final INominalCurrentRated nomCurrRated = config.getConfigurationItem(INominalCurrentRated.class);
            final Set<Input> inputs = nomCurrRated.getInputs();
            for (final Input input : inputs) {

                final JPanel panel = getPanel(input);

                // Same pattern as the K-factor block, using the rated nominal current element and
                // its own resource label.
                final SingleValueElementEditor currEdit = new SingleValueElementEditor(nomCurrRated.getNominalCurrent(input));

                final String text = ResourceTool.getResource("NominalPanel.NominalCurrentRated");
                addPanelEntry(panel, text, currEdit);
            }
        }

        // Add the collected panels in the order of the inputs
        for (final Input input : Input.values()) {
            // Only inputs that received at least one entry have a panel; all others are skipped.
            if (m_PanelMap.containsKey(input)) {
                final JPanel panel = m_PanelMap.get(input);

                add(panel);
            }
        }
        // Vertical glue takes the leftover height, so the capped panels stay packed at the top.
        add(Box.createVerticalGlue());

    }

    /**
     * Adds one nested RelevantVoltagePanel per input and registers the voltage listener once,
     * after the loop. The title is the resource text plus an optional hint: text T with hint H
     * reads "T (H)", and with a null hint just "T".
     */
    private void addRelevantVoltage() {
        final Set<Input> inputs = m_RelevantVoltage.getInputs();

        for (final Input input : inputs) {

            final JPanel panel = getPanel(input);
            final RelevantVoltagePanel relVoltPanel = new RelevantVoltagePanel();
            relVoltPanel.setInput(input);
            relVoltPanel.setConfiguration(m_RelevantVoltage);
            String text = ResourceTool.getResource("NominalPanel.RelevantVoltage");
            final String hint = m_RelevantVoltage.getHint(input);
            if (hint != null) {
                text = String.format("%s (%s)", text, hint);
            }
            relVoltPanel.setBorder(BorderFactory.createTitledBorder(text));

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.weightx = 1;
            // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the nested panel takes a
            // whole row and the next entries start below it.
            gbc.gridwidth = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(2, 4, 2, 4);
            panel.add(relVoltPanel, gbc);
            // Kept so close can close each nested panel.
            m_RelVoltPanelMap.put(input, relVoltPanel);
        }
        m_RelevantVoltage.addPropertyChangeListener(m_NominalVoltagePropertyChange);
    }

    /**
     * Adds one label and editor row per input that the nominal current item reports.
     */
    private void addCurrentConfig() {
        final Set<Input> inputs = m_NominalCurrent.getInputs();
        for (final Input input : inputs) {

            final JPanel panel = getPanel(input);

            final SingleValueElementEditor currEdit = new SingleValueElementEditor(m_NominalCurrent.getNominalCurrent(input));

            final String text = ResourceTool.getResource("NominalPanel.NominalCurrent");
            addPanelEntry(panel, text, currEdit);
        }
    }

    /** Map for relevant voltage panels with {@link Input} as key. */
    private final Map<Input, RelevantVoltagePanel> m_RelVoltPanelMap = new EnumMap<>(Input.class);

    /**
     * For Input.Main, when a relevant voltage is set for Main, the label gets " (LL)" if its value
     * is LL and " (LN)" for any other value. The label is kept in m_VoltageNominalLabel so
     * updateVoltageMainLabel can rewrite it. All other inputs get the plain label.
     */
    private void addVoltageConfig() {
        final Set<Input> inputs = m_NominalVoltage.getInputs();
        for (final Input input : inputs) {
            final JPanel panel = getPanel(input);

            final SingleValueElementEditor voltEdit = new SingleValueElementEditor(m_NominalVoltage.getNominalVoltage(input));
            if (Input.Main.equals(input) && m_RelevantVoltage != null && m_RelevantVoltage.getRelevantVoltage(Input.Main) != null) {
                final String postFix = IRelevantVoltage.RelevantVoltage.LL.equals(m_RelevantVoltage.getRelevantVoltage(Input.Main).getValue())
                        ? " (LL)" : " (LN)";

                m_VoltageNominalLabel = new JLabel(ResourceTool.getResource("NominalPanel.NominalVoltage") + postFix);
                addPanelEntry(panel, m_VoltageNominalLabel, voltEdit);
            } else {
                final String text = ResourceTool.getResource("NominalPanel.NominalVoltage");
                addPanelEntry(panel, text, voltEdit);
            }
        }
    }

    /**
     * Builds the frequency row for each input. With no user-defined frequency element, the row has
     * only the range selector. Otherwise a second row holds a label and an editor for the
     * user-defined value; the label shows the allowed range when both min and max exist. The
     * second-row components are stored per input in m_UserDefFregInputMap for updateView.
     */
    private void addFrequencyConfig() {
        final Set<Input> inputs = m_NominalFrequency.getInputs();
        for (final Input input : inputs) {
            final JPanel panel = getPanel(input);

            final SetElementEditor<INominalFrequency.Range> freqEdit = new SetElementEditor<>();

            // The editor is given the input's element together with the full set of ranges to
            // choose from.
            freqEdit.setElement(m_NominalFrequency.getNominalFrequency(input), m_NominalFrequency.getRanges());

            final String text = ResourceTool.getResource("NominalPanel.NominalFrequency");

            // if nominal frequency has user defined input....
            final Element<ISingleValue> fixedfreqele = m_NominalFrequency.getUserDefinedFreqInput(input);
            if (fixedfreqele == null) {
                // no user input...
                addPanelEntry(panel, text, freqEdit);
            } else {
                // min and max frequency are not null -> show range in label...
                if (m_NominalFrequency.getUsrDefFreqMin(input) != null && m_NominalFrequency.getUsrDefFreqMax(input) != null) {
                    String text2 = ResourceTool.getResource("NominalPanel.NominalFrequencyInput2");
                    // %d needs integer arguments, hence intValue(); with min 45 and max 65 the
                    // label reads the resource text followed by " (45..65Hz)".
                    text2 = String.format("%s (%d..%dHz)", text2, m_NominalFrequency.getUsrDefFreqMin(input).intValue(),
                            m_NominalFrequency.getUsrDefFreqMax(input).intValue());
                    final JLabel label2 = new JLabel(text2);
                    final SingleValueElementEditor fixedfreqEdit = new SingleValueElementEditor(fixedfreqele);

                    addPanelEntry(panel, text, freqEdit, label2, fixedfreqEdit);

                    final List<JComponent> componentlist = new ArrayList<>(2);
                    m_UserDefFregInputMap.put(input, componentlist);
                    componentlist.add(label2);
                    componentlist.add(fixedfreqEdit);

                    // The starting enabled state is set here because updateView runs only on later
                    // NOMINAL_FREQUENCY events: the fields are enabled only while the selected
                    // range equals RANGE_USERDEFINEDFREQ.
                    final INominalFrequency.Range range = m_NominalFrequency.getNominalFrequency(input).getValue();
                    final boolean enabled = INominalFrequency.RANGE_USERDEFINEDFREQ.equals(range);
                    for (final JComponent component : componentlist) {
                        component.setEnabled(enabled);
                    }
                } else {
                    // min/max is null -> just display "userdefine-label" :)
                    String text2 = ResourceTool.getResource("NominalPanel.NominalFrequencyInput");
                    final JLabel label2 = new JLabel(text2);
                    final SingleValueElementEditor fixedfreqEdit = new SingleValueElementEditor(fixedfreqele);
                    // Container.add takes a component out of its current parent first, so the
                    // addPanelEntry call below decides where fixedfreqEdit ends up.
                    panel.add(fixedfreqEdit);
                    addPanelEntry(panel, text, freqEdit, label2, fixedfreqEdit);

                    final List<JComponent> componentlist = new ArrayList<>(2);
                    m_UserDefFregInputMap.put(input, componentlist);
                    componentlist.add(label2);
                    componentlist.add(fixedfreqEdit);

                    final INominalFrequency.Range range = m_NominalFrequency.getNominalFrequency(input).getValue();
                    final boolean enabled = INominalFrequency.RANGE_USERDEFINEDFREQ.equals(range);
                    for (final JComponent component : componentlist) {
                        component.setEnabled(enabled);
                    }
                }
            }
        }
        // Registered once per setConfiguration call, after all inputs are built; setConfiguration
        // and close remove it again.
        m_NominalFrequency.addPropertyChangeListener(this);

    }

    /**
     * Creates each input's panel on first use, titled through mapToLLInputIfNecessary. Its maximum
     * height starts at 0 and each addPanelEntry call adds the height of its editors, while a width
     * of Integer.MAX_VALUE lets it fill the row.
     */
    private JPanel getPanel(final Input input) {
        JPanel result = m_PanelMap.get(input);
        if (result == null) {
            result = new JPanel();
            result.setBorder(new TitledBorder(mapToLLInputIfNecessary(input).getTranslation()));
            result.setLayout(new GridBagLayout());
            result.setMaximumSize(new Dimension(Integer.MAX_VALUE, 0));

            m_PanelMap.put(input, result);
        }
        return result;
    }

    /**
     * Only while Main's relevant voltage is LL: L1 maps to L2L1, L2 to L3L2 and L3 to L1L3. Any
     * other input, or an unset or non-LL relevant voltage, is returned unchanged. It is used only
     * for border titles.
     */
    private Input mapToLLInputIfNecessary(final Input input) {
        if (m_RelevantVoltage != null && m_RelevantVoltage.getRelevantVoltage(Input.Main) != null
                && IRelevantVoltage.RelevantVoltage.LL.equals(m_RelevantVoltage.getRelevantVoltage(Input.Main).getValue())) {
            if (Input.L1.equals(input)) {
                return Input.L2L1;
            } else if (Input.L2.equals(input)) {
                return Input.L3L2;
            } else if (Input.L3.equals(input)) {
                return Input.L1L3;
            }
        }
        return input;
    }

    @Override
    public void updateLanguage() {
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {

        final String propertyName = evt.getPropertyName();
        // Failure events do not trigger a new validation
        if (propertyName.endsWith(":Failure") == false) {

            // Revalidate all nominal values
            if (m_NominalVoltage != null) {
                // Any non-failure event validates all four stored items, not only the one that
                // fired.
                m_NominalVoltage.validate();
            }
            if (m_NominalCurrent != null) {
                m_NominalCurrent.validate();
            }
            if (m_NominalFrequency != null) {
                m_NominalFrequency.validate();
            }
            if (m_RelevantVoltage != null) {
                m_RelevantVoltage.validate();
            }
        }
        // Only frequency events refresh the view; the property name is passed on so updateView can
        // pick the affected input from its suffix.
        if (propertyName.startsWith("NOMINAL_FREQUENCY")) {
            final Runnable runUpdateUi = new Runnable() {
                @Override
                public void run() {
                    updateView(propertyName);
                }
            };
            // Ensure to run in EDT  
            if (SwingUtilities.isEventDispatchThread()) {
                // Same dispatch as runInEDT: run now on the event dispatch thread, otherwise queue
                // with invokeLater.
                runUpdateUi.run();
            } else {
                SwingUtilities.invokeLater(runUpdateUi);
            }
        }

    }

    /**
     * Picks inputs whose name ends the property name; matching is by suffix, so a name ending in
     * L2L1 also matches L1. Inputs without user-defined frequency fields are skipped, and the
     * range is re-read from the element each time.
     */
    private void updateView(final String propertyName) {
        for (final Input input : m_PanelMap.keySet()) {
            if (propertyName.endsWith(input.name())) {
                final List<JComponent> componentlist = m_UserDefFregInputMap.get(input);
                if (componentlist != null) {
                    // User defined Input modus available...
                    final INominalFrequency.Range range = m_NominalFrequency.getNominalFrequency(input).getValue();
                    final boolean enabled = INominalFrequency.RANGE_USERDEFINEDFREQ.equals(range);
                    for (final JComponent component : componentlist) {
                        component.setEnabled(enabled);
                    }
                }
            }
        }
    }

    /**
     * Convenience overload that wraps the text in a new JLabel.
     */
    private void addPanelEntry(final JPanel panel, final String label, final JComponent editor) {
        addPanelEntry(panel, new JLabel(label), editor);
    }

    /**
     * Adds one row: a label indented by a left inset of 24, the editor, and an empty filler panel.
     * The filler has weightx 1 and gridwidth 0 (REMAINDER), so it ends the row and takes the extra
     * width, leaving label and editor their 0.15 shares. The maximum height then grows by the
     * editor's preferred height: starting from 0, editors of 20 and 22 give 42.
     */
    private void addPanelEntry(final JPanel panel, final JLabel label, final JComponent editor) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 0.15;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 24, 2, 4);
        panel.add(label, gbc);

        gbc = new GridBagConstraints();
        gbc.weightx = 0.15;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 4, 2, 4);
        panel.add(editor, gbc);

        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.gridwidth = 0;
        panel.add(new JPanel(), gbc);

        final Dimension dim = panel.getMaximumSize();
        dim.setSize(Integer.MAX_VALUE, panel.getMaximumSize().getHeight() + editor.getPreferredSize().getHeight());
        panel.setMaximumSize(dim);
    }

    /**
     * Two-row variant used for user-defined frequency. RELATIVE places each cell after the
     * previous one, and each filler with gridwidth 0 closes its row. The bottom insets of 6 add
     * spacing, and the maximum height grows by both editors' preferred heights.
     */
    private void addPanelEntry(final JPanel panel, final String label, final JComponent editor, final JLabel label2, final JComponent editor2) {
        // First Row
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 24, 6, 4);
        gbc.weightx = 0.15;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new JLabel(label), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.15;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 4, 6, 4);
        panel.add(editor, gbc);

        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.gridwidth = 0;
        panel.add(new JPanel(), gbc);

        // Second Row
        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 24, 6, 4);
        gbc.weightx = 0.15;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(label2, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.15;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 4, 6, 4);
        panel.add(editor2, gbc);

        gbc = new GridBagConstraints();
        gbc.weightx = 1;

        gbc.gridwidth = 0;
        panel.add(new JPanel(), gbc);

        final Dimension dim = panel.getMaximumSize();
        dim.setSize(Integer.MAX_VALUE, panel.getMaximumSize().getHeight() + editor.getPreferredSize().getHeight()
                + editor2.getPreferredSize().getHeight());
        panel.setMaximumSize(dim);
    }

    /**
     * Hooks doValueChangeEvent of the base listener; both label refreshes run together on the
     * event dispatch thread, since relevant voltage affects the Main label and the phase borders
     * alike.
     */
    private class NominalVoltagePropertyChange extends AbstractValueChangeListener {

        protected void doValueChangeEvent(final PropertyChangeEvent evt) {
            runInEDT(new Runnable() {
                @Override
                public void run() {
                    updateVoltageMainLabel();
                    updateBorderLabels();
                }
            });
        }
    }

    /**
     * Rewrites the Main label only if it was built with a suffix and Main's relevant voltage is
     * still set; otherwise the old text stays.
     */
    private void updateVoltageMainLabel() {
        if (m_VoltageNominalLabel != null) {
            if (m_RelevantVoltage != null && m_RelevantVoltage.getRelevantVoltage(Input.Main) != null) {
                final String postFix = IRelevantVoltage.RelevantVoltage.LL.equals(m_RelevantVoltage.getRelevantVoltage(Input.Main).getValue())
                        ? " (LL)" : " (LN)";
                m_VoltageNominalLabel.setText(ResourceTool.getResource("NominalPanel.NominalVoltage") + postFix);
            }
        }
    }

    /**
     * Only L1..L3 are refreshed, since mapToLLInputIfNecessary changes only these three inputs.
     */
    private void updateBorderLabels() {
        updateBorderLabel(Input.L1);
        updateBorderLabel(Input.L2);
        updateBorderLabel(Input.L3);
    }

    /**
     * Inputs without a panel have no border to refresh and are skipped.
     */
    private void updateBorderLabel(final Input input) {
        final JPanel panel = m_PanelMap.get(input);
        if (panel != null) {
            panel.setBorder(new TitledBorder(mapToLLInputIfNecessary(input).getTranslation()));
        }
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("NominalPanel.Title");
    }

    /**
     * No dialog actions of its own are supplied; both getters return null.
     */
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Returns a fixed help identifier for this panel.
     */
    public String getHelpID() {
        return "PASW.Config.Nominal";
    }

    /**
     * Runs at once when already on the event dispatch thread; otherwise queues the task with
     * invokeLater, so callers on other threads return before the UI changes.
     */
    private void runInEDT(final Runnable runUpdateUi) {
        // Ensure to run in EDT  
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateUi.run();
        } else {
            SwingUtilities.invokeLater(runUpdateUi);
        }
    }
}
