/*
 * Counts variables across value packets as they would be after one packet is added or edited: each
 * packet's value count is cached at construction, and a candidate count replaces the target
 * packet's entry when asked. The index constructor targets an existing packet; the other adds an
 * empty slot at the end and targets that. A null cap means no limit.
 */
package de.telranix.pasw.device.genericmodbus.templates.tools;

import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.Arrays;

public class VariablesCounterAddedOrModifiedPacket {

    private final Integer m_MaxNumValues;
    /**
     * Slot in m_PacketSizes that the candidate count replaces; it must lie within that array.
     */
    private final int m_Index;
    private final int[] m_PacketSizes;

    public VariablesCounterAddedOrModifiedPacket(Integer maxNumValues, int index, Xmlmodbusvaluepacket[] packetsArray) {
        m_MaxNumValues = maxNumValues;
        m_Index = index;
        m_PacketSizes = createSizesArray(packetsArray, false);
    }

    public VariablesCounterAddedOrModifiedPacket(Integer maxNumValues, Xmlmodbusvaluepacket[] packetsArray) {
        m_MaxNumValues = maxNumValues;
        m_Index = packetsArray.length;
        m_PacketSizes = createSizesArray(packetsArray, true);
    }

    private int[] createSizesArray(Xmlmodbusvaluepacket[] packetsArray, boolean addOneEmpty) {
       int[] sizes = new int[addOneEmpty ? packetsArray.length + 1 : packetsArray.length];
       sizes[sizes.length-1] = 0; //when a packet is added, the last one is the new one, having only 0 values

        for (int i = 0; i < packetsArray.length; i++) {
            sizes[i] = ValuePacketTools.getValueList(packetsArray[i]).size();
        }
        return sizes;
    }

    public boolean hasLimitsForNumberOfVariables() {
        return (m_MaxNumValues != null);
    }
    
    public Integer getLimitsForNumberOfVariables() {
        return m_MaxNumValues;
    }

    public boolean hasFreeVariables(int numValuesKeyGroup) {
        if (m_MaxNumValues == null) {
            return true;
        }

        return countVariablesForAllPackets(numValuesKeyGroup) < m_MaxNumValues;
    }

    public int countVariablesForAllPackets(int numValuesKeyGroup) {
        // Works on a copy so the cached sizes stay unchanged across calls; e.g. sizes [3,5], index
        // 1 and count 7 give [3,7] and a total of 10.
        int[] tmpSizes = Arrays.copyOf(m_PacketSizes, m_PacketSizes.length);
        tmpSizes[m_Index] = numValuesKeyGroup;
        
        int count = 0;
        for (int size : tmpSizes) {
            count += size;
        }
        return count;
    }
}
