package de.telranix.pasw.device.core.modbusprofile.profilecheck;

import de.telranix.pasw.device.core.modbusprofile.profile.IValuePacketIdent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * Error state that documents that two packets overlap in their address space
 *
 */
public class TemplateOverlapError<T> extends TemplateErrorState<T> {
    private static final String LOG_ERR_MESSAGE = "Overlap in modbus packets";
    
    /**
     * Constructor
     * @param packetIdent A PacketIdent for Type T packets
     * @param valuePackets The packets that are overlapping
     */
    public TemplateOverlapError(IValuePacketIdent<T> packetIdent, T... valuePackets) {
        // TemplateCheck passes the two neighbouring packets, the lower start first.
        super(packetIdent, valuePackets);
    }
    
    /**
     * Constructor
     * @param packetIdent A PacketIdent for Type T packets
     * @param valuePackets The packets that are overlapping
     */
    public TemplateOverlapError(IValuePacketIdent<T> packetIdent, List<T> valuePackets) {
        super(packetIdent, valuePackets);
    }

    @Override
    public String getLogErrorMessage() {
        return LOG_ERR_MESSAGE;
    }

    @Override
    public String getErrorMessage() {
        return Bundle.Modbus_ProfileError_OverlapInPackets();
    }

    /**
     * The hash and equals depend only on the packet list and its order, so (A, B) and (B, A) are
     * different errors.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 97 * hash + Objects.hashCode(this.getValuePackets());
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
        final TemplateOverlapError other = (TemplateOverlapError) obj;
        return Objects.equals(this.getValuePackets(), other.getValuePackets());
    }

    @Override
    public String toString() {
        return String.format("TemplateOverlapError{valuepackets=%s}", getPacketID());
    }

    @Override
    public <K> TemplateErrorState<K> cloneWithXmlmodbusvaluepacket(Function<T, K> converter, IValuePacketIdent<K> packetIdent) {
        final List<K> packets = new ArrayList<>(getValuePackets().size());
        getValuePackets().forEach(packet -> {
            packets.add(converter.apply(packet));
        });
        // The converted packets keep the original order.
        return new TemplateOverlapError<>(packetIdent, packets);
    }

}
