/*
 * Lets the user pick one scaling type each for energy values, power values and all other values,
 * and stores the choices in a Configuration. setConfiguration fills each combo box with the types
 * TopologyConfig offers for that value kind and selects the stored type, or the TopologyConfig
 * default when the key is absent. writeConfiguration then reads the selected items back and writes
 * a key only when its selection differs from the stored-or-default value. getConfigValue is the
 * shared lookup both directions use.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.TopologyConfig;
import de.telranix.pasw.application.tools.TopologyConfig.ScalingType;
import de.telranix.pasw.application.tools.TopologyConfig.ValueKind;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.apache.commons.configuration.Configuration;

public class TopologyConfigPanel extends JPanel implements ITelranixPanel, IApplicationConfigurationPanel
{

    /**
     * Until setConfiguration runs, these combos hold placeholder strings. writeConfiguration casts
     * their selection to ScalingType, so it must only be called after setConfiguration.
     */
    private JComboBox cbEnergy;
    private JComboBox cbOthers;
    private JComboBox cbPower;
    private JLabel lbEnergy;
    private JLabel lbOthers;
    private JLabel lbPower;

    public TopologyConfigPanel()
    {
        initComponents();
        // Runs after initComponents so that the resource texts replace the hardcoded German label
        // texts set there.
        updateLanguage();
    }

    private void initComponents()
    {

        lbEnergy = new JLabel();
        lbPower = new JLabel();
        lbOthers = new JLabel();
        cbEnergy = new JComboBox<ScalingType>();
        cbPower = new JComboBox<ScalingType>();
        cbOthers = new JComboBox<ScalingType>();

        lbEnergy.setText("Skalierung Arbeitswerte");

        lbPower.setText("Skalierung Leistungswerte");

        lbOthers.setText("Skalierung andere Werte");

        // Placeholder items only, so the combos have a size for the layout. setConfiguration
        // replaces all three models.
        cbEnergy.setModel(new DefaultComboBoxModel<String>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));

        cbPower.setModel(new DefaultComboBoxModel<String>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));

        cbOthers.setModel(new DefaultComboBoxModel<String>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form a left column and combos a right column; each combo has minimum width 0,
        // preferred width 377 and grows without limit.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbEnergy).addComponent(lbPower).addComponent(lbOthers)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cbEnergy, 0, 377, Short.MAX_VALUE).addComponent(cbPower, 0, 377, Short.MAX_VALUE)
                .addComponent(cbOthers, 0, 377, Short.MAX_VALUE)).addContainerGap()));
        // Each label sits on the same baseline as its combo, in the order energy, power, others.
        // The trailing gap absorbs the extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbEnergy).addComponent(cbEnergy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbPower).addComponent(cbPower, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbOthers).addComponent(cbOthers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    @Override
    public void updateLanguage()
    {
        this.lbEnergy.setText(ResourceTool.getResource("TopologyPanel.ScalingEnergy"));
        this.lbPower.setText(ResourceTool.getResource("TopologyPanel.ScalingPower"));
        this.lbOthers.setText(ResourceTool.getResource("TopologyPanel.ScalingValues"));
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("PASW.ConfigTopology");
    }

    @Override
    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        return null;
    }

    @Override
    public void setConfiguration(Configuration config)
    {
        // Skalierung Arbeitswerte
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // DefaultComboBoxModel selects the first element added, so this first offered type stays
        // selected if the stored type cannot be selected below.
        for (ScalingType type : TopologyConfig.getScalingTypes(ValueKind.ENERGYVALUE))
        {
            model.addElement(type);
        }
        cbEnergy.setModel(model);
        String configValue = getConfigValue(config, "Topology.Scaling.ScalingTypeEnergy");
        // On a non-editable JComboBox, selecting an item that is not in the model leaves the
        // current selection unchanged. For example, if the stored type is not among the energy
        // types, the first energy type remains shown.
        cbEnergy.setSelectedItem(ScalingType.valueOf(configValue));

        // Skalierung Leistungswerte
        model = new DefaultComboBoxModel();
        for (ScalingType type : TopologyConfig.getScalingTypes(ValueKind.POWERVALUE))
        {
            model.addElement(type);
        }
        cbPower.setModel(model);
        configValue = getConfigValue(config, "Topology.Scaling.ScalingTypePower");
        cbPower.setSelectedItem(ScalingType.valueOf(configValue));

        // Skalierung andere Werte
        model = new DefaultComboBoxModel();
        for (ScalingType type : TopologyConfig.getScalingTypes(ValueKind.GENERAL))
        {
            model.addElement(type);
        }
        cbOthers.setModel(model);
        configValue = getConfigValue(config, "Topology.Scaling.ScalingType");
        cbOthers.setSelectedItem(ScalingType.valueOf(configValue));

    }

    /**
     * Reads a key as a string, falling back to TopologyConfig's default for that key. Both
     * setConfiguration and writeConfiguration use it, so both compare against the same effective
     * value.
     */
    private String getConfigValue(Configuration config, String key)
    {
        return config.getString(key, TopologyConfig.getDefaultConfiguration(key));
    }

    @Override
    public boolean writeConfiguration(Configuration config)
    {
        String key;
        ScalingType scalingType, selectedScalingType;

        // Allgemein
        key = "Topology.Scaling.ScalingType";
        scalingType = ScalingType.valueOf(getConfigValue(config, key));
        selectedScalingType = (ScalingType) cbOthers.getSelectedItem();
        // Compares with the stored-or-default value, not with the raw key. A selection equal to
        // the default therefore writes nothing, and an absent key stays absent.
        if (selectedScalingType != scalingType)
        {
            // The constant's name is stored, which is the form ScalingType.valueOf reads back in
            // setConfiguration.
            config.setProperty(key, selectedScalingType.name());
        }

        // Arbeitswerte
        key = "Topology.Scaling.ScalingTypeEnergy";
        scalingType = ScalingType.valueOf(getConfigValue(config, key));
        selectedScalingType = (ScalingType) cbEnergy.getSelectedItem();
        if (selectedScalingType != scalingType)
        {
            config.setProperty(key, selectedScalingType.name());
        }

        // Leistungswerte
        key = "Topology.Scaling.ScalingTypePower";
        scalingType = ScalingType.valueOf(getConfigValue(config, key));
        selectedScalingType = (ScalingType) cbPower.getSelectedItem();
        if (selectedScalingType != scalingType)
        {
            config.setProperty(key, selectedScalingType.name());
        }

        // There is no validation step, so every call reports success.
        return true;
    }

    @Override
    public JComponent getConfigurationPanel()
    {
        // The panel is itself the component shown in the configuration dialog.
        return this;
    }

    @Override
    public String getPanelName()
    {
        return getTitle();
    }
}
