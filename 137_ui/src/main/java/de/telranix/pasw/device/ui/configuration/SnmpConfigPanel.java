/*
 * Shows the SNMP settings of a configuration by stacking two child panels: common settings on top
 * and a value list below. The panel is registered as a configuration sub-panel provider.
 * willCreatePanel checks for an ISnmpConfig item. createNewPanel builds a fresh panel and passes
 * the whole configuration to both children. Both setConfiguration and close first call closeConfig
 * on the two children, so each binding starts from a released state. reload, commit and
 * updateLanguage do nothing at this level.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.ui.configuration.snmp.CommonSettingsPanel;
import de.telranix.pasw.device.ui.configuration.snmp.ValueListConfigPanel;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * This class implements the snmp configuration GUI.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 6300)
public class SnmpConfigPanel extends JPanel implements IConfigurationSubPanel {

    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Create a new snmp config panel.
     */
    public SnmpConfigPanel() {
        // The child panels are created in initComponents and hold no configuration until
        // setConfiguration runs.
        initComponents();
    }

    @Override
    public void updateLanguage() {

    }

    @Override
    public String getTitle() {
        return Bundle.SnmpConfiguration_Title();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // Each call builds a separate panel; the panel answering the call stays without a
        // configuration.
        SnmpConfigPanel panel = new SnmpConfigPanel();
        panel.setConfiguration(config);

        return panel;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Only the presence of the ISnmpConfig item is checked.
        return config.hasConfigurationItem(ISnmpConfig.class);
    }

    /**
     * Sets the specified configuration to this panel.
     *
     * @param config the configuration for this panel.
     */
    private void setConfiguration(IConfiguration config) {
        // The children are released before rebinding. When the configuration is null or lacks the
        // item, they stay released.
        closeIntern();

        if ((config != null) && config.hasConfigurationItem(ISnmpConfig.class)) {
            // Each child receives the whole configuration rather than the ISnmpConfig item alone.
            pnlSnmpCommons.setConfiguration(config);
            pnlSnmpTrapValues.setConfiguration(config);
        }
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
     * Close intern.
     */
    private void closeIntern() {
        // The common settings panel is released first, then the value list, the same order used
        // when binding.
        pnlSnmpCommons.closeConfig();
        pnlSnmpTrapValues.closeConfig();
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * A fixed help ID, unlike SingleTimeBaseRecordConfigPanel, which returns an empty one.
     */
    public String getHelpID() {
        return "PASW.Config.SnmpConfiguration";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlSnmpCommons = new CommonSettingsPanel();
        pnlSnmpTrapValues = new ValueListConfigPanel();

        this.setName("Form"); // NOI18N

        pnlSnmpCommons.setName("pnlSnmpCommons"); // NOI18N

        pnlSnmpTrapValues.setName("pnlSnmpTrapValues"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both children stretch to the panel width, with a container gap only on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlSnmpCommons, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                    .addComponent(pnlSnmpTrapValues, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The common settings panel keeps its preferred height, while the value list starts at 237
        // pixels and takes all remaining vertical space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlSnmpCommons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSnmpTrapValues, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private CommonSettingsPanel pnlSnmpCommons;
    private ValueListConfigPanel pnlSnmpTrapValues;
    // End of variables declaration//GEN-END:variables
}
