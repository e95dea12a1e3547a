package de.telranix.pasw.device.core.modbusprofile.profilecheck;

import de.telranix.pasw.device.core.modbusprofile.profile.IValuePacketIdent;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * A {@link TemplateErrorState} that documents that a multiple use of a valuetype {@link #m_ValueType}
 *
 */
public class TemplateDuplicateError<T> extends TemplateErrorState<T>{
    private static final String LOG_ERR_MESSAGE = "Multiple use of value type";
    /**
     * The duplicately contained valuetype
     */
    private final ValueType m_ValueType;

    /**
     * Constructor wrapping {@link TemplateErrorState#TemplateErrorState(de.telranix.pasw.device.core.modbusprofile.profile.IValuePacketIdent,
     * java.lang.Object[])}
     *
     * @param valueType The duplicately contained valuetype
     * @param packetIdent A PacketIdentifiere for Type T packets
     * @param valuePackets A list of value packets
     */
    public TemplateDuplicateError(ValueType valueType, IValuePacketIdent<T> packetIdent, T... valuePackets) {
        // The varargs packets reach the base class through Arrays.asList.
        super(packetIdent, valuePackets);
        m_ValueType = valueType;
    }

    /**
     * Constructor calling {@link TemplateErrorState#TemplateErrorState(de.telranix.pasw.device.core.modbusprofile.profile.IValuePacketIdent,
     * java.util.List)}
     *
     * @param valueType The duplicately contained valuetype
     * @param packetIdent A PacketIdentifiere for Type T packets
     * @param valuePackets A list of value packets
     */
    public TemplateDuplicateError(ValueType valueType, IValuePacketIdent<T> packetIdent, List<T> valuePackets) {
        super(packetIdent, valuePackets);
        m_ValueType = valueType;
    }

    /**
     * Gets the logging error string
     * @return A plain but verbose string
     */
    @Override
    public String getLogErrorMessage() {
        return String.format("%s : %s", LOG_ERR_MESSAGE, m_ValueType);
    }

    /**
     * Gets a string describing the States
     * @return
     */
    @Override
    public String getErrorMessage() {
        return String.format("%s : %s", Bundle.Modbus_ProfileError_DuplicateValueType(), m_ValueType);
    }

    /**
     * Gets the (duplicate) valuetype
     * @return
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * The hash uses only the value type, while equals also compares the packets. Equal errors
     * therefore hash alike, and errors for one type with different packets stay distinct in a set.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 23 * hash + Objects.hashCode(this.m_ValueType);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TemplateDuplicateError other = (TemplateDuplicateError) obj;
        if (!Objects.equals(this.getValueType(), other.getValueType())) {
            return false;
        }
        // List equality is order-sensitive, so the same packets in another order are not equal.
        return Objects.equals(this.getValuePackets(), other.getValuePackets());
    }

    @Override
    public String toString() {
        // getPacketID concatenates the IDs with no separator.
        return String.format("TemplateDuplicateError{vType=%s , valuepackets=%s}", getValueType(), getPacketID());
    }

    @Override
    public <K> TemplateErrorState<K> cloneWithXmlmodbusvaluepacket(Function<T, K> converter, IValuePacketIdent<K> packetIdent) {
        // The converter is applied in list order, so the packet order is kept in the clone.
        final List<K> packets = new ArrayList<>(getValuePackets().size());
        getValuePackets().forEach(packet -> {
            packets.add(converter.apply(packet));
        });
        return new TemplateDuplicateError<>(getValueType(), packetIdent, packets);
    }
}
