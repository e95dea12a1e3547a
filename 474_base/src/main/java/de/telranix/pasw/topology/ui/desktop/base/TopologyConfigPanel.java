/*
 * Shows a form with two drop-downs, one choosing the scaling for energy values and one for power
 * values, and passes the choices to a settings controller. The constructor builds the components
 * and then replaces the label texts with resource strings. loadSettings fills each combo with the
 * ScalingType entries allowed for its value kind and selects the current choice, showing an empty
 * Optional as Inherited. storeSettings does the reverse, turning Inherited back into an empty
 * Optional. loadSettings must run before storeSettings, because until then the combos hold
 * placeholder Strings that cannot be cast to ScalingType.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import de.telranix.pasw.topology.project.api.ScalingType;
import de.telranix.pasw.topology.project.api.ValueKind;
import de.telranix.pasw.topology.ui.desktop.base.config.ITopologySettingsController;
import de.telranix.pasw.topology.ui.desktop.base.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class TopologyConfigPanel extends JPanel {

    /**
     * Receives the chosen scalings; it is used only by storeSettings.
     */
    private final ITopologySettingsController m_Controller;

    /**
     * Initializes the TopologyConfigPanel
     */
    public TopologyConfigPanel(ITopologySettingsController controller) {
        m_Controller = controller;
        // Must come before updateLanguage, which dereferences the labels created here.
        initComponents();
        updateLanguage();
    }

    /**
     * The combos and models are raw types, so the unchecked and rawtypes warnings from setModel
     * and addElement are suppressed here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void initComponents() {
        // Held only in a local variable; the outer layout is the only thing that keeps a reference
        // to it.
        JPanel jPanel1 = new JPanel();
        lbEnergy = new JLabel();
        cobEnergy = new JComboBox();
        lbPower = new JLabel();
        cobPower = new JComboBox();

        setName("Form");

        jPanel1.setBorder(BorderFactory.createTitledBorder(""));
        jPanel1.setName("jPanel1");

        // Default text that updateLanguage overwrites with the resource string.
        lbEnergy.setText("Skalierung Arbeitswerte");
        lbEnergy.setName("lbEnergy");

        // Placeholder entries that stay in place until loadSettings installs a model of
        // ScalingType values.
        cobEnergy.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cobEnergy.setName("cobEnergy");
        cobEnergy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cobEnergyActionPerformed(evt);
            }
        });

        lbPower.setText("Skalierung Leistungswerte");
        lbPower.setName("lbPower");

        cobPower.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cobPower.setName("cobPower");
        cobPower.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cobPowerActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the labels form one leading column and the combos a second. The combos
        // have a minimum width of 0 and a preferred width of 486, and can grow up to
        // Short.MAX_VALUE, so they take up extra width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEnergy)
                    .addComponent(lbPower))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cobEnergy, 0, 486, Short.MAX_VALUE)
                    .addComponent(cobPower, 0, 486, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, each label and its combo share a row aligned on the baseline, and the combos
        // keep their preferred height. The final flexible gap takes up any extra height, so both
        // rows stay at the top.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEnergy)
                    .addComponent(cobEnergy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPower)
                    .addComponent(cobPower, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout stretches the titled panel across the full width but keeps it at its
        // preferred height, pinned to the top.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * A selection change has no immediate effect; the chosen value is read only when storeSettings
     * runs.
     */
    private void cobEnergyActionPerformed(ActionEvent evt) {
    }

    private void cobPowerActionPerformed(ActionEvent evt) {
    }

   /**
     * Updates language specific components
     */
    private void updateLanguage() {
        // Looks up the label texts under the keys TopologyPanel.ScalingEnergy and
        // TopologyPanel.ScalingPower.
        this.lbEnergy.setText(ResourceTool.getResource("TopologyPanel.ScalingEnergy"));
        this.lbPower.setText(ResourceTool.getResource("TopologyPanel.ScalingPower"));
    }

    /**
     * Both ENERGYVALUE and POWERVALUE must map to a non-null Optional; a missing key yields null,
     * and the orElse call then throws a NullPointerException.
     */
    public void loadSettings(Map<ValueKind, Optional<ScalingType>> scalings) {
        // A fresh model is built for each combo, and entries appear in the iteration order of the
        // returned EnumSet.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (ScalingType object : getScalingTypes(ValueKind.ENERGYVALUE)) {
            model.addElement(object);
        }
        cobEnergy.setModel(model);
        // For example, an energy entry of Optional.empty() selects Inherited, while
        // Optional.of(ScalingType.MWH) selects MWH.
        cobEnergy.setSelectedItem(scalings.get(ValueKind.ENERGYVALUE).orElse(ScalingType.Inherited));

        model = new DefaultComboBoxModel();
        for (ScalingType object : getScalingTypes(ValueKind.POWERVALUE)) {
            model.addElement(object);
        }
        cobPower.setModel(model);
        cobPower.setSelectedItem(scalings.get(ValueKind.POWERVALUE).orElse(ScalingType.Inherited));
    }

    /**
     * Starts from a mutable EnumSet holding NONE and Inherited and adds the three units that fit
     * the value kind; any other kind gets only those two entries. Iteration follows the
     * declaration order of ScalingType, not the order in which entries were added.
     */
    private static Set<ScalingType> getScalingTypes(ValueKind valuekind) {
        Set<ScalingType> result = EnumSet.of(ScalingType.NONE, ScalingType.Inherited);
        switch (valuekind) {
            case ENERGYVALUE:
                result.add(ScalingType.KWH);
                result.add(ScalingType.MWH);
                result.add(ScalingType.GWH);
                break;
            case POWERVALUE:
                result.add(ScalingType.KW);
                result.add(ScalingType.MW);
                result.add(ScalingType.GW);
                break;
            default:
        }
        return result;
    }

    /**
     * Each combo's selection must be a ScalingType. Inherited is stored as Optional.empty() and
     * every other type as Optional.of(type); a null selection would make Optional.of throw.
     */
    public void storeSettings() {
        ScalingType newvalue = (ScalingType) cobEnergy.getSelectedItem();
        // Comparing with == is enough here because enum constants are singletons.
        m_Controller.setScalingType(ValueKind.ENERGYVALUE, newvalue == ScalingType.Inherited ? Optional.<ScalingType>empty() : Optional.of(newvalue));
        newvalue = (ScalingType) cobPower.getSelectedItem();
        m_Controller.setScalingType(ValueKind.POWERVALUE, newvalue == ScalingType.Inherited ? Optional.<ScalingType>empty() : Optional.of(newvalue));
    }

    /**
     * Accepts every combination of choices, so the form never blocks saving.
     */
    public boolean valid() {
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cobEnergy;
    /**
     * Both combos are created in initComponents and get their ScalingType models only in
     * loadSettings.
     */
    private JComboBox cobPower;
    private JLabel lbEnergy;
    private JLabel lbPower;
    // End of variables declaration//GEN-END:variables
}
