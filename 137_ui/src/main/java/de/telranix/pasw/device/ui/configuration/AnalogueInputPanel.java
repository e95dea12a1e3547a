/*
 * Shows and edits the analogue input settings for one input type. setConfiguration first releases
 * any earlier binding. It then looks up the settings for m_Type and gives each editor its element,
 * hiding the rows whose element is null. A listener on the sensor type element recomputes, on the
 * Swing event thread, whether the test mode row is shown. closeIntern reverses the binding and is
 * also used by close.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueInputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ThermoSensorType;
import de.telranix.pasw.device.ui.configuration.editors.ValuetypeElementEditor;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Settings of one analogue input: the current range and the scaled value range it maps to, the
 * physical unit, the sensor type with its test mode value, the integer scaling and the assigned
 * value type. A setting the device lacks (null element) is hidden together with its label.
 * Not created through the factory methods: the owner builds it, calls setDevice and setType and
 * then setConfiguration, and calls close when done.
 */
public class AnalogueInputPanel extends JPanel implements IConfigurationSubPanel {

    private static final long serialVersionUID = 1L;

    /**
     * This object is kept in a field so that closeIntern can remove the very listener that
     * setConfiguration added; a fresh instance would not match.
     */
    private final PropertyChangeListener m_SensorTypeLstnr = new SensorTypeChgLstnr();
    private IDevice m_Device = null;
    private Types m_Type = null;
    /**
     * Non-null only while the panel is bound. closeIntern uses it to find the sensor type element
     * to detach from.
     */
    private IAnalogueInputSettings m_Settings = null;

    private JLabel lbCurrentScaleStart;
    private DoubleElementEditor deeCurrentScaleStart;
    private JLabel lbCurrentScaleEnd;
    private DoubleElementEditor deeCurrentScaleEnd;
    private JLabel lbScaledValueStart;
    private DoubleElementEditor deeScaledValueStart;
    private JLabel lbScaledValueEnd;
    private DoubleElementEditor deeScaledValueEnd;
    private JLabel lbPhysicalUnit;
    private TextElementEditor teePhysicalUnit;
    private JLabel lbSensorType;
    private SetElementEditor<ThermoSensorType> seeSensorType;
    private JLabel lbTestModeValue;
    private IntegerElementEditor ieeTestModeValue;
    private JLabel lbScaling;
    private DoubleElementEditor deeScaling;
    private JLabel lbValueType;
    private ValuetypeElementEditor vteValueType;

    /**
     * After construction all rows exist, unbound and visible. Labels have no text until
     * updateLanguage is called.
     */
    public AnalogueInputPanel() {
        initComponents();
    }

    /**
     * Must be called before setConfiguration; the value type editor needs the device.
     */
    public void setDevice(IDevice device) {
        m_Device = device;
    }

    /**
     * Must be called before setConfiguration, which looks the settings up by this type.
     */
    public void setType(Types type) {
        m_Type = type;
    }

    public void setConfiguration(IConfiguration config) {
        // Unbinding first stops the old sensor type element from still calling this panel and
        // clears the editors before new elements are set.
        closeIntern();
        // With a null config or no analogue inputs item, nothing is bound. Row visibility stays as
        // it was, except the test mode row, which updateTestModeRow hides because m_Settings is
        // then null.
        if (config != null && config.hasConfigurationItem(IAnalogueInputsConfiguration.class)) {
            // Uses the type given to setType; a null result leaves the panel unbound.
            m_Settings = config.getConfigurationItem(IAnalogueInputsConfiguration.class).getAnalogueInputSettings(m_Type);
            if (m_Settings != null) {
                bind(m_Settings.getCurrentScaleStart(), lbCurrentScaleStart, deeCurrentScaleStart);
                bind(m_Settings.getCurrentScaleEnd(), lbCurrentScaleEnd, deeCurrentScaleEnd);
                bind(m_Settings.getScaledvalueScaleStart(), lbScaledValueStart, deeScaledValueStart);
                bind(m_Settings.getScaledvalueScaleEnd(), lbScaledValueEnd, deeScaledValueEnd);
                Element<String> unit = m_Settings.getPhysicalUnit();
                teePhysicalUnit.setElement(unit);
                setRowVisible(unit != null, lbPhysicalUnit, teePhysicalUnit);
                Element<ThermoSensorType> sensorType = m_Settings.getThermoSensorType();
                // The listener is added only for an existing element, matching the null check in
                // closeIntern.
                if (sensorType != null) {
                    // The editor gets both the current element and the set of sensor types it may
                    // offer.
                    seeSensorType.setElement(sensorType, m_Settings.getThermoSensorTypes());
                    sensorType.addPropertyChangeListener(m_SensorTypeLstnr);
                }
                setRowVisible(sensorType != null, lbSensorType, seeSensorType);
                // Only the element is set here. The row's visibility depends on the sensor type as
                // well, so it is left to updateTestModeRow.
                ieeTestModeValue.setElement(m_Settings.getTestModeValue());
                bind(m_Settings.getScalingIntegervalue(), lbScaling, deeScaling);
                Element<ValueType> valueType = m_Settings.getValueType();
                vteValueType.setElement(valueType, m_Device);
                setRowVisible(valueType != null, lbValueType, vteValueType);
            }
        }
        // Runs after all binding, so it sees the new m_Settings; off the event thread it is queued
        // instead of run directly.
        runInEDT(this::updateTestModeRow);
    }

    /**
     * A null element is passed on as well, which clears the editor, and the row is then hidden.
     */
    private static void bind(Element<Double> ele, JLabel label, DoubleElementEditor editor) {
        editor.setElement(ele);
        setRowVisible(ele != null, label, editor);
    }

    private static void setRowVisible(boolean visible, JLabel label, JComponent editor) {
        label.setVisible(visible);
        editor.setVisible(visible);
    }

    /**
     * The test mode value is shown only while the sensor type is Test.
     */
    private void updateTestModeRow() {
        // The assert is checked only when assertions are enabled; it guards the Swing calls below.
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        // All four checks must pass. For example, a sensor type element whose value is null or not
        // Test gives false from equals, so the row is hidden; switching the value to Test fires
        // the listener and shows the row.
        boolean visible = m_Settings != null && m_Settings.getTestModeValue() != null
                && m_Settings.getThermoSensorType() != null
                && ThermoSensorType.Test.equals(m_Settings.getThermoSensorType().getValue());
        setRowVisible(visible, lbTestModeValue, ieeTestModeValue);
    }

    private void runInEDT(Runnable guiRunner) {
        // Lets callers already on the event thread update at once, instead of waiting for a later
        // queued run.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Does nothing while unbound, so calling close or setConfiguration repeatedly is harmless.
     */
    private void closeIntern() {
        if (m_Settings != null) {
            Element<ThermoSensorType> sensorType = m_Settings.getThermoSensorType();
            if (sensorType != null) {
                // This must happen before m_Settings is cleared, since the element is found
                // through it.
                sensorType.removePropertyChangeListener(m_SensorTypeLstnr);
            }
            deeCurrentScaleStart.setElement(null);
            deeCurrentScaleEnd.setElement(null);
            deeScaledValueStart.setElement(null);
            deeScaledValueEnd.setElement(null);
            teePhysicalUnit.setElement(null);
            // The sensor type editor is cleared of both its element and its set of choices.
            seeSensorType.setElement(null, null);
            ieeTestModeValue.setElement(null);
            deeScaling.setElement(null);
            vteValueType.setElement(null, m_Device);
            // Cleared last, because the steps above still read it.
            m_Settings = null;
        }
    }

    /**
     * Returns null here, and willCreatePanel returns false, so the factory path never yields this
     * panel.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        return null;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return false;
    }

    /**
     * The panel holds only references to the elements and no values of its own, so there is
     * nothing to reload or commit here.
     */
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

    @Override
    public void updateLanguage() {
        // This is the only place labels get their text, so it must run after construction for them
        // to show anything.
        lbCurrentScaleStart.setText(ResourceTool.getResource("AnalogueInputPanel.CurrentScaleStart"));
        lbCurrentScaleEnd.setText(ResourceTool.getResource("AnalogueInputPanel.CurrentScaleEnd"));
        lbScaledValueStart.setText(ResourceTool.getResource("AnalogueInputPanel.ScaledValueStart"));
        lbScaledValueEnd.setText(ResourceTool.getResource("AnalogueInputPanel.ScaledValueEnd"));
        lbPhysicalUnit.setText(ResourceTool.getResource("AnalogueInputPanel.PhysicalUnit"));
        lbSensorType.setText(ResourceTool.getResource("AnalogueInputPanel.SensorType"));
        lbTestModeValue.setText(ResourceTool.getResource("AnalogueInputPanel.TestModeValue"));
        lbScaling.setText(ResourceTool.getResource("AnalogueInputPanel.Scaling"));
        lbValueType.setText(ResourceTool.getResource("AnalogueInputPanel.ValueType"));
    }

    @Override
    public String getTitle() {
        // The title is empty.
        return "";
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        // The fixed help ID is shared by all analogue input types.
        return "PASW.Config.InputConfig";
    }

    private void initComponents() {
        lbCurrentScaleStart = new JLabel();
        deeCurrentScaleStart = new DoubleElementEditor();
        lbCurrentScaleEnd = new JLabel();
        deeCurrentScaleEnd = new DoubleElementEditor();
        lbScaledValueStart = new JLabel();
        deeScaledValueStart = new DoubleElementEditor();
        lbScaledValueEnd = new JLabel();
        deeScaledValueEnd = new DoubleElementEditor();
        lbPhysicalUnit = new JLabel();
        teePhysicalUnit = new TextElementEditor();
        lbSensorType = new JLabel();
        seeSensorType = new SetElementEditor<>();
        lbTestModeValue = new JLabel();
        ieeTestModeValue = new IntegerElementEditor();
        lbScaling = new JLabel();
        deeScaling = new DoubleElementEditor();
        lbValueType = new JLabel();
        vteValueType = new ValuetypeElementEditor();

        setName("Form");
        setLayout(new GridBagLayout());

        // Rows 0 to 8 follow this order; the test mode row sits directly under the sensor type
        // row.
        addRow(0, lbCurrentScaleStart, "lbCurrentScaleStart", deeCurrentScaleStart, "deeCurrentScaleStart");
        addRow(1, lbCurrentScaleEnd, "lbCurrentScaleEnd", deeCurrentScaleEnd, "deeCurrentScaleEnd");
        addRow(2, lbScaledValueStart, "lbScaledValueStart", deeScaledValueStart, "deeScaledValueStart");
        addRow(3, lbScaledValueEnd, "lbScaledValueEnd", deeScaledValueEnd, "deeScaledValueEnd");
        addRow(4, lbPhysicalUnit, "lbPhysicalUnit", teePhysicalUnit, "teePhysicalUnit");
        addRow(5, lbSensorType, "lbSensorType", seeSensorType, "seeSensorType");
        addRow(6, lbTestModeValue, "lbTestModeValue", ieeTestModeValue, "ieeTestModeValue");
        addRow(7, lbScaling, "lbScaling", deeScaling, "deeScaling");
        addRow(8, lbValueType, "lbValueType", vteValueType, "vteValueType");
    }

    /**
     * The label goes in column 0 and the editor in column 1. The editor spans the rest of the row
     * and takes all extra width through weightx 1.0. The label's top inset is 4 against the
     * editor's 2.
     */
    private void addRow(int row, JLabel label, String labelName, JComponent editor, String editorName) {
        label.setName(labelName);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(4, 4, 2, 4);
        add(label, gridBagConstraints);

        editor.setName(editorName);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(editor, gridBagConstraints);
    }

    /**
     * It reacts to any property change of the sensor type element, not only to a change of its
     * value.
     */
    private class SensorTypeChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The event may be fired on any thread, so the update goes through runInEDT.
            runInEDT(AnalogueInputPanel.this::updateTestModeRow);
        }
    }
}
