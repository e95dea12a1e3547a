/*
 * Shows a device's input settings as tabs inside one InlineTabPane. setConfiguration checks for an
 * IThermoMessConfiguration, an IS0InputConfiguration and an IAnalogueInputsConfiguration item. For
 * each type an item lists, it adds a sub-panel as a tab titled with that type's resource text. The
 * tab pane is created on the first item found and is shared by all three kinds, and a stretchable
 * filler is placed below it. setDevice must be called before setConfiguration, because the
 * analogue input panels receive the device when they are constructed.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IAnalogueInputsConfiguration;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class InputPanel extends JPanel implements IConfigurationSubPanel {

    /**
     * Null until one of the three items is found. It is reset on each setConfiguration, so a fresh
     * pane is built every time.
     */
    private InlineTabPane m_InlineTabPane = null;
    /**
     * Passed to each AnalogueInputPanel; it stays null if setDevice was not called first.
     */
    private DeviceInformation m_Device = null;

    /** Creates new form InputPanel */
    public InputPanel() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }//GEN-END:initComponents

    public void setDevice(DeviceInformation d) {
        m_Device = d;
    }

    @Override
    public void setConfiguration(IConfiguration configuration) {

        // Clears the previous tabs and filler, so repeated calls rebuild the panel instead of
        // appending to it.
        removeAll();
        m_InlineTabPane = null;
        // Tab order is all IThermoMessConfiguration types, then S0 inputs, then analogue inputs,
        // each in the order its item returns them.
        if (configuration.hasConfigurationItem(IThermoMessConfiguration.class)) {
            createInlineTabPane();
            IThermoMessConfiguration thermoMess = (IThermoMessConfiguration) configuration.getConfigurationItem(IThermoMessConfiguration.class);
            for (Types type : thermoMess.getTypes()) {
                ThermoMessConfigPanel thermoMessConfigPanel = new ThermoMessConfigPanel();
                // Each sub-panel gets an unbounded maximum width, a maximum height of zero and no
                // border of its own.
                thermoMessConfigPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 0));
                thermoMessConfigPanel.setBorder(null);

                thermoMessConfigPanel.setType(type);
                thermoMessConfigPanel.setConfiguration(configuration);
                thermoMessConfigPanel.updateLanguage();

                // Type titles come from the device package's ResourceTool, not the application one
                // used in getTitle.
                String title = ResourceTool.getResource(type);
                m_InlineTabPane.add(thermoMessConfigPanel, title);
            }
        }

        if (configuration.hasConfigurationItem(IS0InputConfiguration.class)) {
            createInlineTabPane();
            IS0InputConfiguration s0Inputs = (IS0InputConfiguration) configuration.getConfigurationItem(IS0InputConfiguration.class);
            for (Types type : s0Inputs.getInputs()) {
                S0InputPanel s0InputPanel = new S0InputPanel();
                s0InputPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 0));
                s0InputPanel.setBorder(null);

                s0InputPanel.setType(type);
                s0InputPanel.setConfiguration(configuration);
                s0InputPanel.updateLanguage();

                String title = ResourceTool.getResource(type);
                m_InlineTabPane.add(s0InputPanel, title);
            }
        }

        if (configuration.hasConfigurationItem(IAnalogueInputsConfiguration.class)) {
            createInlineTabPane();
            IAnalogueInputsConfiguration analogueInputs = (IAnalogueInputsConfiguration) configuration.getConfigurationItem(IAnalogueInputsConfiguration.class);
            for (Types type : analogueInputs.getInputs()) {
                // Unlike the other two sub-panel kinds, the analogue panel takes the device in its
                // constructor.
                AnalogueInputPanel analogueInputPanel = new AnalogueInputPanel(m_Device);
                analogueInputPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 0));
                analogueInputPanel.setBorder(null);

                analogueInputPanel.setType(type);
                analogueInputPanel.setConfiguration(configuration);
                analogueInputPanel.updateLanguage();

                String title = ResourceTool.getResource(type);
                m_InlineTabPane.add(analogueInputPanel, title);
            }
        }

        // now we add a panel to use the extra space
        Box printBox = Box.createVerticalBox();
        // The filler's unbounded maximum size lets the vertical BoxLayout hand it leftover height.
        // If no input item is present, the box holding it is the panel's only child.
        JPanel fillPanel = new JPanel();
        fillPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        printBox.add(fillPanel);
        add(printBox);
    }


    /**
     * Repeated calls within one setConfiguration are harmless. Only the first call creates and
     * adds the pane, so it always sits above the filler added at the end.
     */
    private void createInlineTabPane() {
        if (m_InlineTabPane == null) {
            m_InlineTabPane = new InlineTabPane();
            this.add(m_InlineTabPane);
            // An empty title gives the pane a plain titled-border frame with no text.
            m_InlineTabPane.setBorder(BorderFactory.createTitledBorder(""));
        }
    }

    /**
     * Does nothing. Sub-panels get their texts only when setConfiguration builds them and calls
     * their updateLanguage.
     */
    @Override
    public void updateLanguage() {
    }

    @Override
    public String getTitle() {
        // Uses the application ResourceTool by its full name, because the imported one is the
        // device package's.
        return de.telranix.pasw.application.tools.ResourceTool.getResource("InputConfigPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.InputConfig";
    }
}
