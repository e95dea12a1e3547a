/*
 * The panel binds one frequency editor to the ripple control frequency element of a configuration.
 * setConfiguration removes the listener from the previous item, fetches the new one, points the
 * editor at its frequency element and then listens to it. Each property change whose name does not
 * end in ":Failure" triggers a validation of the whole item. updateLanguage sets the localized
 * label text.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IRippleControl;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Class RippleControlPanel
 *
 * Configuration panel for Ripple control configuration items
 *
 * @see IRippleControl
 */
public class RippleControlPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    //==========================================================================
    /**
     * Class Constructor
     */
    public RippleControlPanel() {
        super();
        initComponents();
        // The label text is set after initComponents, since the label only exists once that method
        // has created it.
        this.updateLanguage();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events whose name ends in ":Failure" do not cause another validation; every other
        // property change does.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            // The item is passed as both the receiver and the argument of validate.
            m_RippleControl.validate(m_RippleControl);
        }
    }

    @Override
    public void setConfiguration(final IConfiguration config) {
        // The item is null only before the first setConfiguration call, so there is then no old
        // listener to remove.
        if (m_RippleControl != null) {
            m_RippleControl.removePropertyChangeListener(this);
        }
        m_RippleControl = config.getConfigurationItem(IRippleControl.class);
        // The editor is bound before the listener is added, so the item's later changes trigger
        // validation.
        deeFrequency.setElement(m_RippleControl.getRippleControlFreq());
        m_RippleControl.addPropertyChangeListener(this);
    }

    @Override
    public void updateLanguage() {
        lbFrequency.setText(ResourceTool.getResource("RippleControlPanel.Frequency"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("RippleControlPanel.Title");

    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.RippleControl";
    }

    private void initComponents() {

        lbFrequency = new JLabel();
        deeFrequency = new DoubleElementEditor();

        // This placeholder text is replaced by updateLanguage straight after initComponents.
        lbFrequency.setText("jLabel1");

        // The unit text is fixed and is not changed by updateLanguage.
        deeFrequency.setLabel("Hz");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbFrequency)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deeFrequency, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFrequency)
                    .addComponent(deeFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    //==========================================================================
    // Member variables
    //==========================================================================
    private IRippleControl m_RippleControl;
    // Variables declaration - do not modify
    private DoubleElementEditor deeFrequency;
    private JLabel lbFrequency;
}
