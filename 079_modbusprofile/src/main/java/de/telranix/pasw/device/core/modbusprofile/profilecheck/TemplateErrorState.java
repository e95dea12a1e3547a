package de.telranix.pasw.device.core.modbusprofile.profilecheck;

import de.telranix.pasw.device.core.modbusprofile.profile.IValuePacketIdent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * An error state holds a set of packets that cause an error. 
 *
 * @param <T> A valuepacket type (Either {@link Xmlmodbusvaluepacket} or {@link RegisterValueList})
 */
public abstract class TemplateErrorState<T> {
    /**
     * The packetIdent
     */
    private final IValuePacketIdent<T> m_PacketIdent;
    
    /**
     * The list of value packets which contained the valuetypes or faulty data which is described by this error state
     */
    private final List<T> m_ValuePackets;

    /**
     * Constructor 
     * @param packetIdent The PacketIdent needed for Logging
     * @param valuePackets The value packets that are involved in this error
     */
    public TemplateErrorState(IValuePacketIdent<T> packetIdent, T... valuePackets) {
        // Arrays.asList wraps the varargs array without copying it.
        this(packetIdent, Arrays.asList(valuePackets));
    }

    /**
     * Constructor 
     * @param packetIdent The PacketIdent needed for Logging
     * @param valuePackets A list of  value packets that are involved in this error
     */
    public TemplateErrorState(IValuePacketIdent<T> packetIdent, List<T> valuePackets) {
        m_PacketIdent = packetIdent;
        // unmodifiableList is a read-only view: it blocks changes through getValuePackets, but
        // later changes to the passed list still show through.
        m_ValuePackets = Collections.unmodifiableList(valuePackets);
    }

    /**
     * Will create an error message describing the states
     *
     * @return A newly generated verbose error message.
     */
    public abstract String getErrorMessage();
    
    /**
     * Returns a verbose message that can be used for logging
     * @return A plain error description
     */
    public abstract String getLogErrorMessage();

    /**
     * Will return all valuepackets from which the issue addressed in this
     * erorrstate arised.
     *
     * @return All the associated valuepackets
     */
    public List<T> getValuePackets() {
        return m_ValuePackets;
    }

    /**
     * Helper getter for the valuepacket id's
     *
     * @return
     */
    protected String getPacketID() {
        // IDs are appended with no separator between them.
        StringBuilder sBuild = new StringBuilder();
        getValuePackets().stream()
                .map(m_PacketIdent::getIDString)
                .forEach(sBuild::append);
        return sBuild.toString();
    }
    
    /**
     * Method for cloning a single {@link TemplateErrorState}
     *
     * @param <K> The new template type T
     * @param converter A function converting packets (must contain contract that
     * it returns a new instance of K)
     * @param packetIdent A PacketIdent for the result state type
     * @return A copy of the errorstate with the valuepackets applite to the
     * conversion function
     */
    public abstract <K> TemplateErrorState<K> cloneWithXmlmodbusvaluepacket(Function<T, K> converter, IValuePacketIdent<K> packetIdent);
}
