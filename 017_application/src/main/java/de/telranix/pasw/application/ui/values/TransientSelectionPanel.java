/*
 * Lets the user choose, for one device and date range, which inputs' voltage and current
 * transients to use, and returns them as ValueType entries. The constructor builds the widgets and
 * fills the input-to-checkbox maps in updateLanguage. updatePanel then shows only the boxes and
 * groups the selected device supports, and saved choices are restored from the user configuration.
 * Choosing another device reruns updatePanel. The OK action saves the choices and closes only when
 * the date range is valid; callers then read the device, the dates and getSelectedTransientTypes.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DeviceSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.apache.commons.configuration.Configuration;

/**
 * TransientSelectionPanel
 *
 */
public class TransientSelectionPanel extends JPanel implements ITelranixPanel
{
    /**
     * Prefix shared by this panel's configuration keys; the date panel is given the same prefix in
     * loadConfiguration.
     */
    private static final String CONFIG_BASENAME = "TransientSelectionPanel.";
    private static final String CONFIG_INPUTS_VOLT = CONFIG_BASENAME + "InputsVolt";
    private static final String CONFIG_INPUTS_CURR = CONFIG_BASENAME + "InputsCurr";

    /**
     * Created before the constructor body runs, and handed out by getOKAction as the dialog's OK
     * action.
     */
    private final ClosingAction m_ClosingAction = new ClosingAction();

    /**
     * Maps each input to its voltage or current box. They are filled only by updateLanguage, so it
     * must run before loadConfiguration or getSelectedTransientTypes read them; calling it again
     * just overwrites the same five keys.
     */
    private final Map<Input, JCheckBox> m_InputVoltCheckBoxes = new HashMap<Input, JCheckBox>();
    private final Map<Input, JCheckBox> m_InputCurrCheckBoxes = new HashMap<Input, JCheckBox>();

    /**
     * Converts each of the five inputs to the Types constant used to build a ValueType; an input
     * outside L1 to L5 would map to null.
     */
    private static final Map<Input, Types> INPUT_TYPE_MAP = new HashMap<Input, Types>();
    static
    {
        INPUT_TYPE_MAP.put(Input.L1, Types.L1);
        INPUT_TYPE_MAP.put(Input.L2, Types.L2);
        INPUT_TYPE_MAP.put(Input.L3, Types.L3);
        INPUT_TYPE_MAP.put(Input.L4, Types.L4);
        INPUT_TYPE_MAP.put(Input.L5, Types.L5);
    }

    // Variablendeklaration - nicht modifizieren
    private JCheckBox cbCurrentL1;
    private JCheckBox cbCurrentL2;
    private JCheckBox cbCurrentL3;
    private JCheckBox cbCurrentL4;
    private JCheckBox cbCurrentL5;

    private JCheckBox cbVoltageL1;
    private JCheckBox cbVoltageL2;
    private JCheckBox cbVoltageL3;
    private JCheckBox cbVoltageL4;
    private JCheckBox cbVoltageL5;

    private DateSelectionPanel dateSelectionPanel1;
    private JPanel pnlCurrent;
    private DeviceSelectionPanel pnlDevSelection;
    private JPanel pnlVoltage;
    // Ende der Variablendeklaration

    /**
     * Creates new form TransientSelectionPanel
     */
    public TransientSelectionPanel(DeviceList deviceList)
    {
        // Order matters: the maps exist only after updateLanguage, updatePanel reads the device
        // chosen after setDeviceList, and loadConfiguration then sets the ticks for that device's
        // inputs.
        initComponents();
        updateLanguage();

        pnlDevSelection.setDeviceList(deviceList);
        updatePanel();
        loadConfiguration();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        pnlVoltage = new JPanel();
        cbVoltageL1 = new JCheckBox();
        cbVoltageL2 = new JCheckBox();
        cbVoltageL3 = new JCheckBox();
        cbVoltageL4 = new JCheckBox();
        cbVoltageL5 = new JCheckBox();
        pnlCurrent = new JPanel();
        cbCurrentL1 = new JCheckBox();
        cbCurrentL2 = new JCheckBox();
        cbCurrentL3 = new JCheckBox();
        cbCurrentL4 = new JCheckBox();
        cbCurrentL5 = new JCheckBox();
        dateSelectionPanel1 = new DateSelectionPanel();
        pnlDevSelection = new DeviceSelectionPanel();

        setPreferredSize(new Dimension(400, 353));

        // The German titles here and the box texts below are replaced by updateLanguage, and the
        // initial ticked state of every box is overwritten by loadConfiguration.
        pnlVoltage.setBorder(BorderFactory.createTitledBorder("Spannung"));
        pnlVoltage.setLayout(new BoxLayout(pnlVoltage, BoxLayout.PAGE_AXIS));

        cbVoltageL1.setSelected(true);
        cbVoltageL1.setText("cbCurrentL1");
        cbVoltageL1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbVoltageL1.setMargin(new Insets(0, 0, 0, 0));
        pnlVoltage.add(cbVoltageL1);

        cbVoltageL2.setSelected(true);
        cbVoltageL2.setText("jCheckBox2");
        cbVoltageL2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbVoltageL2.setMargin(new Insets(0, 0, 0, 0));
        pnlVoltage.add(cbVoltageL2);

        cbVoltageL3.setSelected(true);
        cbVoltageL3.setText("jCheckBox3");
        cbVoltageL3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbVoltageL3.setMargin(new Insets(0, 0, 0, 0));
        pnlVoltage.add(cbVoltageL3);

        cbVoltageL4.setSelected(true);
        cbVoltageL4.setText("jCheckBox4");
        cbVoltageL4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbVoltageL4.setMargin(new Insets(0, 0, 0, 0));
        pnlVoltage.add(cbVoltageL4);

        cbVoltageL5.setSelected(true);
        cbVoltageL5.setText("jCheckBox5");
        cbVoltageL5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbVoltageL5.setMargin(new Insets(0, 0, 0, 0));
        pnlVoltage.add(cbVoltageL5);

        pnlCurrent.setBorder(BorderFactory.createTitledBorder("Strom"));
        pnlCurrent.setLayout(new BoxLayout(pnlCurrent, BoxLayout.PAGE_AXIS));

        cbCurrentL1.setSelected(true);
        cbCurrentL1.setText("jCheckBox1");
        cbCurrentL1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbCurrentL1.setMargin(new Insets(0, 0, 0, 0));
        pnlCurrent.add(cbCurrentL1);

        cbCurrentL2.setSelected(true);
        cbCurrentL2.setText("jCheckBox2");
        cbCurrentL2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbCurrentL2.setMargin(new Insets(0, 0, 0, 0));
        pnlCurrent.add(cbCurrentL2);

        cbCurrentL3.setSelected(true);
        cbCurrentL3.setText("jCheckBox3");
        cbCurrentL3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbCurrentL3.setMargin(new Insets(0, 0, 0, 0));
        pnlCurrent.add(cbCurrentL3);

        cbCurrentL4.setSelected(true);
        cbCurrentL4.setText("jCheckBox4");
        cbCurrentL4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbCurrentL4.setMargin(new Insets(0, 0, 0, 0));
        pnlCurrent.add(cbCurrentL4);

        cbCurrentL5.setSelected(true);
        cbCurrentL5.setText("jCheckBox5");
        cbCurrentL5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbCurrentL5.setMargin(new Insets(0, 0, 0, 0));
        pnlCurrent.add(cbCurrentL5);

        // Device changes are forwarded to pnlDevSelectionItemStateChanged so the boxes follow the
        // new device.
        pnlDevSelection.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                pnlDevSelectionItemStateChanged(evt);
            }
        });

        // Stacks device selection, dates, voltage and current from top to bottom; all four stretch
        // to full width, and only the current group grows to take spare height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlCurrent, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateSelectionPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addComponent(pnlVoltage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlDevSelection, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlDevSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateSelectionPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlVoltage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlCurrent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void pnlDevSelectionItemStateChanged(ItemEvent evt)//GEN-FIRST:event_pnlDevSelectionItemStateChanged
    {//GEN-HEADEREND:event_pnlDevSelectionItemStateChanged
        // Only the event for the newly selected item rebuilds the panel; deselection of the old
        // item is ignored. Ticks are not reloaded, so choices made for one device carry over to
        // the next.
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            updatePanel();
        }
    }
    //GEN-LAST:event_pnlDevSelectionItemStateChanged

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    public void updateLanguage()
    {
        pnlDevSelection.updateLanguage();

        // Each box gets its input's label and is registered under that input; a voltage box and a
        // current box for the same input share a label.
        cbCurrentL1.setText(ResourceTool.getResource(Input.L1));
        m_InputCurrCheckBoxes.put(Input.L1, cbCurrentL1);
        cbCurrentL2.setText(ResourceTool.getResource(Input.L2));
        m_InputCurrCheckBoxes.put(Input.L2, cbCurrentL2);
        cbCurrentL3.setText(ResourceTool.getResource(Input.L3));
        m_InputCurrCheckBoxes.put(Input.L3, cbCurrentL3);
        cbCurrentL4.setText(ResourceTool.getResource(Input.L4));
        m_InputCurrCheckBoxes.put(Input.L4, cbCurrentL4);
        cbCurrentL5.setText(ResourceTool.getResource(Input.L5));
        m_InputCurrCheckBoxes.put(Input.L5, cbCurrentL5);

        cbVoltageL1.setText(ResourceTool.getResource(Input.L1));
        m_InputVoltCheckBoxes.put(Input.L1, cbVoltageL1);
        cbVoltageL2.setText(ResourceTool.getResource(Input.L2));
        m_InputVoltCheckBoxes.put(Input.L2, cbVoltageL2);
        cbVoltageL3.setText(ResourceTool.getResource(Input.L3));
        m_InputVoltCheckBoxes.put(Input.L3, cbVoltageL3);
        cbVoltageL4.setText(ResourceTool.getResource(Input.L4));
        m_InputVoltCheckBoxes.put(Input.L4, cbVoltageL4);
        cbVoltageL5.setText(ResourceTool.getResource(Input.L5));
        m_InputVoltCheckBoxes.put(Input.L5, cbVoltageL5);

        // Group titles come from the short names of the effective voltage and current values, the
        // same values getSelectedTransientTypes pairs with each input.
        pnlVoltage.setBorder(BorderFactory.createTitledBorder(Values.U_Effective.getTranslationShort()));
        pnlCurrent.setBorder(BorderFactory.createTitledBorder(Values.I_Effective.getTranslationShort()));
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    public String getTitle()
    {
        return ResourceTool.getResource("TransientSelectionPanel.Title"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getCancelAction()
     */
    public DialogAction getCancelAction()
    {
        // No cancel action or help ID is supplied; the panel provides only an OK action.
        return null;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getHelpID()
     */
    public String getHelpID()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
     */
    public DialogAction getOKAction()
    {
        return m_ClosingAction;
    }

    /**
     * Within this class, the updateLanguage call in the constructor resolves to the inner method,
     * which sets only the button label, not to the panel's method.
     */
    private class ClosingAction extends DialogAction
    {
        public ClosingAction()
        {
            updateLanguage();
        }

        public void run()
        {
            // Saving happens before validation, so the ticks and dates are stored even when the
            // dates are rejected and the dialog stays open.
            saveConfiguration();

            if (dateSelectionPanel1.isInputValid())
            {
                closeDialog(true);
            }
            else
            {
                final String errorMessage = dateSelectionPanel1.getErrorMessage();
                JOptionPane.showMessageDialog(
                    TransientSelectionPanel.this,
                    errorMessage,
                    ResourceTool.getResource("PASW.Error"), //$NON-NLS-1$
                    JOptionPane.ERROR_MESSAGE);
                // After showing the date error, false keeps the dialog open so the dates can be
                // corrected.
                closeDialog(false);
            }
        }

        public void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("PASW.OK")); //$NON-NLS-1$
        }
    }

    private void updatePanel()
    {
        // The selected device's information decides both which input boxes exist and which groups
        // appear.
        final IDeviceInformation deviceInformation = de.telranix.pasw.application.device.CoreDevice.of(pnlDevSelection.getSelectedDevice()).getDeviceInformation();
        final Set<Input> inputs = deviceInformation.getInputs();

        // Hiding or disabling a box does not change its selected state, but
        // getSelectedTransientTypes skips disabled boxes.
        cbCurrentL1.setVisible(inputs.contains(Input.L1));
        cbCurrentL1.setEnabled(inputs.contains(Input.L1));
        cbVoltageL1.setVisible(inputs.contains(Input.L1));
        cbVoltageL1.setEnabled(inputs.contains(Input.L1));

        // Example: a device reporting only L1, L2 and L3 leaves L4 and L5 hidden and disabled in
        // both groups, so they never reach the result even if still ticked.
        cbCurrentL2.setVisible(inputs.contains(Input.L2));
        cbCurrentL2.setEnabled(inputs.contains(Input.L2));
        cbVoltageL2.setVisible(inputs.contains(Input.L2));
        cbVoltageL2.setEnabled(inputs.contains(Input.L2));

        cbCurrentL3.setVisible(inputs.contains(Input.L3));
        cbCurrentL3.setEnabled(inputs.contains(Input.L3));
        cbVoltageL3.setVisible(inputs.contains(Input.L3));
        cbVoltageL3.setEnabled(inputs.contains(Input.L3));

        cbCurrentL4.setVisible(inputs.contains(Input.L4));
        cbCurrentL4.setEnabled(inputs.contains(Input.L4));
        cbVoltageL4.setVisible(inputs.contains(Input.L4));
        cbVoltageL4.setEnabled(inputs.contains(Input.L4));

        cbCurrentL5.setVisible(inputs.contains(Input.L5));
        cbCurrentL5.setEnabled(inputs.contains(Input.L5));
        cbVoltageL5.setVisible(inputs.contains(Input.L5));
        cbVoltageL5.setEnabled(inputs.contains(Input.L5));

        // A whole group is shown only if the device detects transients on that value. The boxes of
        // a hidden group do not count when reading the selection.
        final Set<Values> transientDetectionValues = deviceInformation.getTransientDetectionValues();
        // Example: if the set holds only I_Effective, the voltage group disappears and
        // getSelectedTransientTypes returns current entries only.
        pnlCurrent.setVisible(transientDetectionValues.contains(Values.I_Effective));
        pnlVoltage.setVisible(transientDetectionValues.contains(Values.U_Effective));
    }

    /**
     * Returns the device chosen now, which may differ from the one loadConfiguration used at
     * construction.
     */
    public DeviceInformation getSelectedDevice()
    {
        return pnlDevSelection.getSelectedDevice();
    }

    /**
     * @param startDate The startDate to set.
     */
    public void setStartDate(final long startDate)
    {
        // The dates are held by the date panel as long values; these accessors pass them through.
        dateSelectionPanel1.setStartDate(startDate);
    }

    /**
     * @return Returns the startDate.
     */
    public long getStartDate()
    {
        return dateSelectionPanel1.getStartDate();
    }

    /**
     * @param endDate The endDate to set.
     */
    public void setEndDate(final long endDate)
    {
        dateSelectionPanel1.setEndDate(endDate);
    }

    /**
     * @return Returns the endDate.
     */
    public long getEndDate()
    {
        return dateSelectionPanel1.getEndDate();
    }

    /**
     * Builds one ValueType per ticked box whose group is visible and whose input the device has.
     * Voltage entries always come before current entries; within a group the order follows HashMap
     * iteration and is not fixed. Example: a device with L1 and L2, both groups shown and all
     * ticked, gives U_Effective for L1 and L2, then I_Effective for L1 and L2.
     */
    public List<ValueType> getSelectedTransientTypes()
    {
        // Four is only the starting capacity; with five boxes per group the list can hold up to
        // ten entries.
        final List<ValueType> types = new ArrayList<ValueType>(4);
        for (final Input input : m_InputVoltCheckBoxes.keySet())
        {
            if (pnlVoltage.isVisible() && m_InputVoltCheckBoxes.get(input).isEnabled() && m_InputVoltCheckBoxes.get(input).isSelected())
            {
                types.add(ValueType.valueOf(Values.U_Effective, INPUT_TYPE_MAP.get(input)));
            }
        }
        for (final Input input : m_InputCurrCheckBoxes.keySet())
        {
            if (pnlCurrent.isVisible() && m_InputCurrCheckBoxes.get(input).isEnabled() && m_InputCurrCheckBoxes.get(input).isSelected())
            {
                types.add(ValueType.valueOf(Values.I_Effective, INPUT_TYPE_MAP.get(input)));
            }
        }

        return types;
    }

    /**
     * Restores the ticks from the user configuration for the device selected at construction.
     */
    private void loadConfiguration()
    {
        final Set<Input> inputs = de.telranix.pasw.application.device.CoreDevice.of(pnlDevSelection.getSelectedDevice()).getDeviceInformation().getInputs();
        final Configuration userConfiguration = Global.getUserConfiguration();

        final String[] configCurrInputs = userConfiguration.getStringArray(CONFIG_INPUTS_CURR);
        final String[] configVoltInputs = userConfiguration.getStringArray(CONFIG_INPUTS_VOLT);

        for (final Input input : m_InputCurrCheckBoxes.keySet())
        {
            // An empty saved list means no choice was stored, so each box is ticked exactly when
            // the device has that input. With a saved list every box is first cleared, and the
            // loops below tick only the listed inputs.
            m_InputCurrCheckBoxes.get(input).setSelected(configCurrInputs.length == 0 && inputs.contains(input));
        }
        for (final Input input : m_InputVoltCheckBoxes.keySet())
        {
            m_InputVoltCheckBoxes.get(input).setSelected(configVoltInputs.length == 0 && inputs.contains(input));
        }

        for (final String inputString : configCurrInputs)
        {
            // The names were written by saveConfiguration from Types values and are read back as
            // Input names, so the two must spell their constants alike for a saved choice to find
            // its box.
            final Input input = Input.valueOf(inputString);
            m_InputCurrCheckBoxes.get(input).setSelected(true);
        }

        for (final String inputString : configVoltInputs)
        {
            final Input input = Input.valueOf(inputString);
            m_InputVoltCheckBoxes.get(input).setSelected(true);
        }

        // The date panel reads and saves its own settings under the same prefix.
        dateSelectionPanel1.setConfigurationBasename(CONFIG_BASENAME);
    }

    /**
     * Called from the OK action. Rewrites both keys from getSelectedTransientTypes, one value per
     * ticked input; addProperty on an existing key appends, building the list that getStringArray
     * reads back.
     */
    private void saveConfiguration()
    {
        dateSelectionPanel1.saveConfiguration();

        final Configuration userConfiguration = Global.getUserConfiguration();
        // Clearing first drops the previous selection. Example: ticking voltage L1 and L3 stores
        // InputsVolt as L1, L3; unticking every box stores nothing, which the next load treats as
        // no choice, ticking all of the device's inputs again.
        userConfiguration.clearProperty(CONFIG_INPUTS_CURR);
        userConfiguration.clearProperty(CONFIG_INPUTS_VOLT);

        for (final ValueType valueType : getSelectedTransientTypes())
        {
            switch (valueType.getValue())
            {
            case I_Effective:
                userConfiguration.addProperty(CONFIG_INPUTS_CURR, valueType.getType().toString());
                break;
            case U_Effective:
                userConfiguration.addProperty(CONFIG_INPUTS_VOLT, valueType.getType().toString());
                break;
            // Only the two value kinds produced by getSelectedTransientTypes are expected; any
            // other is ignored.
            default:
            	break;
            }
        }
    }
}
