/*
 * Holds the configuration elements for one analogue output, identified by the Types value passed
 * in. The constructor creates three elements whose names carry that type's name and registers each
 * with the base item. setDefaults gives them starting values, and loadConfig and saveConfig move
 * only the output-scale element, under a save ID also derived from the type. The start, end and
 * range accessors return null and the value-type set is empty, so callers get nothing usable from
 * them.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAnalogueOutputSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AnalogueOutputSettings extends BaseAnalogueOutputSettings implements IConfigItemDefaultSetter {

    /**
     * Every AnalogueOutputScale constant is offered as a choice, and the wrapper makes this shared
     * set read-only for all instances.
     */
    private static final Set<AnalogueOutputScale> ANALOGUE_OUT_SCALE = Collections.unmodifiableSet(EnumSet.allOf(IAnalogueOutputSettings.AnalogueOutputScale.class));

    private final Element<AnalogueOutputScale> m_OutputScale;
    private final Element<Boolean> m_AnalogOutEnabled;
    private final Element<ValueType> m_ValueType;
    /**
     * Kept for getSaveID, which appends its name to the persistence key.
     */
    private final Types m_Type;

    public AnalogueOutputSettings(Types type) {
        super();

        // Suffixing the type name keeps element names distinct between outputs:
        // AnalogueOut_Intern1 yields ANALOGUEOUT_SCALEAnalogueOut_Intern1.
        m_OutputScale = new Element<>("ANALOGUEOUT_SCALE" + type.name());
        putElement(m_OutputScale.getName(), m_OutputScale);

        m_AnalogOutEnabled = new Element<>("ANALOGUEOUT_ENABLED" + type.name());
        putElement(m_AnalogOutEnabled.getName(), m_AnalogOutEnabled);

        m_ValueType = new Element<>("ANALOGUEOUT_VALUETYPE" + type.name());
        putElement(m_ValueType.getName(), m_ValueType);

        m_Type = type;
    }

    @Override
    public void setDefaults() {
        // Defaults are SCALE_20A, output enabled, and no value type selected (null).
        m_OutputScale.setDefaultValue(AnalogueOutputScale.SCALE_20A);
        m_AnalogOutEnabled.setDefaultValue(Boolean.TRUE);
        m_ValueType.setDefaultValue(null);
    }

    @Override
    public boolean validate() {
        // No checks are made, so any combination of element values is accepted.
        return true;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Only the scale element is read, as a constant of AnalogueOutputScale; the enabled flag
        // and value type keep their current values.
        reader.loadEnumElement(this.getSaveID(), getOutputScale(), AnalogueOutputScale.class);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveEnumElement(this.getSaveID(), getOutputScale());
    }

    @Override
    public String getSaveID() {
        // For example, AnalogueOut_Intern2 gives Device_AnalogOutputAnalogueOut_Intern2, so each
        // output saves under its own key.
        return "Device_AnalogOutput" + m_Type.name();
    }

    @Override
    public Set<ValueType> getValueTypes() {
        return Collections.emptySet();
    }

    @Override
    public Element<ValueType> getValueType() {
        return m_ValueType;
    }

    @Override
    public Element<Double> getStartValue() {
        return null;
    }

    @Override
    public Element<Double> getEndValue() {
        return null;
    }

    @Override
    public Set<AnalogueOutputRange> getOutputRanges() {
        return null;
    }

    @Override
    public Element<AnalogueOutputRange> getOutputRange() {
        return null;
    }

    @Override
    public Element<Boolean> getAnalogueOutEnabled() {
        return m_AnalogOutEnabled;
    }

    @Override
    public Set<AnalogueOutputScale> getOutputScales() {
        return ANALOGUE_OUT_SCALE;
    }

    @Override
    public Element<AnalogueOutputScale> getOutputScale() {
        return m_OutputScale;
    }

}
