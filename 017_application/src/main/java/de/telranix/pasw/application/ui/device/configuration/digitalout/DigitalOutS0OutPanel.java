/*
 * Edits the S0 output settings of one digital output: a set editor for the S0 value type and a
 * double editor for its S0 value, both bound to elements of the digital-outputs configuration.
 * setType must come before setConfiguration, since the elements are looked up by that type. The
 * panel listens to both elements and re-validates the whole digital-outputs configuration on each
 * change. updateLanguage rewrites the border title and all label texts, so it can be called again
 * after a language switch.
 */
package de.telranix.pasw.application.ui.device.configuration.digitalout;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

public class DigitalOutS0OutPanel extends JPanel implements IDigitalOutPanel, PropertyChangeListener {

    private IDigitalOutputsConfiguration m_DigitalOutConfig = null;
    /**
     * Both elements are remembered so the next setConfiguration can unregister this panel from
     * them.
     */
    private Element<ValueType> m_S0ValueType = null;
    private Element<Double> m_S0Wertigkeit = null;
    private Types m_Type;

    public DigitalOutS0OutPanel() {
        initComponents();
        updateLanguage();
    }

    public void setType(Types type) {
        m_Type = type;
    }

    /**
     * Precondition: the configuration must return both S0 elements for the current type, because
     * they are dereferenced without a null check. SingleDigitalOutPanel calls this both when
     * building its sub-panels and each time the panel is shown. The listeners on the previous
     * elements are therefore removed first, before the new ones are attached.
     */
    public void setConfiguration(IDigitalOutputsConfiguration config) {

        if (m_S0ValueType != null) {
            m_S0ValueType.removePropertyChangeListener(this);
        }
        if (m_S0Wertigkeit != null) {
            m_S0Wertigkeit.removePropertyChangeListener(this);
        }
        m_DigitalOutConfig = config;
        m_S0ValueType = m_DigitalOutConfig.getS0OutValueType(m_Type);
        m_S0Wertigkeit = m_DigitalOutConfig.getS0OutWertigkeit(m_Type);
        // The value-type editor offers only the value types that are selectable for this output.
        seeValueType.setElement(m_S0ValueType, m_DigitalOutConfig.getS0OutSelectableValueTypes(m_Type));
        deeWertigkeit.setElement(m_S0Wertigkeit);
        m_S0ValueType.addPropertyChangeListener(this);
        m_S0Wertigkeit.addPropertyChangeListener(this);
    }

    public void updateLanguage() {
        String sText = ResourceTool.getResource("DigitalOutConfigPanel.S0Out.Title");
        // A new TitledBorder replaces the empty one set in initComponents with the localised
        // title.
        setBorder(new TitledBorder(sText));
        sText = ResourceTool.getResource("DigitalOutConfigPanel.S0Out.S0ValueType");
        lbValueType.setText(sText);
        sText = ResourceTool.getResource("DigitalOutConfigPanel.S0Out.S0Equiv");
        lbWertigkeit.setText(sText);
        sText = ResourceTool.getResource("DigitalOutConfigPanel.S0Out.whPImp");
        // The double editor receives its own label text from the resources as well.
        deeWertigkeit.setLabel(sText);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Every event except a ":Failure" one re-validates the entire digital-outputs
        // configuration, not just this output, so failure notifications do not start another pass.
        if(!evt.getPropertyName().endsWith(":Failure")){
            m_DigitalOutConfig.validate(m_DigitalOutConfig);
        }
    }

    private void initComponents() {
        this.lbValueType = new JLabel();
        this.seeValueType = new SetElementEditor();
        this.lbWertigkeit = new JLabel();
        this.deeWertigkeit = new DoubleElementEditor();
        setBorder(BorderFactory.createTitledBorder(""));
        // Minimum and preferred size are both 200 by 50 pixels, while the editor column may grow
        // past its preferred 140 pixels.
        setMinimumSize(new Dimension(200, 50));
        setPreferredSize(new Dimension(200, 50));
        this.lbValueType.setText("jLabel1");
        this.lbWertigkeit.setText("jLabel2");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                   .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                       .addComponent(this.lbWertigkeit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                       .addComponent(this.lbValueType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                   .addPreferredGap(ComponentPlacement.RELATED)
                   .addGroup(layout.createParallelGroup(Alignment.LEADING)
                       .addComponent(this.deeWertigkeit, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                       .addComponent(this.seeValueType, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
                   .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                   .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                       .addComponent(this.lbValueType)
                       .addComponent(this.seeValueType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                   .addPreferredGap(ComponentPlacement.RELATED)
                   .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                       .addComponent(this.lbWertigkeit)
                       .addComponent(this.deeWertigkeit, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                   .addContainerGap(-1, Short.MAX_VALUE)));
    }

    private DoubleElementEditor deeWertigkeit;
    private JLabel lbValueType;
    private JLabel lbWertigkeit;
    private SetElementEditor seeValueType;
}
