/*
 * Models one entry of a fieldbus profile: a fixed value type plus byte position, value format and
 * scaling, the last three held as Elements with default, initial and current states. The owning
 * profile sets byte positions and persists entries in its own string, so validate, loadConfig and
 * saveConfig here do nothing. createCopy builds a new instance with separate elements and copies
 * each state, and the profile uses it for every list copy, while clone copies the elements through
 * Element.clone; both keep the same ValueType reference. Equality and hash cover the value type
 * and all three elements.
 */
package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * one value of the FieldBusProfile
 */
public class FieldBusProfileDetailedValue extends AbstractConfigurationItem implements IFieldBusProfileDetailedValue, Cloneable {

    private static final Set<FieldBusValueFormat> VALUE_FORMATS;
    static {
        // A LinkedHashSet keeps formats in insertion order, from BYTE to DOUBLE; the set is
        // wrapped unmodifiable and shared by all instances.
        final Set<FieldBusValueFormat> valueFormats = new LinkedHashSet<>();
        valueFormats.add(FieldBusValueFormat.BYTE);
        valueFormats.add(FieldBusValueFormat.CHAR);
        valueFormats.add(FieldBusValueFormat.SHORT);
        valueFormats.add(FieldBusValueFormat.UNSIGNSHORT);
        valueFormats.add(FieldBusValueFormat.INT);
        valueFormats.add(FieldBusValueFormat.UNSIGNINT);
        valueFormats.add(FieldBusValueFormat.FLOAT);
        valueFormats.add(FieldBusValueFormat.DOUBLE);

        VALUE_FORMATS = Collections.unmodifiableSet(valueFormats);
    }
    /**
     * Created in the field initializer, which runs after the super constructor, so property-change
     * support already exists here.
     */
    private Element<Integer> m_BytePosition = new Element<>("FIELDBUSPROFILE_BYTEPOS", getPropertyChangeSupport());
    private ValueType m_ValueType;
    private Element<FieldBusValueFormat> m_ValueFormat;
    private Element<Double> m_Scaling;

    public FieldBusProfileDetailedValue(final ValueType vType) {
        super();
        // byte position
        putElement(m_BytePosition);
        // Default position 1 matches the first profile byte index used by the helper.
        m_BytePosition.setDefaultValue(1);
        // value type
        m_ValueType = vType;
        // value format
        m_ValueFormat = new Element<>("FIELDBUSPROFILE_VALUEFORMAT", getPropertyChangeSupport());
        putElement(m_ValueFormat);
        // The default format is FLOAT, while values built for filling use BYTE as their initial
        // format.
        m_ValueFormat.setDefaultValue(FieldBusValueFormat.FLOAT);

        // scaling
        m_Scaling = new Element<>("FIELDBUSPROFILE_SCALING", getPropertyChangeSupport());
        putElement(m_Scaling);
        m_Scaling.setDefaultValue(1d);
    }

    /**
     * creates a value of the profile but containing nothing but dummy bytes
     */
    public static IFieldBusProfileDetailedValue createFillValue() {
        // The value type for fill entries comes from FieldBusProfileValueHelper, which isFillValue
        // also consults to tell them apart.
        final IFieldBusProfileDetailedValue result = new FieldBusProfileDetailedValue(
            FieldBusProfileValueHelper.getValueTypeForFillValue());
        // as this value is only used to fill bytes, it gets the byte format as initial value
        result.getValueFormat().setInitialValue(FieldBusValueFormat.BYTE);
        result.getScaling().setInitialValue(1.0d);

        return result;
    }

    public String getDisplayName() {
        return Bundle.Device_FieldbusProfile();
    }

    @Override
    public Element<Integer> getBytePosition() {
        return m_BytePosition;
    }

    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    public String getContentString() {
        // Fill entries show as "<>" rather than their value type.
        return FieldBusProfileValueHelper.isFillValue(this) ? "<>" : m_ValueType.toString();
    }

    public Set<FieldBusValueFormat> getValueFormats() {
        return VALUE_FORMATS;
    }

    @Override
    public Element<FieldBusValueFormat> getValueFormat() {
        return m_ValueFormat;
    }

    @Override
    public Element<Double> getScaling() {
        return m_Scaling;
    }

    @Override
    public FieldBusProfileDetailedValue clone() throws CloneNotSupportedException {
        final FieldBusProfileDetailedValue result = (FieldBusProfileDetailedValue) super.clone();
        // The value type is shared, not copied, while each element gets its own clone.
        result.m_ValueType = m_ValueType;
        result.m_BytePosition = m_BytePosition.clone();
        result.m_ValueFormat = m_ValueFormat.clone();
        result.m_Scaling = m_Scaling.clone();
        return result;
    }

    @Override
    public IFieldBusProfileDetailedValue createCopy() {
        // The constructor builds fresh elements, so the copy shares no element with this value;
        // only the value type reference is shared.
        final FieldBusProfileDetailedValue result = new FieldBusProfileDetailedValue(getValueType());

        // All three states are copied for each element, so reset and default handling on the copy
        // behave the same as on the source.
        result.m_BytePosition.setDefaultValue(m_BytePosition.getDefaultValue());
        result.m_BytePosition.setInitialValue(m_BytePosition.getInitialValue());
        result.m_BytePosition.setValue(m_BytePosition.getValue());

        result.m_ValueFormat.setDefaultValue(m_ValueFormat.getDefaultValue());
        result.m_ValueFormat.setInitialValue(m_ValueFormat.getInitialValue());
        result.m_ValueFormat.setValue(m_ValueFormat.getValue());

        result.m_Scaling.setDefaultValue(m_Scaling.getDefaultValue());
        result.m_Scaling.setInitialValue(m_Scaling.getInitialValue());
        result.m_Scaling.setValue(m_Scaling.getValue());

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same four parts that equals compares, so equal values always hash alike.
        return Objects.hash(m_ValueType, m_BytePosition, m_ValueFormat, m_Scaling);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (obj.getClass() != getClass())) {
            return false;
        }
        final FieldBusProfileDetailedValue otherValue = (FieldBusProfileDetailedValue) obj;
        boolean result = Objects.equals(m_ValueType, otherValue.getValueType());
        result &= Objects.equals(m_BytePosition, otherValue.getBytePosition());
        result &= Objects.equals(m_ValueFormat, otherValue.getValueFormat());
        result &= Objects.equals(m_Scaling, otherValue.getScaling());

        return result;
    }

    public boolean validate() {
        return true;
    }

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
    }

    public void saveConfig(final IConfigWriter writer) {
    }

    @Override
    public String toString() {
        // A null value type prints as an empty string instead of throwing.
        return m_ValueType == null ? "" : m_ValueType.toString();
    }
}
