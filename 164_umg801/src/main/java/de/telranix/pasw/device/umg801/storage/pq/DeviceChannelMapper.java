package de.telranix.pasw.device.umg801.storage.pq;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utility class to determine the correct basic or subdevices for a
 * respective store operation
 */
public class DeviceChannelMapper {
    protected final IDevice m_BasicDevice;
    private final IDevice m_MeasGroup1;
    private final IDevice m_MeasGroup2;

    public DeviceChannelMapper(IDevice basicDevice, IDevice measGroup1, IDevice measGroup2) {
        this.m_BasicDevice = basicDevice;
        this.m_MeasGroup1 = measGroup1;
        this.m_MeasGroup2 = measGroup2;
    }

    /**
     * 0 is the basic module, and 1 and 2 are the measure groups. Any other ID is rejected, and
     * null fails when the switch unboxes it.
     */
    public IDevice map(Integer measGroupId) {
        switch (measGroupId) {
            case 0: // BasicModule
                return m_BasicDevice;
            case 1: // First MeasureGroup
                return m_MeasGroup1;
            case 2: // Second MeasureGroup
                return m_MeasGroup2;
            default:
                throw new IllegalArgumentException("MeasureGrouId " + measGroupId + " not allowed here.");
        }
    }

    /**
     * Determines the correct devices for event and transient storing; the basic
     * module maps to itself and both measure groups
     */
    public List<IDevice> mapMulti(Integer measGroupId) {
        // A basic-module record is stored for the basic module and both measure groups. A group
        // record is stored only for its own group.
        switch (measGroupId) {
            case 0: // BasicModule
                return Collections.unmodifiableList(Arrays.asList(m_BasicDevice, m_MeasGroup1, m_MeasGroup2));
            case 1: // First MeasureGroup
                return Collections.singletonList(m_MeasGroup1);
            case 2: // Second MeasureGroup
                return Collections.singletonList(m_MeasGroup2);
            default:
                throw new IllegalArgumentException("MeasureGrouId " + measGroupId + " not allowed here.");
        }
    }

    /**
     * Determines the correct devices for sequence storing
     */
    public List<IDevice> mapForSequences(Integer measGroupId) {
        // Sequences go only to the single device from map, even for the basic module. List.of
        // rejects null, so a null device passed to the constructor throws here.
        return List.of(map(measGroupId));
    }

}
