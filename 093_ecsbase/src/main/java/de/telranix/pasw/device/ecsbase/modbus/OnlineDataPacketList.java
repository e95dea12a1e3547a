/*
 * Builds a fixed list of three Modbus online-data packets that together cover registers 0x1017 to
 * 0x10D0. Each packet records its register range and, stepping two registers at a time, the value
 * type that ValueMap maps to each address.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ecsbase.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.ValueType;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnlineDataPacketList {
    private final List<OnlineDataPacket> m_InternalList;

    public OnlineDataPacketList(final IDevice iDevice, final ByteOrder byteOrder) {
        final List<OnlineDataPacket> mylist = new ArrayList<OnlineDataPacket>();
        addOnlineDataPacket(iDevice, mylist, 0x1017, 0x1060, byteOrder);
        addOnlineDataPacket(iDevice, mylist, 0x1061, 0x10AA, byteOrder);
        addOnlineDataPacket(iDevice, mylist, 0x10AB, 0x10D0, byteOrder);
        // Wrapping the list keeps callers of getPacketList from adding or removing packets.
        m_InternalList = Collections.unmodifiableList(mylist);
    }

    private static void addOnlineDataPacket(final IDevice iDevice, final List<OnlineDataPacket> packetList, final int startregister, final int lastregister, final ByteOrder byteOrder) {
        final OnlineDataPacket onlinedatapacket = new OnlineDataPacket(iDevice, byteOrder);
        onlinedatapacket.setStartRegister(startregister);
        onlinedatapacket.setLastRegister(lastregister);
        // Addresses advance by two, so for 0x1017..0x1060 the loop checks 0x1017, 0x1019, …
        // 0x105F, which is 37 addresses.
        for (int address = startregister; address <= lastregister; address = address + 2) {
            final ValueType vtype = ValueMap.convertModbusAddress2ValueType(address);
            // Addresses with no mapped value type are skipped.
            if (vtype != null) {
                onlinedatapacket.addValueType(vtype.getValue(), vtype.getType());
            }
        }
        // The packet is added even if no address in its range matched.
        packetList.add(onlinedatapacket);
    }

    public List<OnlineDataPacket> getPacketList() {
        return m_InternalList;
    }

}
