/*
 * Builds the Modbus read packets for one device from a fixed table of register ranges.
 * createOnlineDataPackets walks that table in order, asks ValueMap for the value types in each
 * range, and adds a packet only when that set is non-empty. It then always adds one more packet
 * for the range-violation mask registers, carrying every value type in the violation mask map.
 */
package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.umg103.modbus.valuemaps.ValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * List of online data packets.
 */
public class OnlineDataPacketList extends ArrayList<OnlineDataPacket> {

    /**
     * Holds one start and end register address; both are passed unchanged to ValueMap and
     * OnlineDataPacket.
     */
    private static final class AddressRangeIndex {

        private final int m_Start;

        private final int m_End;

        private AddressRangeIndex(int start, int end) {
            m_Start = start;
            m_End = end;
        }

        private int getStart() {
            return m_Start;
        }

        private int getEnd() {
            return m_End;
        }
    }

    /**
     * Packets are created in this list's order, which is not sorted by address: the 0x0182 range
     * comes after 0x2B7A. The list is wrapped as unmodifiable once the static block has filled it.
     */
    private static final List<AddressRangeIndex> ADDR_INDEX;
    static {
        final List<AddressRangeIndex> addrIndex =
                new ArrayList<AddressRangeIndex>();

        addrIndex.add(new AddressRangeIndex(0x03E8, 0x0421));
        addrIndex.add(new AddressRangeIndex(0x0422, 0x046F));
        addrIndex.add(new AddressRangeIndex(0x0470, 0x04BD));
        addrIndex.add(new AddressRangeIndex(0x04BE, 0x04E1));
        addrIndex.add(new AddressRangeIndex(0x1388, 0x13E3));
        addrIndex.add(new AddressRangeIndex(0x2B7A, 0x2B87));
        addrIndex.add(new AddressRangeIndex(0x0182, 0x0189));
        addrIndex.add(new AddressRangeIndex(0x04E2, 0x04F9));

        ADDR_INDEX = Collections.unmodifiableList(addrIndex);
    }

    /**
     * End register of the register violation mask register.
     */

    private static final int ENDREG_RANGEVIOLATION = 0x01b7;

    /**
     * Start register of the register violation mask register.
     */

    private static final int STARTREG_RANGEVIOLATION = 0x01b6;

    /**
     * Appends to this list without clearing it first, so a second call adds a second full set of
     * packets.
     */
    public void createOnlineDataPackets(IDevice device) {
        for (final AddressRangeIndex addrIndex : ADDR_INDEX) {
            final int startRegister = addrIndex.getStart();
            final int endRegister = addrIndex.getEnd();

            // get the next set of valuetypes
            final Set<ValueType> vtypeset =
                    ValueMap.getAddressRange(startRegister, endRegister);

            // Create a new packet
            if ((vtypeset != null) && !vtypeset.isEmpty()) {
                // Ranges for which ValueMap returns null or an empty set get no packet, so the
                // packet count can be below the table size.
                final OnlineDataPacket onlinedatapacket =
                        new OnlineDataPacket(device, startRegister,
                                endRegister,
                                vtypeset);
                // store the new packet
                add(onlinedatapacket);
            }
        }

        // Add also the range violation mask registers
        // (the mask values can be used for traceability to ValueTypes)
        final Set<ValueType> vtypeset =
                ValueMap.getViolationMaskMap().keySet();
        // Added with no emptiness check and always last, after all range packets.
        final OnlineDataPacket onlinedatapacket =
                new OnlineDataPacket(device, STARTREG_RANGEVIOLATION,
                        ENDREG_RANGEVIOLATION,
                        vtypeset);
        // store the new packet
        add(onlinedatapacket);
    }

    public static int getStartRegRangeViolation() {
        return STARTREG_RANGEVIOLATION;
    }
}
