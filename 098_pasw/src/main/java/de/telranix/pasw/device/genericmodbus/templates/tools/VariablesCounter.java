/*
 * Checks whether a set of value packets still has room for another variable under an optional cap;
 * a null cap means unlimited, and the count sums the size of each packet's value list.
 */
package de.telranix.pasw.device.genericmodbus.templates.tools;

import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

public final class VariablesCounter {

    private final Integer m_MaxNumValues;

    public VariablesCounter(Integer maxNumValues) {
        m_MaxNumValues = maxNumValues;
    }

    public boolean hasLimitsForNumberOfVariables() {
        return (m_MaxNumValues != null);
    }
    
    public Integer getLimitsForNumberOfVariables() {
        return m_MaxNumValues;
    }

    public boolean hasFreeVariables(Xmlmodbusvaluepacket[] packetsArray) {
        if (m_MaxNumValues == null) {
            return true;
        }

        // Strict less-than: with a cap of 10 and exactly 10 values counted, no variable is free.
        return countVariables(packetsArray) < m_MaxNumValues;
    }

    public int countVariables(Xmlmodbusvaluepacket[] packetsArray) {
        int count = 0;
        for (Xmlmodbusvaluepacket packet : packetsArray) {
            count += ValuePacketTools.getValueList(packet).size();
        }
        return count;
    }
}
