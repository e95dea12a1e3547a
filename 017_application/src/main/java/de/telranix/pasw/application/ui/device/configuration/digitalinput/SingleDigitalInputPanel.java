/*
 * Edits one digital input: a set editor chooses its input type, and a double editor holds its S0
 * value, shown only when the configuration offers one for this input. setDigitalInput must come
 * before setConfiguration. setConfiguration binds both editors to that input's elements,
 * subscribes to the input-type element and runs validation. Each later change to that element
 * re-validates the whole digital-inputs configuration. For input-type events, it also lets
 * updatePanel enable the S0 fields only while the type is COUNTERINPUT.
 */
package de.telranix.pasw.application.ui.device.configuration.digitalinput;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration.InputType;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class SingleDigitalInputPanel extends JPanel implements
        IConfigurationSubPanel, PropertyChangeListener {

    private IDigitalInputsConfiguration m_DigitalInputsConfig = null;
    private Types m_Type = null;
    /**
     * The element currently listened to, kept so a later setConfiguration can unregister this
     * panel from it.
     */
    private Element<InputType> m_InputTypeEle = null;

    public SingleDigitalInputPanel() {
        initComponents();
        // Runs after initComponents so the placeholder label texts are replaced with resource
        // texts.
        updateLanguage();
    }

    public void setDigitalInput(Types input) {
        m_Type = input;
    }

    public void setConfiguration(IConfiguration configuration) {
        // Detaching from the previous element first keeps a repeated call from leaving this panel
        // subscribed to an element it no longer shows.
        if (m_InputTypeEle != null) {
            m_InputTypeEle.removePropertyChangeListener(this);
        }

        m_DigitalInputsConfig = (IDigitalInputsConfiguration) configuration
                .getConfigurationItem(IDigitalInputsConfiguration.class);
        m_InputTypeEle = m_DigitalInputsConfig.getInputType(m_Type);
        seeInputType.setElement(m_InputTypeEle, m_DigitalInputsConfig
                .getInputTypes(m_Type));

        // Without an S0 element for this input, both S0 widgets are hidden and the double editor
        // is never bound.
        if (m_DigitalInputsConfig.getS0Wertigkeit(m_Type) != null) {
            deeS0Equiv.setElement(m_DigitalInputsConfig
                    .getS0Wertigkeit(m_Type));
        } else {
            lbS0Equiv.setVisible(false);
            deeS0Equiv.setVisible(false);
        }

        updatePanel();
        m_InputTypeEle.addPropertyChangeListener(this);
        // Validates the freshly bound configuration once, before any change event has arrived.
        m_DigitalInputsConfig.validate(m_DigitalInputsConfig);
    }

    public void updateLanguage() {
        String sText = ResourceTool.getResource("DigitalInConfigPanel.InputType");
        lbInputType.setText(sText);
        sText = ResourceTool.getResource("DigitalInConfigPanel.S0Equiv");
        lbS0Equiv.setText(sText);
    }

    /**
     * Empty because DigitalInputsPanel captions the tab itself with the input's short resource
     * text.
     */
    public String getTitle() {
        return ""; 
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.DigitalInput";
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Any event except one whose name ends in ":Failure" re-validates the digital-inputs
        // configuration, so failure notifications do not start another validation pass.
        if(!evt.getPropertyName().endsWith(":Failure")){
            m_DigitalInputsConfig.validate(m_DigitalInputsConfig);
        }
        // Only input-type events can change whether the S0 fields apply, so only they refresh the
        // panel.
        if (evt.getPropertyName().startsWith("DIGINPUT_INPUTTYPE")) {
            updatePanel();
        }
    }

    /**
     * Visibility follows whether an S0 element exists, and enablement additionally needs the type
     * COUNTERINPUT. For example, with an S0 element and any other type the fields are shown but
     * greyed out; without one they are hidden whatever the type. Both flags are false while no
     * configuration is set.
     */
    private void updatePanel() {
        boolean bS0 = ((m_DigitalInputsConfig != null) && (m_DigitalInputsConfig
                .getS0Wertigkeit(m_Type) != null));
        boolean bCounterInput = (bS0 && (m_InputTypeEle != null) && (InputType.COUNTERINPUT
                .equals(m_InputTypeEle.getValue())));
        lbS0Equiv.setEnabled(bCounterInput);
        deeS0Equiv.setEnabled(bCounterInput);
        lbS0Equiv.setVisible(bS0);
        deeS0Equiv.setVisible(bS0);
    }


    private void initComponents() {
        this.lbS0Equiv = new JLabel();
        this.deeS0Equiv = new DoubleElementEditor();
        this.lbInputType = new JLabel();
        this.seeInputType = new SetElementEditor();
        this.lbS0Equiv.setText("jLabel4");
        this.lbInputType.setText("jLabel1");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                   .addContainerGap()
                   .addGroup(layout.createParallelGroup(Alignment.LEADING)
                       .addComponent(this.lbInputType)
                       .addComponent(this.lbS0Equiv))
                   .addPreferredGap(ComponentPlacement.RELATED)
                   .addGroup(layout.createParallelGroup(Alignment.LEADING)
                       .addComponent(this.deeS0Equiv, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                       .addComponent(this.seeInputType, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE))
                   .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                   .addContainerGap()
                   .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                       .addComponent(this.lbInputType)
                       .addComponent(this.seeInputType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                   .addPreferredGap(ComponentPlacement.RELATED)
                   .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                       .addComponent(this.lbS0Equiv, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                       .addComponent(this.deeS0Equiv, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                   .addContainerGap(-1, Short.MAX_VALUE)));
    }

    private DoubleElementEditor deeS0Equiv;
    private JLabel lbInputType;
    private JLabel lbS0Equiv;
    private SetElementEditor seeInputType;
}
