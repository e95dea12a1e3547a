/*
 * Builds a vertically stacked editor for a device's input/output settings. setConfiguration throws
 * away the previous content. If the configuration has an IInputOutputConfiguration item, it adds a
 * bordered panel for each pulse output, an optional panel for the overall pulse width and a
 * bordered panel for each terminal, and hands every one of them the same configuration. The two
 * maps and the width field keep the created panels, so updateLanguage can forward to them and the
 * preferred size is computed from them. propertyChange re-validates the input/output item on any
 * change that is not a failure event.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.inputoutput.PulseOutWidthPanel;
import de.telranix.pasw.application.ui.device.configuration.inputoutput.SinglePulseOutPanel;
import de.telranix.pasw.application.ui.device.configuration.inputoutput.SingleTerminalPanel;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IInputOutputConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel to edit the InputOutput configuration
 *
 */
public class InputOutputConfigurationPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /**
     * Kept so addPulseOut and addTerminal can give the configuration to each new sub-panel, so it
     * must be assigned before either of them runs.
     */
    private IConfiguration m_Configuration;
    private IInputOutputConfiguration m_InputOutputConfig = null;
    /**
     * Pulse-output panels keyed by output type. A repeated type replaces the map entry, while the
     * earlier panel stays in the container.
     */
    private final Map<Types, SinglePulseOutPanel> m_PanelMap_1 = new HashMap<Types, SinglePulseOutPanel>();
    private PulseOutWidthPanel m_PulseOutWidthPanel = null;
    /**
     * Terminal panels keyed by terminal, filled by addTerminal.
     */
    private final Map<IInputOutputConfiguration.Terminal, SingleTerminalPanel> m_PanelMap_2 = new HashMap<IInputOutputConfiguration.Terminal, SingleTerminalPanel>();

    /**
     * Creates new form InputOutputConfigurationPanel
     */
    public InputOutputConfigurationPanel() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        // Children stack top to bottom in the order they are added, which is why the preferred
        // height below is a sum.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }//GEN-END:initComponents

    @Override
    public void setConfiguration(IConfiguration configuration) {
        // Everything from a previous configuration is dropped first, so repeated calls rebuild the
        // panel instead of appending to it.
        removeAll();
        m_PanelMap_1.clear();
        m_PulseOutWidthPanel = null;
        m_PanelMap_2.clear();
        m_Configuration = configuration;
        if (configuration.hasConfigurationItem(IInputOutputConfiguration.class)) {
            m_InputOutputConfig = configuration.getConfigurationItem(IInputOutputConfiguration.class);
            // Container order follows the configuration: pulse outputs first, then the overall
            // width panel, then the terminals.
            for (Types p : m_InputOutputConfig.getPulseOutputs()) {
                addPulseOut(p);
            }
            // The overall width panel is built only when the item reports a width for
            // Types.Overall. Otherwise m_PulseOutWidthPanel stays null and the later null checks
            // skip it.
            if (m_InputOutputConfig.getPulseOutWidth(Types.Overall) != null) {
                m_PulseOutWidthPanel = new PulseOutWidthPanel();
                m_PulseOutWidthPanel.setOutput(Types.Overall);
                m_PulseOutWidthPanel.setConfiguration(configuration);
                String title = ResourceTool.getResource("InputOutputConfig.PulseOut.AllPulseOut");
                TitledBorder tb = new TitledBorder(title);
                m_PulseOutWidthPanel.setBorder(tb);
                this.add(m_PulseOutWidthPanel);
            }
            for (IInputOutputConfiguration.Terminal t : m_InputOutputConfig.getTerminals()) {
                addTerminal(t);
            }
        }
        // Sums the children's preferred heights and takes the widest preferred width. For children
        // of 100x40, 120x60 and 90x30 the result is 120x130. HashMap order does not matter,
        // because a sum and a maximum do not depend on order. Without an input/output item the
        // result is 0x0.
        int maxPrefHeight = 0;
        int maxPrefWidth = 0;
        for (SinglePulseOutPanel spop : m_PanelMap_1.values()) {
            spop.setEnabled(true);
            spop.setVisible(true);
            Dimension prefSize = spop.getPreferredSize();
            maxPrefHeight += prefSize.getHeight();
            maxPrefWidth = Math.max(maxPrefWidth, (int) (prefSize.getWidth()));
        }
        if (m_PulseOutWidthPanel != null) {
            m_PulseOutWidthPanel.setEnabled(true);
            m_PulseOutWidthPanel.setVisible(true);
            Dimension prefSize = m_PulseOutWidthPanel.getPreferredSize();
            maxPrefHeight += prefSize.getHeight();
            maxPrefWidth = Math.max(maxPrefWidth, (int) (prefSize.getWidth()));
        }
        for (SingleTerminalPanel stp : m_PanelMap_2.values()) {
            stp.setEnabled(true);
            stp.setVisible(true);
            Dimension prefSize = stp.getPreferredSize();
            maxPrefHeight += prefSize.getHeight();
            maxPrefWidth = Math.max(maxPrefWidth, (int) (prefSize.getWidth()));
        }
        // A fixed preferred size overrides the one the layout would compute, so it is recomputed
        // on every configuration change.
        setPreferredSize(new Dimension(maxPrefWidth, maxPrefHeight));
    }

    /**
     * The border title is the short resource text for the output type.
     */
    private void addPulseOut(Types p) {
        SinglePulseOutPanel spop = new SinglePulseOutPanel();
        spop.setPulseOut(p);
        spop.setConfiguration(m_Configuration);
        String title = ResourceTool.getResourceShort(p);
        TitledBorder tb = new TitledBorder(title);
        spop.setBorder(tb);
        m_PanelMap_1.put(p, spop);
        this.add(spop);
    }

    private void addTerminal(IInputOutputConfiguration.Terminal t) {
        SingleTerminalPanel stp = new SingleTerminalPanel();
        stp.setTerminal(t);
        stp.setConfiguration(m_Configuration);
        // Terminal titles come from the configuration item rather than from resources, so
        // m_InputOutputConfig must already be set.
        String title = m_InputOutputConfig.getTerminalName(t);
        TitledBorder tb = new TitledBorder(title);
        stp.setBorder(tb);
        m_PanelMap_2.put(t, stp);
        this.add(stp);
    }

    @Override
    public void updateLanguage() {
        // Forwards to each sub-panel built by the last setConfiguration. Border titles that were
        // set when the panels were built are not changed here.
        for (SinglePulseOutPanel spop : m_PanelMap_1.values()) {
            spop.updateLanguage();
        }
        if (m_PulseOutWidthPanel != null) {
            m_PulseOutWidthPanel.updateLanguage();
        }
        for (SingleTerminalPanel stp : m_PanelMap_2.values()) {
            stp.updateLanguage();
        }
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("InputOutputConfig.Panel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        // The panel supplies no dialog actions of its own; both getters return null.
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.InputOutput";
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events whose property name ends in ":Failure" are ignored. Any other change validates
        // the input/output item against itself.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            m_InputOutputConfig.validate(m_InputOutputConfig);
        }

    }
}
