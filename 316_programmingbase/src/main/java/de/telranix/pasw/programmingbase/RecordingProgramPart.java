/*
 * Combines a configurable list of values into one BASIC record, with one double input pin for each
 * non-system value and three boolean control pins: reset, update and save. setValueList, and
 * setConfigString through it, keep the value list, the two pin maps and the widget in step.
 * getConfigString and setConfigString save and restore the five option flags and the value list.
 * getSetupBasic declares and initialises the record, and getBasic emits the code run each cycle:
 * it copies connected pins into record fields and calls the record routines for connected control
 * pins. Both use names that updateVariables must have fetched first.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.RecordingConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.RecordingWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * The recording program part is used to combine a set of values to one
 * recording value
 *
 * @see IProgramPart
 */
public class RecordingProgramPart extends AbstractPart {

    private final Pin m_ResetPin = new Pin(PinType.In, PinValueType.BooleanValue, this, "reset", Bundle.JasicWidget_RecordingProgramPart_Reset_Text());
    private final Pin m_UpdatePin = new Pin(PinType.In, PinValueType.BooleanValue, this, "update", Bundle.JasicWidget_RecordingProgramPart_Update_Text());
    private final Pin m_SavePin = new Pin(PinType.In, PinValueType.BooleanValue, this, "save", Bundle.JasicWidget_RecordingProgramPart_Save_Text());
    /**
     * These two maps are inverses of each other. They only hold values whose internal name does
     * not start with "_", because system values get no pin.
     */
    private final Map<RecordingValue, Pin> m_Recordvalue2PinMap = new HashMap<>();
    private final Map<Pin, RecordingValue> m_Pin2RecordvalueMap = new HashMap<>();
    /**
     * The BASIC record variable, assigned in updateVariables; it is empty until then.
     */
    private String m_RecordName = "";
    /**
     * The text written into the record's name$ field in getSetupBasic.
     */
    private String m_RecordingName = "";
    private RecordingWidget m_Widget = null;
    /**
     * Each option below adds one resolver flag to the sum in getSetupBasic and one '1'/'0'
     * character to the config string. By default all are on except sample.
     */
    private boolean m_Average = true;
    private boolean m_Max = true;
    private boolean m_Min = true;
    private boolean m_Sample = false;
    private boolean m_CloseTimes = true;
    private final IInformationResolver m_Resolver;
    /**
     * Holds the ordered values that drive the config string and BASIC output order. The
     * no-argument constructor leaves it null; createPart builds instances that have a resolver and
     * therefore a list.
     */
    private final List<RecordingValue> m_InputValueList;
    /**
     * Filled lazily by updateLanguage through the two tooltip getters.
     */
    private String m_TooltipBase;

    public RecordingProgramPart() {
        this(null);
    }

    public RecordingProgramPart(IInformationResolver resolver) {
        super(EnumSet.of(PartType.Out));
        m_Resolver = resolver;
        if (resolver != null) {
            m_InputValueList = new ArrayList<>();
        } else {
            m_InputValueList = null;
        }
    }

    public String getTooltipBaseText() {
        if (m_TooltipBase == null) {
            updateLanguage();
        }
        return m_TooltipBase;
    }

    public boolean isCloseTimes() {
        return m_CloseTimes;
    }

    public void setCloseTimes(boolean selected) {
        m_CloseTimes = selected;
    }

    public boolean isRecordAverage() {
        return m_Average;
    }

    public void setRecordAverage(boolean selected) {
        m_Average = selected;
    }

    public boolean isRecordMax() {
        return m_Max;
    }

    public void setRecordMax(boolean selected) {
        m_Max = selected;
    }

    public boolean isRecordMin() {
        return m_Min;
    }

    public void setRecordMin(boolean selected) {
        m_Min = selected;
    }

    public boolean isRecordSample() {
        return m_Sample;
    }

    public void setRecordSample(boolean selected) {
        m_Sample = selected;
    }

    /**
     * Fetches fresh record and recording names from the variable creator; getSetupBasic and
     * getBasic both use them.
     */
    @Override
    protected void updateVariables() {
        m_RecordName = getVariableCreator().createRecord();
        m_RecordingName = getVariableCreator().createRecording();
    }

    public boolean isResizeable() {
        return false;
    }

    /**
     * Refreshes the tooltip text every time, but revalidates and relabels the widget only for
     * instances built with a resolver.
     */
    @Override
    public void updateLanguage() {
        m_TooltipBase = ResourceTool.getResource("RecordingProgramPart.Name");
        if (m_Resolver != null) {
            validate();
            if (m_Widget != null) {
                m_Widget.updateLanguage();
            }
        }
    }

    public Pin getRecordingValuePin(RecordingValue value) {
        return m_Recordvalue2PinMap.get(value);
    }

    public List<RecordingValue> getValueList() {
        return Collections.unmodifiableList(m_InputValueList);
    }

    /**
     * Syncs in three passes: drop, add or rename, then refresh the widget. contains relies on
     * equals, which RecordingValue does not override, so membership is by identity. Example: old
     * [a,b] and new [b,c] removes a and its pin, keeps b with its pin, and appends c with a new
     * pin.
     */
    public void setValueList(List<RecordingValue> varlist) {

        // Removals are collected first so that m_InputValueList is not changed while it is being
        // iterated.
        List<RecordingValue> removeValueList = new ArrayList<>(m_InputValueList.size());
        for (RecordingValue oldvalue : m_InputValueList) {
            if (!varlist.contains(oldvalue)) {
                removeValueList.add(oldvalue);
            }
        }

        for (RecordingValue removeValue : removeValueList) {
            // System values have no pin, so only the list entry is removed for them.
            Pin inPin = m_Recordvalue2PinMap.get(removeValue);
            if (inPin != null) {
                m_Recordvalue2PinMap.remove(removeValue);
                m_Pin2RecordvalueMap.remove(inPin);
            }
            m_InputValueList.remove(removeValue);
        }

        // New values are appended in varlist order, and kept values stay where they were. Each pin
        // name is then reset from the value's internal name, because setInternalName may have
        // changed it since the pin was created.
        for (RecordingValue newvalue : varlist) {
            if (!m_InputValueList.contains(newvalue)) {
                addValuePin(newvalue);
                m_InputValueList.add(newvalue);
            }
            Pin pin = m_Recordvalue2PinMap.get(newvalue);
            if (pin != null) {
                pin.setName(newvalue.getInternalName());
            }
        }
        if (m_Widget != null) {
            // Pairs each value with its pin for the widget; system values are left out because
            // they have no pin.
            List<RecordingValuePin> valueList = new ArrayList<>(m_InputValueList.size());
            for (RecordingValue value : m_InputValueList) {
                Pin inPin = getRecordingValuePin(value);
                if (inPin != null) {
                    valueList.add(new RecordingValuePin(value, inPin));
                }
            }
            m_Widget.setValueList(valueList);
        }

        validate();
    }

    public String getName() {
        return ResourceTool.getResource("RecordingProgramPart.Name");
    }

    public String getUniqueName() {
        return "programmingbase.RecordingProgramPart";
    }

    public ImageIcon getIcon() {
        return null;
    }

    public PartType getMainPartType() {
        return PartType.Out;
    }

    /**
     * Format is base config, '*', five flag characters in the order average, max, min, sample,
     * close times, '*', then Base64 of "name|unit\n" lines. Example: average, max and close times
     * on gives "11001".
     */
    public String getConfigString() {
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*');
        appendBoolean(result, isRecordAverage());
        appendBoolean(result, isRecordMax());
        appendBoolean(result, isRecordMin());
        appendBoolean(result, isRecordSample());
        appendBoolean(result, isCloseTimes());
        result.append('*');
        StringBuilder valueListBuilder = new StringBuilder(1024);
        for (RecordingValue value : m_InputValueList) {
            valueListBuilder.append(value.getInternalName());
            valueListBuilder.append('|');
            valueListBuilder.append(value.getUnit());
            valueListBuilder.append('\n');
        }
        result.append(Base64Add.toBase64(valueListBuilder.toString()));
        return result.toString();
    }

    private void appendBoolean(StringBuilder result, boolean value) {
        result.append(value ? '1' : '0');
    }

    public void setConfigString(String config) {
        // A limit of -1 keeps trailing empty strings, so the third element still exists when the
        // text after the second '*' is empty.
        String[] configParts = config.split("\\*", -1); //$NON-NLS-1$
        setBaseWidgetConfiguration(configParts[0]);
        setRecordAverage(configParts[1].charAt(0) == '1');
        setRecordMax(configParts[1].charAt(1) == '1');
        setRecordMin(configParts[1].charAt(2) == '1');
        setRecordSample(configParts[1].charAt(3) == '1');
        setCloseTimes(configParts[1].charAt(4) == '1');
        String values = Base64Add.fromBase64(configParts[2]);
        List<RecordingValue> recordvalues;
        // Empty decoded text yields no values at all rather than one value with an empty name.
        if (values.isEmpty()) {
            recordvalues = Collections.emptyList();
        } else {
            // split drops trailing empty strings, so the final newline written by getConfigString
            // creates no extra entry.
            String[] valueList = values.split("\n");
            recordvalues = new ArrayList<>(valueList.length);
            for (String valueDesc : valueList) {
                // Splits only at the first '|', so a unit containing '|' stays whole; a line
                // without '|' gets an empty unit.
                String[] valueStr = valueDesc.split("\\|", 2);
                RecordingValue val = new RecordingValue(valueStr[0]);
                val.setUnit(valueStr.length > 1 ? valueStr[1] : "");
                recordvalues.add(val);
            }
        }
        // All objects are newly created, and matching is by identity, so every previous value and
        // pin is replaced.
        setValueList(recordvalues);
    }

    public ConfigPanel getConfigPanel() {
        RecordingConfigPanel result = new RecordingConfigPanel();
        result.setPart(this);
        return result;
    }

    /**
     * A new widget is built when there is none or when a different non-null scene is passed; a
     * null scene reuses the existing widget. The widget's value list is only filled on rebuild,
     * while validate runs on every call.
     */
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            if ((m_Widget == null)
                    || (scene != null) && (m_Widget != null) && !m_Widget.getScene().equals(scene)) {
                m_Widget = new RecordingWidget(scene, this);
                setupWidget(m_Widget);
                m_Widget.updateLanguage();
                List<RecordingValuePin> valueList = new ArrayList<>(m_InputValueList.size());
                for (RecordingValue recValue : m_InputValueList) {
                    Pin inPin = getRecordingValuePin(recValue);
                    if (inPin != null) {
                        valueList.add(new RecordingValuePin(recValue, inPin));
                    }
                }
                m_Widget.setValueList(valueList);
            }
            validate();

        }
        return m_Widget;
    }

    public String getTooltipBase() {
        if (m_TooltipBase == null) {
            updateLanguage();
        }
        return m_TooltipBase;
    }

    public RecordingWidget getWidget() {
        return m_Widget;
    }

    public Pin getResetPin() {
        return m_ResetPin;
    }

    public Pin getSavePin() {
        return m_SavePin;
    }

    public Pin getUpdatePin() {
        return m_UpdatePin;
    }

    /**
     * Maps a model pin to its widget child. It returns null when there is no widget yet or when
     * the pin is unknown.
     */
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if (m_Widget != null) {
            if (pin.equals(getResetPin())) {
                result = m_Widget.getResetPin();
            } else if (pin.equals(getUpdatePin())) {
                result = m_Widget.getUpdatePin();
            } else if (pin.equals(getSavePin())) {
                result = m_Widget.getSavePin();
            } else if (m_Pin2RecordvalueMap.containsKey(pin)) {
                RecordingValue value = m_Pin2RecordvalueMap.get(pin);
                result = m_Widget.getValueInputPinWidget(value);
            }
        }
        return result;
    }

    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    /**
     * The order is save, reset, update, then value pins in HashMap iteration order, which need not
     * match the value list order.
     */
    public Collection<Pin> getPins() {
        List<Pin> result = new ArrayList<>(m_InputValueList.size() + 3);
        result.add(m_SavePin);
        result.add(m_ResetPin);
        result.add(m_UpdatePin);
        for (Pin pin : m_Recordvalue2PinMap.values()) {
            result.add(pin);
        }
        return result;
    }

    /**
     * The result is always empty; passing it to the widget clears any errors shown there.
     */
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<>(1);
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    public IProgramPart createPart(IInformationResolver resolver) {
        return new RecordingProgramPart(resolver);
    }

    /**
     * Example with one value "temp" in unit "C": "record R = (int, error) (string, name$) (int,
     * maxtime) (int, flags) (float, temp, \"C\")", then the lines setting R.name$, R.maxtime=0 and
     * R.flags, then "call init_rec R".
     */
    @Override
    public String getSetupBasic() {
        StringBuilder record = new StringBuilder();
        record.append(String.format("rem %s -->\n", getName())); //$NON-NLS-1$
        record.append("record ");

        //calculate record-flags
        int flags = getAppendFlag(isCloseTimes(), m_Resolver.getCloseTimesFlag());
        // Each selected option adds its resolver flag and each unselected option adds 0.
        flags += getAppendFlag(isRecordAverage(), m_Resolver.getRecordAverageFlag());
        flags += getAppendFlag(isRecordMax(), m_Resolver.getRecordMaxFlag());
        flags += getAppendFlag(isRecordMin(), m_Resolver.getRecordMinFlag());
        flags += getAppendFlag(isRecordSample(), m_Resolver.getRecordSampleFlag());

        record.append(m_RecordName);
        record.append(" = (int, error) (string, name$) (int, maxtime) (int, flags)");

        // With two or more values, each value gets its own "addrecord R =" line after the record
        // line. With zero or one value, the value (if any) is appended to the record line itself.
        if (m_InputValueList.size() > 1) {
            //more than one value -> every value is added with its own addrecord line
            record.append('\n');
            for (RecordingValue value : m_InputValueList) {
                record.append(String.format("addrecord %s =", m_RecordName)); //$NON-NLS-1$
                appendRecordValue(record, value);
                record.append('\n');
            }
        } else {
            //at most one value -> appended to the record line
            for (RecordingValue value : m_InputValueList) {
                appendRecordValue(record, value);
            }
            record.append('\n');
        }
        record.append(String.format("%s.name$=\"%s\"\n", m_RecordName, m_RecordingName));
        record.append(String.format("%s.maxtime=0\n", m_RecordName));
        record.append(String.format("%s.flags=%d\n", m_RecordName, flags));
        record.append(String.format("call init_rec %s\n", m_RecordName));
        record.append(String.format("rem <-- %s\n", getName())); //$NON-NLS-1$
        return record.toString();
    }

    private int getAppendFlag(boolean addNewFlag, int newFlag) {
        return addNewFlag ? newFlag : 0;
    }

    /**
     * A "_" prefix marks a system value, which is written as "(system, _x)" with no unit. Other
     * values are written as "(float, x, \"unit\")".
     */
    private void appendRecordValue(StringBuilder record, RecordingValue value) {
        String internalName = value.getInternalName();
        if (internalName.startsWith("_")) {
            record.append(" (system, ");
            record.append(internalName);
            record.append(")");
        } else {
            record.append(" (float, ");
            record.append(internalName);
            record.append(", \"");
            record.append(value.getUnit());
            record.append("\")");
        }
    }

    /**
     * For each value whose pin is connected, this emits "R.name=<pin name>". It then emits "if
     * <pin> then call <routine> R endif" for each connected control pin, in the order update
     * (avg_rec), save (save_rec), reset (init_rec). Unconnected pins emit nothing.
     */
    @Override
    public String getBasic() {
        StringBuilder result = new StringBuilder();
        result.append(String.format("rem %s -->\n", getName())); //$NON-NLS-1$

        for (RecordingValue value : m_InputValueList) {
            Pin pin = m_Recordvalue2PinMap.get(value);
            if ((pin != null) && pin.getConnectedPin() != null) {
                result.append(m_RecordName);
                result.append('.');
                result.append(value.getInternalName());
                result.append('=');
                result.append(PinTools.getPinBasicName(pin));
                result.append('\n');
            }
        }
        addPinCmd(result, getUpdatePin(), "avg_rec");
        addPinCmd(result, getSavePin(), "save_rec");
        addPinCmd(result, getResetPin(), "init_rec");
        result.append(String.format("rem <-- %s\n", getName())); //$NON-NLS-1$
        return result.toString();
    }

    private void addPinCmd(StringBuilder result, Pin ctrlPin, String callName) {
        if (ctrlPin.getConnectedPin() != null) {
            result.append("if ");
            result.append(PinTools.getPinBasicName(ctrlPin));
            result.append(String.format(" then call %s ", callName));
            result.append(m_RecordName);
            result.append(" endif\n");
        }

    }

    public String getPinBasicName(Pin pin) {
        return ""; //$NON-NLS-1$
    }

    /**
     * The pin's name starts as the value's internal name. setValueList renames it if the value's
     * name changes.
     */
    private void addValuePin(RecordingValue value) {
        String valuename = value.getInternalName();
        //System Values are input values they doesn't come from a part
        if (!valuename.startsWith("_")) {
            Pin inPin = new Pin(PinType.In, PinValueType.DoubleValue, this, valuename);

            m_Recordvalue2PinMap.put(value, inPin);
            m_Pin2RecordvalueMap.put(inPin, value);
        }
    }
}
