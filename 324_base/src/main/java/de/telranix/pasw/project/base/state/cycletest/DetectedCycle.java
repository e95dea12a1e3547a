/*
 * Holds the devices of one detected cycle in the list it was given, and the getter returns that
 * same list. toString adds a prefix to the list's own text.
 */
package de.telranix.pasw.project.base.state.cycletest;

import de.telranix.pasw.database.DeviceInformation;

import java.util.List;

class DetectedCycle
{
    private final List<DeviceInformation> m_CycleDevices;

    public DetectedCycle(final List<DeviceInformation> cycleDevices)
    {
        this.m_CycleDevices = cycleDevices;
    }

    public List<DeviceInformation> getCycleDevices()
    {
        return m_CycleDevices;
    }

    @Override
    public String toString()
    {
        return "Cycle of devices " + m_CycleDevices.toString();
    }
}
