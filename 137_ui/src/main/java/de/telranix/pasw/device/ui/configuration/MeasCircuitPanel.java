/*
 * Builds a settings panel for the voltage and current connection modes of an IMeasCircuitConfig.
 * The instance found through the ServiceProvider registration (position 400 among
 * IConfigurationSubPanel providers) acts as a factory: willCreatePanel checks that the
 * configuration holds the item, and createNewPanel builds a fresh panel bound to it.
 * setConfiguration first clears the panel through closeIntern, then addMeasCircuitConfig lays out
 * one label-plus-editor row per available mode in a GridBagLayout, followed by a filler. reload
 * and commit do nothing, and close clears the panel again.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A configuration panel implementation to configure the connection mode.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 400)
public class MeasCircuitPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /**
     * The VSERIAL ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The referenced measurement circuit configuration.
     */
    private IMeasCircuitConfig m_MeasCircuitConfig = null;

    /**
     * Constructs a new <code>MeasCircuitPanel</code>.
     */
    public MeasCircuitPanel() {
        super();

        initComponents();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // The registered instance is never bound itself; each call returns a new panel, so several
        // dialogs do not share one panel's state.
        MeasCircuitPanel panel = new MeasCircuitPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reload() {
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commit() {
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Internal close routine.
     */
    private void closeIntern() {
        // Clearing the reference keeps propertyChange from validating a configuration the panel no
        // longer shows.
        m_MeasCircuitConfig = null;
        removeAll();
        // The cleared panel gets a fresh GridBagLayout, so a later setConfiguration starts from an
        // empty grid.
        setLayout(new GridBagLayout());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean willCreatePanel(IDevice deviceConnection, IConfiguration config) {
        // The configuration is dereferenced directly, so a null configuration throws
        // NullPointerException here.
        return config.hasConfigurationItem(IMeasCircuitConfig.class);
    }

    /**
     * Initialise the UI components.
     */
    private void initComponents() {
        this.setName("Form");
        this.setLayout(new GridBagLayout());
    }

    /**
     * Sets the configuration referenced to the current view.
     * 
     * @param config - the configuration
     */
    private void setConfiguration(IConfiguration config) {
        // Clearing first means a second call replaces the rows instead of appending another set
        // below the old ones.
        closeIntern();
        if (config.hasConfigurationItem(IMeasCircuitConfig.class)) {
            m_MeasCircuitConfig = config.getConfigurationItem(IMeasCircuitConfig.class);
            addMeasCircuitConfig();
        }


    }

    /**
     * Adds the measurement circuit configuration.
     */
    private void addMeasCircuitConfig() {
        // Only add editors if the config provides a voltage or current connection mode
        if (m_MeasCircuitConfig.getVoltageConnectionMode() != null || m_MeasCircuitConfig.getCurrentConnectionMode() != null) {
            // The voltage row needs both hasVoltageConfig() and a non-null voltage mode element.
            if (m_MeasCircuitConfig.hasVoltageConfig() && m_MeasCircuitConfig.getVoltageConnectionMode() != null) {
                SetElementEditor<IMeasCircuitConfig.VoltageConnectionMode> connmodeEdit =
                        new SetElementEditor<IMeasCircuitConfig.VoltageConnectionMode>();
                connmodeEdit.setElement(m_MeasCircuitConfig.getVoltageConnectionMode(),
                        m_MeasCircuitConfig.getVoltageConnectionModes());
                String text = ResourceTool.getResource("MeasCircuitConfig.VoltageConnMode");
                addPanelEntry(this, text, connmodeEdit);
            }

            // The current row depends on hasCurrentConfig() alone.
            if (m_MeasCircuitConfig.hasCurrentConfig()) {
                SetElementEditor<IMeasCircuitConfig.CurrentConnectionMode> connmodeEdit =
                        new SetElementEditor<IMeasCircuitConfig.CurrentConnectionMode>();
                connmodeEdit.setElement(m_MeasCircuitConfig.getCurrentConnectionMode(),
                        m_MeasCircuitConfig.getCurrentConnectionModes());
                String text = ResourceTool.getResource("MeasCircuitConfig.CurrentConnMode");
                addPanelEntry(this, text, connmodeEdit);
            }

            // The filler panel has weighty 1.0 and fill BOTH, so it takes all spare height and
            // keeps the rows at the top. The last row ended with REMAINDER, so the filler starts a
            // row of its own.
            GridBagConstraints gbc = new GridBagConstraints();
            JPanel pnl = new JPanel();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(2, 24, 6, 4);
            gbc.weighty = 1.0d;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(pnl, gbc);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        // Currently nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events whose property name ends in ":Failure" are ignored, and so is any event that
        // arrives while no configuration is bound.
        if (!evt.getPropertyName().endsWith(":Failure") && m_MeasCircuitConfig != null) {
            // Do a config check
            m_MeasCircuitConfig.validate();
        }
    }

    /**
     * Adds a panel entry to the panel.
     * 
     * @param panel the panel to add the entry.
     * @param label the description to use.
     * @param editor the editor.
     */
    private void addPanelEntry(JPanel panel, String label, JComponent editor) {
        // The label uses the default relative position. The previous editor ended its row with
        // REMAINDER, so each label opens a new row.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 24, 6, 4);
        gbc.weighty = 0.0;
        panel.add(new JLabel(label), gbc);

        gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        // REMAINDER makes the editor the last cell of the row, and weightx 1.0 with HORIZONTAL
        // fill lets it take the spare width.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(10, 4, 6, 4);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(editor, gbc);

        // The maximum width becomes Integer.MAX_VALUE and the maximum height grows by the editor's
        // preferred height on each call. For example, a maximum height of 100 and an editor
        // preferred height of 25 give 125.
        Dimension dim = panel.getMaximumSize();
        dim.setSize(Integer.MAX_VALUE, panel.getMaximumSize().getHeight() + editor.getPreferredSize().getHeight());
        panel.setMaximumSize(dim);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle() {
        return ResourceTool.getResource("MeasCircuitPanel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        // This is a fixed help ID, unlike the other two panels, which return null.
        return "PASW.Config.MeasCircuit";
    }
}
