/*
 * Edits the settings of one analogue output in a Swing form: an enable checkbox, the assigned
 * value type and optional subtype, a start and end value, and an optional output range. The owner
 * passes the per-output settings to setAnalogueOutputSettings, and must do so before
 * setConfiguration, which binds each editor to its element, hides editors whose element is absent,
 * works out which editors are enabled and registers the panel as a listener on the settings. Later
 * property changes revalidate the whole analogue outputs configuration and re-run the enabling
 * rules, which combine the panel's own enabled state, the output-enabled value and the settings'
 * input-range flag.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.ValuetypeElementEditor;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class SingleAnalogueOutputPanel extends JPanel implements
        IConfigurationSubPanel, PropertyChangeListener {

    /** saves the analogue outputs configuration instance */
    private IAnalogueOutputsConfiguration m_AnalogueOutputConfig = null;

    /**
     * Per-output settings that the editors are bound to; null until setAnalogueOutputSettings is
     * called, and the enabling code treats null as everything disabled.
     */
    private IAnalogueOutputSettings m_AnalogueOutputSettings = null;

    /**
     * Passed to the value type editor together with the value type element.
     */
    private final DeviceInformation m_DeviceInformation;

    // Variables declaration - do not modify
    private BooleanElementEditor beeAnalogueOutEnabled;

    private DoubleElementEditor deeEndValue;

    private DoubleElementEditor deeStartValue;

    private JLabel lbEndValue;

    private JLabel lbOutputRange;

    private JLabel lbStartValue;

    private JLabel lbValueType;

    private SetElementEditor<IAnalogueOutputSettings.AnalogueOutputRange> seeOutputRange;

    private SetElementEditor<ValueSubType> seeValueSubType;

    private ValuetypeElementEditor vtypeEdit1;

    // End of variables declaration

    /**
     * Creates new form SingleAnalogueOutputPanel
     *
     */
    public SingleAnalogueOutputPanel(final DeviceInformation deviceInformation) {
        // initComponents must come before updateLanguage, which writes texts into the components
        // it creates.
        m_DeviceInformation = deviceInformation;
        initComponents();
        updateLanguage();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // The checkbox follows the panel's state directly, while the other editors also depend on
        // the output-enabled value, so a switched-off output still leaves its checkbox usable to
        // switch it back on.
        super.setEnabled(enabled);
        beeAnalogueOutEnabled.setEnabled(enabled);
        boolean elementsEnabled = enabled;

        if (m_AnalogueOutputSettings != null) {
            Element analogueOutEnabled = m_AnalogueOutputSettings.getAnalogueOutEnabled();
            if (analogueOutEnabled != null) {
                // Example: panel enabled true and the output-enabled element holding false give
                // true & false = false, so only the checkbox stays enabled. With no such element
                // the panel state passes through unchanged.
                elementsEnabled = elementsEnabled
                        & ((Boolean)analogueOutEnabled.getValue()).booleanValue();
            }
        } else {
            // With no settings there is nothing to edit, so all dependent editors are disabled.
            elementsEnabled = false;
        }
        setElementsEnabled(elementsEnabled);
    }

    /**
     * Applies one enable flag to all dependent labels and editors, narrowed per row: the flag is
     * ANDed again with the output-enabled value, start and end value also need
     * getInputRangeEnabled, and the subtype and output range editors stay disabled when their
     * element is absent.
     */
    private void setElementsEnabled(final boolean visible) {
        boolean elementsEnabled = visible;
        if (m_AnalogueOutputSettings != null) {

            if (m_AnalogueOutputSettings.getAnalogueOutEnabled() != null) {
                elementsEnabled = elementsEnabled
                        & m_AnalogueOutputSettings.getAnalogueOutEnabled().getValue()
                                .booleanValue();
            }
            lbValueType.setEnabled(elementsEnabled);
            vtypeEdit1.setEnabled(elementsEnabled);
            if (m_AnalogueOutputSettings.getValueSubType() != null) {
                seeValueSubType.setEnabled(elementsEnabled);
            } else {
                seeValueSubType.setEnabled(false);
            }

            // Example: elementsEnabled true while getInputRangeEnabled() is false gives false, so
            // the start and end rows are greyed out while the value type row stays editable.
            lbStartValue.setEnabled(elementsEnabled & m_AnalogueOutputSettings.getInputRangeEnabled());
            lbEndValue.setEnabled(elementsEnabled & m_AnalogueOutputSettings.getInputRangeEnabled());
            lbOutputRange.setEnabled(elementsEnabled);

            deeStartValue.setEnabled(elementsEnabled & m_AnalogueOutputSettings.getInputRangeEnabled());
            deeEndValue.setEnabled(elementsEnabled & m_AnalogueOutputSettings.getInputRangeEnabled());
            if (m_AnalogueOutputSettings.getOutputRange() != null) {
                lbOutputRange.setEnabled(elementsEnabled);
                seeOutputRange.setEnabled(elementsEnabled);
            } else {
                lbOutputRange.setEnabled(false);
                seeOutputRange.setEnabled(false);
            }
        } else {
            // No settings bound: every dependent label and editor is disabled; the checkbox is not
            // touched.
            boolean disabled = false;
            lbValueType.setEnabled(disabled);
            vtypeEdit1.setEnabled(disabled);
            seeValueSubType.setEnabled(disabled);

            lbStartValue.setEnabled(disabled);
            lbEndValue.setEnabled(disabled);
            lbOutputRange.setEnabled(disabled);

            deeStartValue.setEnabled(disabled);
            deeEndValue.setEnabled(disabled);
            lbOutputRange.setEnabled(disabled);
            seeOutputRange.setEnabled(disabled);

        }
    }

    /**
     * Creates the components with placeholder texts that updateLanguage replaces; the output range
     * editor starts disabled until the enabling rules decide otherwise.
     */
    private void initComponents() {

        lbValueType = new JLabel();
        lbStartValue = new JLabel();
        lbEndValue = new JLabel();
        deeStartValue = new DoubleElementEditor();
        deeEndValue = new DoubleElementEditor();
        lbOutputRange = new JLabel();
        seeOutputRange = new SetElementEditor<IAnalogueOutputSettings.AnalogueOutputRange>();
        beeAnalogueOutEnabled = new BooleanElementEditor();
        seeValueSubType = new SetElementEditor<ValueSubType>();
        vtypeEdit1 = new ValuetypeElementEditor();

        lbValueType.setText("aaaaaaaa");

        lbStartValue.setText("jLabel2");

        lbEndValue.setText("jLabel3");

        lbOutputRange.setText("jLabel4");

        seeOutputRange.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally a label column and an editor column sit side by side, the editors
        // preferring 295 pixels and able to stretch; the enable checkbox gets its own row,
        // indented 10 pixels, at its preferred size.
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addGroup(
                        layout.createParallelGroup(
                                GroupLayout.Alignment.LEADING).addGroup(
                                layout.createSequentialGroup().addContainerGap()
                                        .addGroup(
                                                layout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                        .addComponent(lbValueType)
                                                        .addComponent(lbStartValue)
                                                        .addComponent(lbEndValue)
                                                        .addComponent(lbOutputRange))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                layout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                        .addComponent(seeOutputRange,
                                                                GroupLayout.DEFAULT_SIZE, 295,
                                                                Short.MAX_VALUE)
                                                        .addComponent(deeEndValue,
                                                                GroupLayout.DEFAULT_SIZE, 295,
                                                                Short.MAX_VALUE)
                                                        .addComponent(deeStartValue,
                                                                GroupLayout.DEFAULT_SIZE, 295,
                                                                Short.MAX_VALUE)
                                                        .addComponent(seeValueSubType,
                                                                GroupLayout.DEFAULT_SIZE, 295,
                                                                Short.MAX_VALUE)
                                                        .addComponent(vtypeEdit1,
                                                                GroupLayout.DEFAULT_SIZE, 295,
                                                                Short.MAX_VALUE))).addGroup(
                                layout.createSequentialGroup().addGap(10, 10, 10).addComponent(
                                        beeAnalogueOutEnabled, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically the checkbox comes first, then value type, subtype, start value, end value
        // and output range; the subtype editor has no label of its own, and the final gap absorbs
        // extra height.
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(
                        beeAnalogueOutEnabled, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                                lbValueType).addComponent(vtypeEdit1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addComponent(seeValueSubType,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                                lbStartValue).addComponent(deeStartValue,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                                lbEndValue).addComponent(deeEndValue, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                                lbOutputRange).addComponent(seeOutputRange,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)).addContainerGap(
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    @Override
    public void updateLanguage() {
        // All texts come from resource keys; the value type editor also gets a context title and
        // then refreshes its own texts.
        String outputEnabledTitle = ResourceTool.getResource("SingleAnalogueOutPanel.OutputEnabled");
        this.beeAnalogueOutEnabled.setLabel(outputEnabledTitle);
        String valueTypeTitle = ResourceTool.getResource("SingleAnalogueOutPanel.AssignedValueType");
        this.lbValueType.setText(valueTypeTitle);

        String valueSelectionTitle = ResourceTool.getResource("SingleAnalogueOutPanel.ValueSelection");
        this.vtypeEdit1.setContextTitle(valueSelectionTitle);
        this.vtypeEdit1.updateLanguage();

        String startValueTitle = ResourceTool.getResource("SingleAnalogueOutPanel.StartValue");
        this.lbStartValue.setText(startValueTitle);

        String endValueTitle = ResourceTool.getResource("SingleAnalogueOutPanel.EndValue");
        this.lbEndValue.setText(endValueTitle);

        String outputRangeTitle = ResourceTool.getResource("SingleAnalogueOutPanel.OutputRange");
        this.lbOutputRange.setText(outputRangeTitle);
    }

     /**
      * Only stores the reference; nothing is bound or registered until setConfiguration runs, and
      * that method reads these settings without a null check, so they must be set first.
      */
     public void setAnalogueOutputSettings(final IAnalogueOutputSettings analogueOutputSettings) {
        m_AnalogueOutputSettings = analogueOutputSettings;
     }

    @Override
    public void setConfiguration(final IConfiguration configuration) {
        // The outputs configuration is used only for validation and for the initial enabled state;
        // the editors themselves are bound to the per-output settings.
        m_AnalogueOutputConfig = configuration
                .getConfigurationItem(IAnalogueOutputsConfiguration.class);

        // An absent output-enabled element hides the checkbox, and the other editors then follow
        // only the panel's own enabled state.
        if (m_AnalogueOutputSettings.getAnalogueOutEnabled() != null) {
            beeAnalogueOutEnabled.setEnabled(super.isEnabled());
            beeAnalogueOutEnabled.setElement(m_AnalogueOutputSettings.getAnalogueOutEnabled());
        } else {
            beeAnalogueOutEnabled.setEnabled(false);
            beeAnalogueOutEnabled.setVisible(false);
        }

        vtypeEdit1.setElement(m_AnalogueOutputSettings.getValueType(), m_DeviceInformation);

        // The subtype editor first offers the set from getValueSubTypes(); when the value type
        // changes, propertyChange replaces it with the subtypes for the new type.
        if (m_AnalogueOutputSettings.getValueSubType() != null) {
            seeValueSubType.setEnabled(true);
            seeValueSubType.setElement(m_AnalogueOutputSettings.getValueSubType(),
                    m_AnalogueOutputSettings.getValueSubTypes());
        } else {
            seeValueSubType.setEnabled(false);
            seeValueSubType.setVisible(false);
        }

        deeStartValue.setElement(m_AnalogueOutputSettings.getStartValue());
        deeEndValue.setElement(m_AnalogueOutputSettings.getEndValue());
        Element outputRange = m_AnalogueOutputSettings.getOutputRange();
        // Without an output range element the whole row, label and editor, is hidden rather than
        // just disabled.
        if (outputRange != null) {
            seeOutputRange.setElement(outputRange, m_AnalogueOutputSettings.getOutputRanges());
        } else {
            lbOutputRange.setVisible(false);
            seeOutputRange.setVisible(false);
        }

        // Same rule as setEnabled, except that the null check is on the outputs configuration: if
        // the configuration has no analogue outputs item, every dependent editor starts disabled.
        boolean enabled = super.isEnabled();
        if (m_AnalogueOutputConfig != null) {
            Element analogueOutEnabled = m_AnalogueOutputSettings.getAnalogueOutEnabled();
            if (analogueOutEnabled != null) {
                enabled = enabled
                        & ((Boolean)analogueOutEnabled.getValue()).booleanValue();
            }
        } else {
            enabled = false;
        }

        setElementsEnabled(enabled);
        // Registered last, once every editor holds its element, so events arrive only after the
        // form is fully bound.
        m_AnalogueOutputSettings.addPropertyChangeListener(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Events whose name ends in ':Failure' skip validation; any other change, when the outputs
        // configuration exists, makes that configuration validate itself.
        if (!evt.getPropertyName().endsWith(":Failure") && (m_AnalogueOutputConfig != null)) {
            m_AnalogueOutputConfig.validate(m_AnalogueOutputConfig);
        }

        // Matched by prefix, so ':Failure' variants of the value type event also re-evaluate the
        // start and end rows, but only non-failure events refresh the subtype choices.
        if (evt.getPropertyName().startsWith("ANALOGUEOUT_VALUETYPE")) {
            boolean enabled = super.isEnabled() & m_AnalogueOutputSettings.getInputRangeEnabled();
            lbEndValue.setEnabled(enabled);
            lbStartValue.setEnabled(enabled);

            deeEndValue.setEnabled(enabled);
            deeStartValue.setEnabled(enabled);
            if ((!evt.getPropertyName().endsWith(":Failure"))
                    && (m_AnalogueOutputSettings.getValueSubType() != null)) {
                // The event's new value is taken as the chosen ValueType and used to look up the
                // subtypes that type allows; the current subtype element is then re-bound with
                // that set.
                ValueType newValue = (ValueType)evt.getNewValue();
                Set<ValueSubType> valueSubTypes = m_AnalogueOutputSettings
                        .getValueSubTypes(newValue);
                seeValueSubType.setElement(
                        m_AnalogueOutputSettings.getValueSubType(),
                        valueSubTypes);
            }

        }

        if (evt.getPropertyName().startsWith("ANALOGUEOUT_ENABLED")) {
            // The new value is read as a Boolean and ANDed with the panel's own state. Example:
            // panel enabled and checkbox switched to false give false, which disables every
            // dependent row. The prefix match sends ':Failure' variants of this event down the
            // same path.
            setElementsEnabled(super.isEnabled() & ((Boolean)evt.getNewValue()).booleanValue());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getTitle()
     */
    @Override
    public String getTitle() {
        return ResourceTool.getResource("SingleAnalogueOutPanel.Title");
    }

    /*
     * (non-Javadoc)
     *
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#getOKAction()
     */
    @Override
    public DialogAction getOKAction() {
        // No OK or cancel action is supplied here, but unlike those getters the help id is a fixed
        // string.
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.AnalogOutput";
    }

}
