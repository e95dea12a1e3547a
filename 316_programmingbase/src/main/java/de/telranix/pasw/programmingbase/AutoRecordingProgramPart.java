/*
 * Defines a recording output part that logs double inputs as a record in the generated BASIC
 * program. Each recording value whose internal name lacks a leading "_" gets an input pin, and two
 * maps link values and pins in both directions. setConfigString decodes the stored comment,
 * timebase and value list, then hands the list to setValueList, which syncs pins, widget and
 * validation. getSetupBasic declares and initialises the record once, while getBasic copies
 * connected pin values into it and calls do_rec. Parts built without a resolver have no value
 * list, so the list-based methods, pins, config string and BASIC output need a resolver-built
 * part.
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
import de.telranix.pasw.programmingbase.panel.AutoRecordingConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.AutoRecordingWidget;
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

public class AutoRecordingProgramPart extends AbstractPart {

    /**
     * Filled only through addValuePin and cleared with m_Pin2RecordvalueMap, so both maps always
     * hold the same pairs; "_" system values never appear here.
     */
    private final Map<RecordingValue, Pin> m_Recordvalue2PinMap = new HashMap<>();
    private final Map<Pin, RecordingValue> m_Pin2RecordvalueMap = new HashMap<>();
    private String m_RecordName = "";
    private String m_RecordingName = "";
    private AutoRecordingWidget m_Widget = null;
    /**
     * Seconds; the default 900 is 15 minutes and is written into the BASIC output as the record's
     * maxtime.
     */
    private int m_Timebase = 900;
    private String m_PartComment = "";
    private final IInformationResolver m_Resolver;
    /**
     * Stays null for a part built without a resolver.
     */
    private final List<RecordingValue> m_InputValueList;
    private String m_TooltipBase;

    /**
     * Constructs a new program part without a resolver.
     */
    public AutoRecordingProgramPart() {
        this(null);
    }

    /**
     * Declares Out as the only part type; a resolver is what gives the part a mutable value list.
     */
    public AutoRecordingProgramPart(IInformationResolver resolver) {
        super(EnumSet.of(PartType.Out));
        m_Resolver = resolver;
        if (resolver != null) {
            m_InputValueList = new ArrayList<>();
        }
        else {
            m_InputValueList = null;
        }
    }

    /**
     * Returns the tooltip base text, loading it on first use.
     *
     * @return the tooltip base text
     */
    public String getTooltipBaseText() {
        // Lazy load: updateLanguage also runs validate and refreshes the widget when this part has
        // a resolver.
        if (m_TooltipBase == null) {
            updateLanguage();
        }
        return m_TooltipBase;
    }

    @Override
    protected void updateVariables() {
        // Both names come from the variable creator and are reused by getSetupBasic and getBasic,
        // so the setup and per-cycle code address the same record.
        m_RecordName = getVariableCreator().createRecord();
        m_RecordingName = getVariableCreator().createRecording();
    }

    public boolean isResizeable() {
        return false;
    }

    @Override
    public void updateLanguage() {
        m_TooltipBase = ResourceTool.getResource("RecordingProgramPart2.Name");// $NON-NLS-1$
        if (m_Resolver == null) {
            // nothing to do for the temporary part
        }
        else {
            validate();
            if (m_Widget != null) {
                m_Widget.updateLanguage();
            }
        }
    }

    /**
     * Returns the timebase in seconds of the record that has been set. default:
     * 900 (15 minutes)
     *
     * @return Timebase in seconds
     */
    public int getTimebase() {
        return m_Timebase;
    }

    /**
     * sets the timebase of the record
     *
     * @param timebase time in seconds
     */
    public void setTimebase(int timebase) {
        m_Timebase = timebase;
    }

    /**
     * Returns the record value pin for the given record value.
     *
     * @param value the value to search for
     * @return the found pin or <code>null</code> if none was found
     */
    public Pin getRecordingValuePin(RecordingValue value) {
        return m_Recordvalue2PinMap.get(value);
    }

    public List<RecordingValue> getValueList() {
        return Collections.unmodifiableList(m_InputValueList);
    }

    public void setValueList(List<RecordingValue> varlist) {
        // Values to drop are collected first so m_InputValueList is not modified while it is being
        // iterated.
        List<RecordingValue> removeValueList = new ArrayList<>(m_InputValueList.size());
        for (RecordingValue oldvalue : m_InputValueList) {
            if (!varlist.contains(oldvalue)) {
                removeValueList.add(oldvalue);
            }
        }
        for (RecordingValue removeValue : removeValueList) {
            Pin inPin = m_Recordvalue2PinMap.get(removeValue);
            // System values have no pin, so only the list entry is removed for them.
            if (inPin != null) {
                m_Recordvalue2PinMap.remove(removeValue);
                m_Pin2RecordvalueMap.remove(inPin);
            }
            m_InputValueList.remove(removeValue);
        }
        // Retained values keep their old position and new ones are appended in varlist order, e.g.
        // old [a, b] with varlist [b, c] becomes [b, c] after a is dropped; membership relies on
        // RecordingValue equality.
        for (RecordingValue newvalue : varlist) {
            if (!m_InputValueList.contains(newvalue)) {
                addValuePin(newvalue);
                m_InputValueList.add(newvalue);
            }
            Pin pin = m_Recordvalue2PinMap.get(newvalue);
            // Every listed value, existing or new, has its pin renamed to its current internal
            // name.
            if (pin != null) {
                pin.setName(newvalue.getInternalName());
            }
        }
        if (m_Widget != null) {
            // Values without a pin are left out, so the widget shows only values that can be
            // wired.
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
        return ResourceTool.getResource("RecordingProgramPart2.Name");
    }

    public String getUniqueName() {
        return "programmingbase.RecordingProgramPart2"; // $NON-NLS-1$
    }

    public ImageIcon getIcon() {
        return null;
    }

    public PartType getMainPartType() {
        return PartType.Out;
    }

    /**
     * Layout is base*comment*timebase*values, with comment and values Base64-encoded so '*' inside
     * them cannot break the split; each value line is name|unit\n, e.g. timebase 900 gives
     * "...*...*900*...".
     */
    public String getConfigString() {
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*');
        result.append(Base64Add.toBase64(m_PartComment));
        result.append("*"); // $NON-NLS-1$
        result.append(m_Timebase);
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

    public void setConfigString(String config) {
        // Limit -1 keeps trailing empty fields, so an empty last field still yields four parts; a
        // non-numeric timebase makes parseInt throw NumberFormatException.
        String[] configParts = config.split("\\*", -1);
        setBaseWidgetConfiguration(configParts[0]);
        m_PartComment = Base64Add.fromBase64(configParts[1]);
        m_Timebase = Integer.parseInt(configParts[2]);
        String values = Base64Add.fromBase64(configParts[3]);
        List<RecordingValue> recordvalues;
        // An empty value block produces an empty list, which makes setValueList remove every
        // existing value and pin.
        if (values.isEmpty()) {
            recordvalues = Collections.emptyList();
        }
        else {
            String[] valueList = values.split("\n");
            recordvalues = new ArrayList<>(valueList.length);
            for (String valueDesc : valueList) {
                // Limit 2 lets a unit contain '|'; a line without '|' has no second element and
                // indexing it throws.
                String[] valueStr = valueDesc.split("\\|", 2);
                RecordingValue val = new RecordingValue(valueStr[0]);
                val.setUnit(valueStr[1]);
                recordvalues.add(val);
            }
        }
        setValueList(recordvalues);
    }

    public ConfigPanel getConfigPanel() {
        AutoRecordingConfigPanel result = new AutoRecordingConfigPanel();
        result.setPart(this);
        return result;
    }

    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // A new widget is built when none exists or a non-null scene differs from the current
            // one; a null scene reuses the existing widget.
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new AutoRecordingWidget(scene, this);
                setupWidget(m_Widget);
                m_Widget.setPartComment();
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
            // Runs on every call, even when the widget is reused, so the widget's error display is
            // refreshed.
            validate();
        }
        return m_Widget;
    }

    public void setPartComment(String partcomment) {
        m_PartComment = partcomment;
        if (m_Widget != null) {
            m_Widget.setPartComment();
        }
    }

    /**
     * Returns the part Comment of the part
     *
     * @return part comment or an empty string
     */
    public String getPartComment() {
        return m_PartComment;
    }

    /**
     * Returns a tooltip
     *
     * @return the tooltip
     */
    public String getTooltipBase() {
        if (m_TooltipBase == null) {
            updateLanguage();
        }
        return m_TooltipBase;
    }

    /**
     * Returns the widget previously assigned to this program part. May return
     * null if no widget has been created for this part yet.
     *
     * @return the previously created widget or null
     */
    public AutoRecordingWidget getWidget() {
        return m_Widget;
    }

    public Widget getPinWidget(Pin pin) {
        // Use the input widget of the recording value belonging to this pin
        Widget result = null;
        // Pins unknown to this part, including ones from other parts, yield null.
        if (m_Widget != null && m_Pin2RecordvalueMap.containsKey(pin)) {
            RecordingValue value = m_Pin2RecordvalueMap.get(pin);
            result = m_Widget.getValueInputPinWidget(value);
        }
        return result;
    }

    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    public Collection<Pin> getPins() {
        // Returns a new list in HashMap order, which need not match the value list order.
        List<Pin> result = new ArrayList<>(m_InputValueList.size() + 3);
        for (Pin pin : m_Recordvalue2PinMap.values()) {
            result.add(pin);
        }
        return result;
    }

    /**
     * Always returns an empty list, and an existing widget is given that list as its errors.
     */
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<>(1);
        // nothing to check at the moment
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    public IProgramPart createPart(IInformationResolver resolver) {
        return new AutoRecordingProgramPart(resolver);
    }

    @Override
    public String getSetupBasic() {
        StringBuilder record = new StringBuilder();
        record.append(String.format("rem %s ('%s')-->\n", getName(), m_PartComment));
        record.append("record ");
        // The record flags are the sum of four resolver flags; this needs a non-null resolver.
        int flags = m_Resolver.getCloseTimesFlag();
        flags += m_Resolver.getRecordAverageFlag();
        flags += m_Resolver.getRecordMaxFlag();
        flags += m_Resolver.getRecordMinFlag();
        record.append(m_RecordName);
        record.append(" = (int, error) (string, name$) (int, maxtime) (int, flags)");// $NON-NLS-1$
        // With two or more values each one is added by its own addrecord line; with one value its
        // field is appended to the record line itself, e.g. a value temp with unit C ends that
        // line with (float, temp, "C"), and with none the line ends after the flags field.
        if (m_InputValueList.size() > 1) {
            record.append('\n');
            for (RecordingValue value : m_InputValueList) {
                record.append(String.format("addrecord %s =", m_RecordName));
                appendRecordValue(record, value);
                record.append('\n');
            }
        }
        else {
            for (RecordingValue value : m_InputValueList) {
                appendRecordValue(record, value);
            }
            record.append('\n');
        }
        // The name, maxtime and flags fields are set before init_rec is called so the record
        // starts with the configured settings.
        record.append(String.format("%s.name$=\"%s\"\n", m_RecordName, m_RecordingName));
        record.append(String.format("%s.maxtime=%d\n", m_RecordName, m_Timebase));
        record.append(String.format("%s.flags=%d\n", m_RecordName, flags));
        record.append(String.format("call init_rec %s\n", m_RecordName));
        record.append(String.format("rem <-- %s ('%s')\n", getName(), m_PartComment));
        return record.toString();
    }

    private void appendRecordValue(StringBuilder record, RecordingValue value) {
        String internalName = value.getInternalName();
        // Names with a leading "_" are written as system fields with no unit; all others become
        // float fields carrying their unit in quotes.
        if (internalName.startsWith("_")) {
            record.append(" (system, ");
            record.append(internalName);
            record.append(")");
        }
        else {
            record.append(" (float, ");
            record.append(internalName);
            record.append(", \"");
            record.append(value.getUnit());
            record.append("\")");
        }
    }

    @Override
    public String getBasic() {
        StringBuilder result = new StringBuilder();
        result.append(String.format("rem %s ('%s')-->\n", getName(), m_PartComment)); // $NON-NLS-1$
        for (RecordingValue value : m_InputValueList) {
            Pin pin = m_Recordvalue2PinMap.get(value);
            // Unconnected pins and pinless system values produce no assignment.
            if (pin != null && pin.getConnectedPin() != null) {
                result.append(m_RecordName);
                result.append('.');
                result.append(value.getInternalName());
                result.append('=');
                result.append(PinTools.getPinBasicName(pin));
                result.append('\n');
            }
        }
        // do_rec is emitted on every cycle whether or not any value was assigned.
        result.append("call do_rec ");
        result.append(m_RecordName);
        result.append("\n");
        result.append(String.format("rem <-- %s ('%s')\n", getName(), m_PartComment));// $NON-NLS-1$
        return result.toString();
    }

    public String getPinBasicName(Pin pin) {
        return "";// $NON-NLS-1$
    }

    private void addValuePin(RecordingValue value) {
        String valuename = value.getInternalName();
        // A leading "_" marks a system value, which gets no input pin and so cannot be wired from
        // other parts.
        if (!valuename.startsWith("_")) {
            Pin inPin = new Pin(PinType.In, PinValueType.DoubleValue, this, valuename);
            m_Recordvalue2PinMap.put(value, inPin);
            m_Pin2RecordvalueMap.put(inPin, value);
        }
    }
}
