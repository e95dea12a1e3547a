/*
 * Shows the digital-input settings of a device configuration as one tab per input inside an
 * InlineTabPane. setConfiguration clears the tabs and the panel map. If the configuration carries
 * a digital-inputs item, it then creates one SingleDigitalInputPanel for each input that getInputs
 * returns and adds it both as a tab and to the map. updateLanguage reaches the child panels only
 * through that map.
 */
package de.telranix.pasw.application.ui.device.configuration.digitalinput;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.application.ui.device.configuration.InlineTabPane;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class DigitalInputsPanel extends JPanel implements IConfigurationSubPanel{

    private IDigitalInputsConfiguration m_DigitalInputsConfiguration = null;
    private final Map<Types, SingleDigitalInputPanel> m_PanelMap = new HashMap<Types, SingleDigitalInputPanel>();
    private IConfiguration m_Configuration;

    public DigitalInputsPanel() {
        initComponents();
    }

    public void setConfiguration(IConfiguration configuration) {
        inlineTabPane1.removeAll();
        m_PanelMap.clear();
        // Stored before the loop because addDigitalInput passes it on to every child panel.
        m_Configuration = configuration;
        if (configuration.hasConfigurationItem(IDigitalInputsConfiguration.class)) {
            m_DigitalInputsConfiguration = (IDigitalInputsConfiguration) configuration
                    .getConfigurationItem(IDigitalInputsConfiguration.class);

            for (Types di: m_DigitalInputsConfiguration.getInputs()) {
                addDigitalInput(di);
            }

        }
        updateLanguage();
    }

    private void addDigitalInput(Types single) {
        SingleDigitalInputPanel panel = new SingleDigitalInputPanel();
        // The input must be set first, because the child's setConfiguration uses it to look up
        // that input's elements.
        panel.setDigitalInput(single);
        panel.setConfiguration(m_Configuration);
        // The map is what updateLanguage iterates, so a panel only added as a tab would keep its
        // old texts.
        m_PanelMap.put(single,panel);
        panel.setVisible(true);
        // The tab caption is the short resource text for the input, since the child panel's own
        // title is empty.
        inlineTabPane1.add(panel, ResourceTool.getResourceShort(single));
    }

    public void updateLanguage() {
        for (SingleDigitalInputPanel single: m_PanelMap.values()) {
            single.updateLanguage();
        }
    }

    public String getTitle() {
        return ResourceTool.getResource("DigitalInputConfigPanel.Title");
    }

    /**
     * Returns null for both actions, so this panel offers no OK or cancel handling of its own.
     */
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.DigitalInputConfig";
    }

    private void initComponents() {
        this.inlineTabPane1 = new InlineTabPane();
        setLayout(new BorderLayout());
        add(this.inlineTabPane1, BorderLayout.CENTER);
    }

    private InlineTabPane inlineTabPane1;
}
