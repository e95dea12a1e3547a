package de.telranix.pasw.device.umg800.storage.pq;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.Collections;
import java.util.List;

/**
 * Maps the channel (measurement group) ids to its corresponding device.
 * Includes the virtual devices.
 */
public class DeviceChannelMapper extends de.telranix.pasw.device.umg801.storage.pq.DeviceChannelMapper {

    /**
     * List of all devices.
     * The list contains the main device plus all virtual groups.
     */
    List<IDevice> m_AllDevices;

    /**
     * Constructor with only main device an measurement groups.
     * @param basicDevice   main device
     * @param measGroup1    measurement group 1, null if not enabled
     * @param measGroup2    measurement group 2, null if not enabled
     */
    public DeviceChannelMapper(IDevice basicDevice, IDevice measGroup1, IDevice measGroup2) {
        super(basicDevice, measGroup1, measGroup2);

        // Holds only the main device until the list constructor replaces it.
        m_AllDevices = ImmutableList.of(basicDevice);
    }

    /**
     * Constructor with main device an a list of the virtual groups.
     * @param basicDevice basic device
     * @param virtualGroups all virtual groups
     */
    public DeviceChannelMapper(IDevice basicDevice, List<IDevice> virtualGroups) {
        // Both measurement groups are passed as null; the virtual groups are held only in
        // m_AllDevices.
        this(basicDevice, null, null);

        // Virtual groups first, main device last. The list is immutable, so later changes to
        // virtualGroups are not seen, and a null entry makes the builder throw.
        m_AllDevices = ImmutableList.<IDevice>builder()
            .addAll(virtualGroups)
            .add(basicDevice)
            .build();
    }

    /**
     * Returns the correct channel device.
     * @param measGroupId measurement group id
     * @return Return the channel device for given id
     */
    public IDevice map(Integer measGroupId) {
        // A null id throws NullPointerException on unboxing; ids 0, 1 and 2 all yield the main
        // device, any other id throws.
        switch (measGroupId) {
            case 0:
            case 1:
            case 2:
                return m_BasicDevice;
            default:
                throw new IllegalArgumentException("MeasureGroupId " + measGroupId + " not allowed here.");
        }
    }

    @Override
    public List<IDevice> mapMulti(Integer measGroupId) {
        // Every valid id yields all devices, e.g. two virtual groups give a list of three with the
        // main device last.
        switch (measGroupId) {
            case 0:
            case 1:
            case 2:
                return Collections.unmodifiableList(m_AllDevices);
            default:
                throw new IllegalArgumentException("MeasureGroupId " + measGroupId + " not allowed here.");
        }
    }

    @Override
    public List<IDevice> mapForSequences(Integer measGroupId) {
        // Sequences use the same multi-device mapping as other values.
        return mapMulti(measGroupId);
    }
}
